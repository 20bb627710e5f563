// Stand-in for Minecraft's Component: a piece of shown text.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.stream.Collectors;

public record Component(String getString) {
    public static Component literal(String text) {
        return new Component(text);
    }

    // the shown name of an id: diamond_pickaxe is "Diamond Pickaxe"
    public static Component ofId(String id) {
        return literal(Arrays.stream(id.split("_"))
                .map(word -> word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }
}
