// Stand-in for Minecraft's BlockHitResult: the crosshair is on a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos getBlockPos) implements HitResult {
}
