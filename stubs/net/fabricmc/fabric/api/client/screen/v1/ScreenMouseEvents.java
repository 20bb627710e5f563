// Stand-in for Fabric API's ScreenMouseEvents: after a screen has handled a mouse click.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
    public static Event<AfterMouseClick> afterMouseClick(Screen screen) {
        return screen.afterMouseClickEvent;
    }

    @FunctionalInterface
    public interface AfterMouseClick {
        boolean afterMouseClick(Screen screen, MouseButtonEvent event, boolean consumed);
    }
}
