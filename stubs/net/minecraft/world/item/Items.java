// Stand-in for Minecraft's Items: the items by id, with the totem that the game checks for.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class Items {
    private static final Map<String, Item> BY_ID = new HashMap<>();
    public static final Item TOTEM_OF_UNDYING = get("totem_of_undying", false);

    // the item of that id, which keeps its kind, unless a block item is asked for and it is not one
    public static Item get(String id, boolean block) {
        Item item = BY_ID.get(id);
        if (item == null || block && !(item instanceof BlockItem)) {
            item = block ? new BlockItem(id) : new Item(id);
            BY_ID.put(id, item);
        }
        return item;
    }
}
