// Stand-in for Minecraft's Player: a living entity with an inventory (slot 0 is the main hand) and a reach.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public double reach = 4.5;

    public Player(double x, double y, double z) {
        super("player", x, y, z);
        health = 20.0F;
        maxHealth = 20.0F;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getItem(0);
    }

    public double blockInteractionRange() {
        return reach;
    }
}
