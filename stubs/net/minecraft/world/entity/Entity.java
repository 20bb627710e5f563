// Stand-in for Minecraft's Entity: an id, a name, a position and a facing.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final String name;
    public double x;
    public double y;
    public double z;
    public Direction direction = Direction.NORTH;

    public Entity(String name, double x, double y, double z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getId() {
        return id;
    }

    public Component getDisplayName() {
        return Component.ofId(name);
    }

    public boolean isAlive() {
        // Always true, as this stub has no removed state; Minecraft's Entity reports false once
        // removed.
        return true;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Direction getDirection() {
        return direction;
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }
}
