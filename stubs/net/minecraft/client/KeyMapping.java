// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    public final String name;
    public final int keyCode;
    private int clicks;

    /**
     * The type and category are dropped here; Minecraft's KeyMapping keeps both.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public void click() {
        clicks++;
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
