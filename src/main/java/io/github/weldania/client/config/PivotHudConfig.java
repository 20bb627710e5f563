/*
 * Mutable settings holder whose field initializers supply the defaults; ClientHudState and the
 * client key handling change its fields in place, including activeMode and the per-mode toggles.
 */
package io.github.weldania.client.config;

import io.github.weldania.client.HudAnchor;
import io.github.weldania.client.HudMode;
import io.github.weldania.client.SelectorSide;

public final class PivotHudConfig {
    public boolean hudEnabled = true;
    public boolean selectorVisible = true;
    public SelectorSide selectorSide = SelectorSide.LEFT;
    public HudAnchor hudAnchor = HudAnchor.TOP_LEFT;
    public int offsetX = 14;
    public int offsetY = 14;
    public float scale = 1.0F;
    public float opacity = 0.85F;
    public HudMode activeMode = HudMode.EXPLORATION;

    /**
     * These references are final, so the nested objects stay the same and only their boolean
     * fields change, as in setModeEnabled.
     */
    public final ModeToggles modeToggles = new ModeToggles();
    public final WidgetToggles widgetToggles = new WidgetToggles();

    /**
     * Each flag gates one HudMode in isModeEnabled.
     */
    public static final class ModeToggles {
        public boolean mining = true;
        public boolean exploration = true;
        public boolean combat = true;
        public boolean construction = true;
    }

    public static final class WidgetToggles {
        public boolean coordinates = true;
        public boolean biome = true;
        public boolean lightLevel = true;
        public boolean statusEffects = true;
        public boolean alignmentGuide = true;
    }
}
