// Stand-in for Minecraft's Level: its entities and blocks, and the light, clock and biome around the player.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<Integer, Entity> entities = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public int light = 15;
    public long time = 1000;
    public Holder<Biome> biome;

    public Level() {
        setBiome("plains");
    }

    public void setBiome(String name) {
        biome = new Holder<>(Optional.of(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", name))));
    }

    public void addEntity(Entity entity) {
        entities.put(entity.getId(), entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId());
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * An unset position gives null here, not Minecraft's air state.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    /**
     * Ignores the position, unlike Minecraft, which reads that block's light.
     */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return light;
    }

    public long getOverworldClockTime() {
        return time;
    }

    /**
     * The position is ignored here too.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }
}
