// Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order (the game's own draw nothing here).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /**
     * Only chat is listed, so attaching before any other vanilla layer fails here; Fabric API
     * accepts them.
     */
    public static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(before), id);
        ELEMENTS.put(id, element);
    }

    public static void extract(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Identifier id : ORDER) {
            if (ELEMENTS.containsKey(id)) {
                ELEMENTS.get(id).extractRenderState(graphics, deltaTracker);
            }
        }
    }
}
