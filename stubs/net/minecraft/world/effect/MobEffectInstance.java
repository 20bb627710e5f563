// Stand-in for Minecraft's MobEffectInstance: an effect on an entity, known by its description id.
package net.minecraft.world.effect;

public record MobEffectInstance(String getDescriptionId) {
}
