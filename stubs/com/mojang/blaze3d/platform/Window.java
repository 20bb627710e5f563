// Stand-in for Minecraft's Window: its size in GUI-scaled pixels.
package com.mojang.blaze3d.platform;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {
}
