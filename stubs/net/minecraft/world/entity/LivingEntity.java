// Stand-in for Minecraft's LivingEntity: health, armor, hands and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    public float health;
    public float maxHealth;
    public int armor;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offhand = ItemStack.EMPTY;
    public final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(String name, double x, double y, double z) {
        super(name, x, y, z);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public int getArmorValue() {
        return armor;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    @Override
    public boolean isAlive() {
        // Only health counts here; Minecraft's LivingEntity is also not alive once removed.
        return health > 0;
    }
}
