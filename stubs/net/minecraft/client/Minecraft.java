// Stand-in for Minecraft's client: the one instance holding the world, the open screen and the window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    public Screen screen;
    public HitResult hitResult;
    public final Font font = new Font();
    private final Window window = new Window(640, 360);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Minecraft calls removed() on the old screen and may replace null by a title or death screen;
     * this stub does neither.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners()) {
                listener.afterInit(this, screen, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            }
        }
    }
}
