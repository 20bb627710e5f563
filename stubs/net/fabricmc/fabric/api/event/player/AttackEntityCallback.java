// Stand-in for Fabric API's AttackEntityCallback: called when a player hits an entity.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

@FunctionalInterface
public interface AttackEntityCallback {
    /**
     * Only a plain list; Fabric API's invoker stops at the first listener not returning PASS.
     */
    Event<AttackEntityCallback> EVENT = new Event<>();

    InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, HitResult hitResult);
}
