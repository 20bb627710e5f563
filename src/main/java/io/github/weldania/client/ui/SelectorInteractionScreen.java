/*
 * Shows a vertically centred column of buttons, one per HudMode, against one screen edge; clicking
 * a button calls PivotHudClient.switchMode with that mode and then closes the screen. Drawing lays
 * a faint dark overlay and the title under the buttons instead of the usual background, and the
 * game keeps running while the screen is open.
 */
package io.github.weldania.client.ui;

import io.github.weldania.client.HudMode;
import io.github.weldania.client.PivotHudClient;
import io.github.weldania.client.SelectorSide;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SelectorInteractionScreen extends Screen {
    private static final int TAB_WIDTH = 110;
    private static final int TAB_HEIGHT = 20;
    private static final int TAB_GAP = 4;
    private static final int EDGE_MARGIN = 8;

    public SelectorInteractionScreen() {
        super(Component.literal("Select ActionHUD Mode"));
    }

    @Override
    protected void init() {
        int startX = PivotHudClient.state().config().selectorSide == SelectorSide.LEFT
                ? width - TAB_WIDTH - EDGE_MARGIN
                : EDGE_MARGIN;
        // Gaps sit only between tabs, so three modes, for example, give 3*20 + 2*4 = 68 pixels.
        int totalHeight = HudMode.values().length * TAB_HEIGHT + (HudMode.values().length - 1) * TAB_GAP;
        // Centres the column vertically; if it is taller than the screen, startY goes negative and
        // the top tabs sit off-screen.
        int startY = (height - totalHeight) / 2;

        for (int i = 0; i < HudMode.values().length; i++) {
            HudMode mode = HudMode.values()[i];
            int y = startY + i * (TAB_HEIGHT + TAB_GAP);
            addRenderableWidget(Button.builder(Component.literal(mode.label()), button -> {
                PivotHudClient.switchMode(mode);
                if (minecraft != null) {
                    minecraft.setScreen(null);
                }
            }).bounds(startX, y, TAB_WIDTH, TAB_HEIGHT).build());
        }
    }

    /**
     * Left empty so the inherited background is not drawn; the translucent fill in
     * extractRenderState takes its place.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0x22000000);
        graphics.text(font, title, width / 2 - font.width(title) / 2, 18, 0xFFFFFFFF, true);
        // Called last so the buttons are drawn over the overlay and the title.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }
}
