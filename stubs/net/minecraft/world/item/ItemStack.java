// Stand-in for Minecraft's ItemStack: an item, a count and, for a tool, its damage.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private final int maxDamage;
    private final int damage;

    public ItemStack(Item item, int count) {
        this(item, count, 0, 0);
    }

    public ItemStack(Item item, int count, int maxDamage, int damage) {
        this.item = item;
        this.count = count;
        this.maxDamage = maxDamage;
        this.damage = damage;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // Minecraft gives the air item for an empty stack; here the stored item comes back, null
        // for EMPTY.
        return item;
    }

    public int getCount() {
        return count;
    }

    public Component getHoverName() {
        return item.getName();
    }

    public boolean isDamageableItem() {
        return maxDamage > 0;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }
}
