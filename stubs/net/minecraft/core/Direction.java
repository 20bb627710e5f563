// Stand-in for Minecraft's Direction: the four facings, with their step along X and Z.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    NORTH(0, -1),
    SOUTH(0, 1),
    WEST(-1, 0),
    EAST(1, 0);

    public final int stepX;
    public final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
