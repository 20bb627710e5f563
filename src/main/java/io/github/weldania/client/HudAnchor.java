/*
 * Screen corners that can be chosen as the HUD anchor in the configuration.
 */
package io.github.weldania.client;

public enum HudAnchor {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
