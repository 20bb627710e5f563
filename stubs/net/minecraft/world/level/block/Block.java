// Stand-in for Minecraft's Block: a block type known by its id.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;

public record Block(String id) {
    public Component getName() {
        return Component.ofId(id);
    }
}
