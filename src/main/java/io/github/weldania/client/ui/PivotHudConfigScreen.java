/*
 * A settings screen that edits the shared config object in place through buttons, saving and
 * rebuilding itself after every click. Each handler computes its new value from the value captured
 * when the widgets were built. refresh then re-runs the mode check, saves, clears the widgets and
 * calls init again, so labels and captured values pick up the change. Closing performs the same
 * check and save before returning to the parent screen.
 */
package io.github.weldania.client.ui;

import io.github.weldania.client.HudAnchor;
import io.github.weldania.client.PivotHudClient;
import io.github.weldania.client.SelectorSide;
import io.github.weldania.client.config.PivotHudConfig;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class PivotHudConfigScreen extends Screen {
    private final Screen parent;

    public PivotHudConfigScreen(Screen parent) {
        super(Component.literal("ActionHUD Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        PivotHudConfig config = PivotHudClient.state().config();
        // Two 150-pixel columns with a 10-pixel gap, centered on the screen.
        int left = width / 2 - 155;
        int right = width / 2 + 5;
        int y = 36;

        addToggle(left, y, 150, "HUD Enabled", config.hudEnabled, value -> config.hudEnabled = value);
        addToggle(right, y, 150, "Selector Visible", config.selectorVisible, value -> config.selectorVisible = value);

        y += 24;
        addRenderableWidget(Button.builder(Component.literal("Selector Side: " + config.selectorSide.name()), button -> {
            // Flips between the two selector sides on each click.
            config.selectorSide = config.selectorSide == SelectorSide.LEFT ? SelectorSide.RIGHT : SelectorSide.LEFT;
            refresh();
        }).bounds(left, y, 150, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Anchor: " + config.hudAnchor.name()), button -> {
            config.hudAnchor = nextAnchor(config.hudAnchor);
            refresh();
        }).bounds(right, y, 150, 20).build());

        y += 24;
        // Steps of 5 pixels, with the stored offset clamped to 0..250.
        addStepRow(left, y, "Offset X", config.offsetX, -5, 5, value -> config.offsetX = clamp(value, 0, 250));
        addStepRow(right, y, "Offset Y", config.offsetY, -5, 5, value -> config.offsetY = clamp(value, 0, 250));

        y += 24;
        // Scale is edited as an integer percent: 1.0 shows 100, and + stores 105 / 100 = 1.05; the
        // clamp bounds it to 0.5..2.0.
        addStepRow(left, y, "Scale x100", Math.round(config.scale * 100.0F), -5, 5, value -> config.scale = clamp(value, 50, 200) / 100.0F);
        // Opacity is edited the same way and bounded to 0.30..1.00.
        addStepRow(right, y, "Opacity %", Math.round(config.opacity * 100.0F), -5, 5, value -> config.opacity = clamp(value, 30, 100) / 100.0F);

        y += 30;
        addToggle(left, y, 150, "Mining Mode", config.modeToggles.mining, value -> config.modeToggles.mining = value);
        addToggle(right, y, 150, "Exploration Mode", config.modeToggles.exploration, value -> config.modeToggles.exploration = value);

        y += 24;
        addToggle(left, y, 150, "Combat Mode", config.modeToggles.combat, value -> config.modeToggles.combat = value);
        addToggle(right, y, 150, "Construction Mode", config.modeToggles.construction, value -> config.modeToggles.construction = value);

        y += 30;
        addToggle(left, y, 150, "Coordinates", config.widgetToggles.coordinates, value -> config.widgetToggles.coordinates = value);
        addToggle(right, y, 150, "Biome", config.widgetToggles.biome, value -> config.widgetToggles.biome = value);

        y += 24;
        addToggle(left, y, 150, "Light Level", config.widgetToggles.lightLevel, value -> config.widgetToggles.lightLevel = value);
        addToggle(right, y, 150, "Status Effects", config.widgetToggles.statusEffects, value -> config.widgetToggles.statusEffects = value);

        y += 24;
        addToggle(left, y, 150, "Alignment Guide", config.widgetToggles.alignmentGuide, value -> config.widgetToggles.alignmentGuide = value);

        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
                .bounds(width / 2 - 50, height - 28, 100, 20)
                .build());
    }

    @Override
    public void onClose() {
        // Same check and save as refresh, then returns to the screen that opened this one when a
        // client instance is attached.
        PivotHudClient.state().ensureCurrentModeEnabled();
        PivotHudClient.configManager().save();
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }

    private void addToggle(int x, int y, int width, String label, boolean currentValue, BooleanConsumer consumer) {
        addRenderableWidget(Button.builder(Component.literal(label + ": " + (currentValue ? "ON" : "OFF")), button -> {
            // Writes the negation of the value captured at build time; because refresh rebuilds
            // the button, the next click sees the new value.
            consumer.accept(!currentValue);
            refresh();
        }).bounds(x, y, width, 20).build());
    }

    private void addStepRow(int x, int y, String label, int currentValue, int minusAmount, int plusAmount, IntConsumer consumer) {
        addRenderableWidget(Button.builder(Component.literal("-"), button -> {
            consumer.accept(currentValue + minusAmount);
            refresh();
        }).bounds(x, y, 20, 20).build());

        // A label showing the current value; pressing it does nothing.
        addRenderableWidget(Button.builder(Component.literal(label + ": " + currentValue), button -> {
        }).bounds(x + 24, y, 102, 20).build());

        addRenderableWidget(Button.builder(Component.literal("+"), button -> {
            consumer.accept(currentValue + plusAmount);
            refresh();
        }).bounds(x + 130, y, 20, 20).build());
    }

    private void refresh() {
        PivotHudClient.state().ensureCurrentModeEnabled();
        PivotHudClient.configManager().save();
        // Clearing first is required, since init adds every widget again and would otherwise stack
        // duplicates.
        clearWidgets();
        init();
    }

    private static HudAnchor nextAnchor(HudAnchor current) {
        HudAnchor[] values = HudAnchor.values();
        // Cycles through the anchors in declaration order, wrapping from the last back to the
        // first.
        return values[(current.ordinal() + 1) % values.length];
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @FunctionalInterface
    private interface BooleanConsumer {
        void accept(boolean value);
    }
}
