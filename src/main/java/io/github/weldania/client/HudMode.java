/*
 * Declares four HUD modes, each carrying a fixed display label that label() returns.
 */
package io.github.weldania.client;

public enum HudMode {
    MINING("Mining"),
    EXPLORATION("Exploration"),
    COMBAT("Combat"),
    CONSTRUCTION("Construction");

    private final String label;

    HudMode(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
