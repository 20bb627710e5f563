/*
 * Draws a vertical column of clickable tabs, one per HudMode, either on the in-game HUD when no
 * screen is open or over any open screen while a world is loaded, and switches mode on a left
 * click. register must run first, because it stores the shared ClientHudState that every other
 * method reads. Drawing and click handling both recompute the same bounds from the scaled window
 * size, so the hit areas match what is drawn.
 */
package io.github.weldania.client.ui;

import io.github.weldania.client.ClientHudState;
import io.github.weldania.client.HudMode;
import io.github.weldania.client.PivotHudClient;
import io.github.weldania.client.SelectorSide;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class SelectorOverlay {
    private static final int TAB_WIDTH = 94;
    private static final int TAB_HEIGHT = 20;
    private static final int TAB_GAP = 4;
    private static final int EDGE_MARGIN = 8;

    private static ClientHudState state;

    private SelectorOverlay() {
    }

    public static void register(ClientHudState hudState) {
        state = hudState;
        // Listeners are attached on each screen's init, so every newly opened screen gets its own
        // render and click hooks.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            ScreenEvents.afterExtract(screen).register((target, graphics, mouseX, mouseY, tickDelta) -> renderOnScreen(graphics, mouseX, mouseY));
            ScreenMouseEvents.afterMouseClick(screen).register((target, event, consumed) -> {
                handleClick(target, event.x(), event.y(), event.button());
                // Returning the incoming flag leaves the screen's own click handling unchanged.
                return consumed;
            });
        });
    }

    public static void renderOnHud(GuiGraphicsExtractor graphics) {
        // While a screen is open, renderOnScreen draws the tabs instead, so they are not drawn
        // twice; the -1 coordinates and false flag disable hover.
        if (!state.config().selectorVisible || Minecraft.getInstance().screen != null) {
            return;
        }
        renderTabs(graphics, -1, -1, false);
    }

    private static void renderOnScreen(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (!state.config().selectorVisible) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        // Screens without a loaded world, such as menus before joining, get no tabs.
        if (client.screen == null || client.level == null) {
            return;
        }
        renderTabs(graphics, mouseX, mouseY, true);
    }

    private static void handleClick(Screen screen, double mouseX, double mouseY, int button) {
        // Only button 0, the left button, switches modes.
        if (button != 0 || !state.config().selectorVisible) {
            return;
        }
        Bounds bounds = bounds();
        for (int i = 0; i < HudMode.values().length; i++) {
            // Tabs stack with a stride of 24 pixels, so tab 2 spans bounds.y+48 to bounds.y+68;
            // the 4-pixel gaps keep the inclusive ranges from overlapping.
            int y = bounds.y + i * (TAB_HEIGHT + TAB_GAP);
            if (mouseX >= bounds.x && mouseX <= bounds.x + TAB_WIDTH && mouseY >= y && mouseY <= y + TAB_HEIGHT) {
                PivotHudClient.switchMode(HudMode.values()[i]);
                return;
            }
        }
    }

    private static void renderTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hoverAllowed) {
        Bounds bounds = bounds();
        Minecraft client = Minecraft.getInstance();

        for (int i = 0; i < HudMode.values().length; i++) {
            HudMode mode = HudMode.values()[i];
            int y = bounds.y + i * (TAB_HEIGHT + TAB_GAP);
            boolean active = state.activeMode() == mode;
            boolean enabled = state.isModeEnabled(mode);
            boolean hovered = hoverAllowed && mouseX >= bounds.x && mouseX <= bounds.x + TAB_WIDTH && mouseY >= y && mouseY <= y + TAB_HEIGHT;
            int accent = accentColor(mode);
            int background = enabled ? 0xAA203142 : 0xAA412627;
            // The active tab's colour takes priority over hover, which takes priority over the
            // enabled or disabled tint.
            if (active) {
                background = 0xAA101823;
            } else if (hovered) {
                background = 0xCC32516D;
            }

            graphics.fill(bounds.x, y, bounds.x + TAB_WIDTH, y + TAB_HEIGHT, background);
            graphics.fill(bounds.x, y, bounds.x + 4, y + TAB_HEIGHT, enabled ? accent : 0xFF6A4B4B);
            graphics.outline(bounds.x, y, TAB_WIDTH, TAB_HEIGHT, active ? accent : 0xFFE8F4FF);
            // The x offset of 10 keeps the label clear of the 4-pixel accent stripe.
            graphics.text(client.font, mode.label() + (enabled ? "" : " Off"), bounds.x + 10, y + 6, active ? accent : 0xFFFFFFFF, true);
        }
    }

    private static int accentColor(HudMode mode) {
        // The switch has no default, so adding a HudMode constant without a case here fails to
        // compile.
        return switch (mode) {
            case MINING -> 0xFFF2B84A;
            case EXPLORATION -> 0xFF69C7FF;
            case COMBAT -> 0xFFFF6B6B;
            case CONSTRUCTION -> 0xFF7EDC95;
        };
    }

    private static Bounds bounds() {
        Minecraft client = Minecraft.getInstance();
        int width = client.getWindow().getGuiScaledWidth();
        int height = client.getWindow().getGuiScaledHeight();
        // With four modes this is 4*20 + 3*4 = 92 pixels.
        int totalHeight = HudMode.values().length * TAB_HEIGHT + (HudMode.values().length - 1) * TAB_GAP;
        // On the right side with a scaled width of 427, x = 427 - 94 - 8 = 325.
        int x = state.config().selectorSide == SelectorSide.LEFT ? EDGE_MARGIN : width - TAB_WIDTH - EDGE_MARGIN;
        // The column is centred vertically; a scaled height of 240 gives (240 - 92) / 2 = 74.
        int y = (height - totalHeight) / 2;
        return new Bounds(x, y);
    }

    private record Bounds(int x, int y) {
    }
}
