// Stand-in for Minecraft's Button: a labelled box that runs its action on a left click inside it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class Button {
    private final Component message;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Button(Builder builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        // Minecraft's Button also needs to be active and visible and plays a click sound; not
        // here.
        onPress.onPress(this);
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.outline(x, y, width, height, 0xFFA0A0A0);
        graphics.text(font, message, x + (width - font.width(message)) / 2, y + 6, 0xFFFFFFFF, true);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Width and height stay 0 without bounds(), so no click lands; Minecraft's builder
         * defaults to 150 by 20.
         */
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
