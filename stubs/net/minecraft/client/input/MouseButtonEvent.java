// Stand-in for Minecraft's MouseButtonEvent: where a mouse button was pressed, and which (0 is the left).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
