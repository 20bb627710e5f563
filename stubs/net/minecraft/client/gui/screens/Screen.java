// Stand-in for Minecraft's Screen: a title, its widgets, clicks on them and Escape.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    protected int width;
    protected int height;
    private final List<Button> widgets = new ArrayList<>();
    public Event<ScreenEvents.AfterExtract> afterExtractEvent = new Event<>();
    public Event<ScreenMouseEvents.AfterMouseClick> afterMouseClickEvent = new Event<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        afterExtractEvent = new Event<>();
        afterMouseClickEvent = new Event<>();
        clearWidgets();
        init();
    }

    protected void init() {
    }

    protected Button addRenderableWidget(Button button) {
        widgets.add(button);
        return button;
    }

    protected void clearWidgets() {
        widgets.clear();
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // A flat fixed color stands in for the game's background, which blurs or darkens the world
        // behind the screen.
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : widgets) {
            button.extractRenderState(graphics, font);
        }
    }

    public boolean mouseClicked(MouseButtonEvent event) {
        // Minecraft also focuses the clicked widget and, for a left click, starts a drag; not
        // here.
        for (Button button : List.copyOf(widgets)) {
            if (button.mouseClicked(event.x(), event.y(), event.button())) {
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }
}
