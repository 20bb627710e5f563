// Stand-in for Minecraft's Item: one instance an id (see Items).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    public Component getName() {
        return Component.ofId(id);
    }
}
