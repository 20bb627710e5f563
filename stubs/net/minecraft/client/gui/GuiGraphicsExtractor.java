// Stand-in for Minecraft's GuiGraphicsExtractor, the renderer: prints each draw call in screen pixels, through pose().
package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public final class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final PrintStream out;

    public GuiGraphicsExtractor(PrintStream out) {
        this.out = out;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector2f from = onScreen(x1, y1);
        Vector2f to = onScreen(x2, y2);
        out.printf("fill %d %d %d %d #%08X%n", Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), color);
    }

    public void outline(int x, int y, int width, int height, int color) {
        Vector2f from = onScreen(x, y);
        Vector2f to = onScreen(x + width, y + height);
        out.printf("outline %d %d %d %d #%08X%n", Math.round(from.x), Math.round(from.y),
                Math.round(to.x) - Math.round(from.x), Math.round(to.y) - Math.round(from.y), color);
    }

    /**
     * Font and shadow are ignored and the string is printed at its transformed position; the game
     * draws the glyphs, with a shadow when asked.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = onScreen(x, y);
        out.printf("text %d %d #%08X %s%n", Math.round(at.x), Math.round(at.y), color, text);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    private Vector2f onScreen(int x, int y) {
        return pose.transformPosition(x, y, new Vector2f());
    }
}
