/*
 * Draws a mode-dependent information panel on the in-game HUD, attached to render just before the
 * vanilla chat element. register stores the shared ClientHudState that every frame reads, so it
 * must run before the first render. Each frame, render returns early when there is no player or
 * level, the HUD is disabled in config, or any screen is open. Otherwise buildLines picks one of
 * four line builders by the active mode, and renderPanel sizes, positions, scales and colors a box
 * around those strings. Line colors come from matching string prefixes such as "Alert:", so the
 * builders and colorForLine must agree on those prefixes.
 */
package io.github.weldania.client.ui;

import io.github.weldania.PivotHudMod;
import io.github.weldania.client.ClientHudState;
import io.github.weldania.client.HudMode;
import io.github.weldania.client.SelectorSide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class HudRenderer {
    /**
     * Minimum panel width in GUI pixels; renderPanel widens the panel when the longest line plus
     * padding on both sides needs more.
     */
    private static final int PANEL_WIDTH = 180;
    private static final int LINE_HEIGHT = 12;
    private static final int PANEL_PADDING = 8;
    private static final int HEADER_HEIGHT = 18;

    /**
     * Must be assigned by register before the element first renders, since render and every
     * builder dereference it.
     */
    private static ClientHudState state;

    private HudRenderer() {
    }

    public static void register(ClientHudState hudState) {
        state = hudState;
        // The deltaTracker argument is ignored; everything drawn is read from the client when the
        // frame is rendered.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(PivotHudMod.MOD_ID, "pivot_hud_panel"),
                (graphics, deltaTracker) -> render(graphics)
        );
    }

    private static void render(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        // The builders dereference client.player and client.level without further checks, so these
        // guards must stay ahead of buildLines; an open screen hides the panel entirely.
        if (client.player == null || client.level == null || !state.config().hudEnabled || client.screen != null) {
            return;
        }

        List<String> lines = buildLines(client);
        if (lines.isEmpty()) {
            return;
        }

        // The selector overlay is drawn first, so where the two overlap the panel paints over it.
        SelectorOverlay.renderOnHud(graphics);
        renderPanel(graphics, client, lines);
        if (state.activeMode() == HudMode.CONSTRUCTION && state.config().widgetToggles.alignmentGuide) {
            renderAlignmentGuide(graphics, client);
        }
    }

    private static List<String> buildLines(Minecraft client) {
        List<String> lines = new ArrayList<>();
        // Index 0 is always this header; renderPanel relies on that position to color it white and
        // add extra spacing below it.
        lines.add(state.activeMode().label() + " Mode");

        switch (state.activeMode()) {
            case MINING -> addMiningLines(client, lines);
            case EXPLORATION -> addExplorationLines(client, lines);
            case COMBAT -> addCombatLines(client, lines);
            case CONSTRUCTION -> addConstructionLines(client, lines);
        }
        return lines;
    }

    private static void addMiningLines(Minecraft client, List<String> lines) {
        ItemStack held = client.player.getMainHandItem();
        lines.add("Held: " + displayName(held));

        if (held.isDamageableItem()) {
            int durabilityLeft = held.getMaxDamage() - held.getDamageValue();
            lines.add("Durability: " + durabilityLeft + "/" + held.getMaxDamage());

            // Warns at a sixth of max durability or 20, whichever is larger: a 1561-max tool warns
            // at 260 left, a 59-max tool at 20.
            if (durabilityLeft <= Math.max(held.getMaxDamage() / 6, 20)) {
                lines.add("Alert: Tool getting low");
            }
        }

        lines.add("Y Level: " + client.player.blockPosition().getY());

        if (state.config().widgetToggles.lightLevel) {
            // Light is sampled at the player's block position; the alert threshold of 4 matches
            // the Unsafe band in describeLightLevel.
            int lightLevel = client.level.getMaxLocalRawBrightness(client.player.blockPosition());
            lines.add("Light: " + lightLevel + " - " + describeLightLevel(lightLevel));

            if (lightLevel <= 4) {
                lines.add("Alert: Very dark area");
            }
        }
    }

    private static void addExplorationLines(Minecraft client, List<String> lines) {
        if (state.config().widgetToggles.coordinates) {
            BlockPos pos = client.player.blockPosition();
            lines.add("XYZ: " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
        }

        if (state.config().widgetToggles.biome) {
            lines.add("Biome: " + biomeName(client));
        }

        lines.add("Facing: " + client.player.getDirection().getName().toUpperCase(Locale.ROOT));
        // The modulo folds the clock into one day: 36500 becomes 12500, which describeTimeOfDay
        // reports as Sleep Soon, adding the hostile alert below.
        String timeDescription = describeTimeOfDay(client.level.getOverworldClockTime() % 24000L);
        lines.add("Time: " + timeDescription);

        // Both alerts compare against the exact strings returned by describeTimeOfDay, so renaming
        // a label there silently drops its alert.
        if ("Sunset Soon".equals(timeDescription) || "Sleep Soon".equals(timeDescription)) {
            lines.add("Alert: Hostiles active soon");
        }

        if ("Hostiles Active".equals(timeDescription)) {
            lines.add("Alert: Extra caution");
        }

        // Shows None when the state holds no recorded death position.
        lines.add("Last Death: " + state.lastDeathPos()
                .map(HudRenderer::formatPos)
                .orElse("None"));
    }

    private static void addCombatLines(Minecraft client, List<String> lines) {
        // The state resolves its remembered entity against the current client; an empty result
        // shows the tip lines instead.
        Entity target = state.lastHitEntity(client).orElse(null);
        if (target == null) {
            lines.add("Target: No recent target");
            lines.add("Tip: Hit an entity to track it");
            return;
        }

        lines.add("Target: " + target.getDisplayName().getString());
        lines.add("Distance: " + Math.round(client.player.distanceTo(target)) + " blocks");

        if (target instanceof LivingEntity livingTarget) {
            lines.add("Health: " + Math.round(livingTarget.getHealth()) + "/" + Math.round(livingTarget.getMaxHealth()));
            lines.add("Armor: " + livingTarget.getArmorValue());
            lines.add("Main Hand: " + displayName(livingTarget.getMainHandItem()));
            lines.add("Totem Ready: " + (hasTotemProtection(livingTarget) ? "Yes" : "No"));

            // Fixed threshold of 8 health points, regardless of the target's max health.
            if (livingTarget.getHealth() <= 8.0F) {
                lines.add("Alert: Opponent low");
            }

            if (!livingTarget.isAlive()) {
                lines.add("Alert: Target down");
            }

            if (state.config().widgetToggles.statusEffects) {
                lines.add("Effects: " + effectSummary(livingTarget));
            }
            // Returning here keeps the non-living status line for targets that are not a
            // LivingEntity.
            return;
        }

        lines.add("Status: Not a living target");
    }

    private static void addConstructionLines(Minecraft client, List<String> lines) {
        ItemStack held = client.player.getMainHandItem();
        lines.add("Held: " + displayName(held));

        // Includes the held stack itself, since every inventory slot is scanned; an empty hand
        // yields 0.
        int count = countMatchingStacks(client, held);
        lines.add("Count: " + count);

        // The threshold of 16 applies to any held item, not only blocks; the empty check
        // suppresses the alert for an empty hand.
        if (!held.isEmpty() && count <= 16) {
            lines.add("Alert: Running low on blocks");
        }

        lines.add("Facing: " + client.player.getDirection().getName().toUpperCase(Locale.ROOT));
        lines.add("Reach: " + formatReach(client));
        lines.add("Target: " + targetSummary(client));
    }

    private static void renderPanel(GuiGraphicsExtractor graphics, Minecraft client, List<String> lines) {
        int width = PANEL_WIDTH;
        for (String line : lines) {
            width = Math.max(width, client.font.width(line) + PANEL_PADDING * 2);
        }

        // Header, one LINE_HEIGHT per line (the header line included), plus bottom padding: five
        // lines give 18 + 60 + 8 = 86.
        int height = HEADER_HEIGHT + lines.size() * LINE_HEIGHT + PANEL_PADDING;
        float scale = state.config().scale;
        // Anchoring uses the scaled size so right and bottom anchors subtract the panel's
        // on-screen extent, while drawing below uses unscaled sizes inside the scaled pose.
        int x = panelX(client, Math.round(width * scale));
        int y = panelY(client, Math.round(height * scale));
        // Opacity maps to an alpha clamped to 50..255: 0.3 gives 76, and 0.1 is raised to 50.
        int alpha = Math.max(50, Math.min(255, (int) (state.config().opacity * 255.0F)));
        int background = (alpha << 24) | 0x142230;
        int accent = accentColor(state.activeMode());
        // The header band keeps the accent hue at panel alpha, while the divider uses a fixed
        // alpha of 220.
        int accentSoft = soften(accent, alpha);
        int divider = soften(accent, 220);

        graphics.pose().pushMatrix();
        // Scaling about (x, y) keeps the panel's top-left corner in place while everything drawn
        // in unscaled coordinates grows or shrinks by the scale.
        graphics.pose().translate(x, y).scale(scale).translate(-x, -y);
        graphics.fill(x, y, x + width, y + height, background);
        graphics.fill(x, y, x + width, y + HEADER_HEIGHT, accentSoft);
        graphics.outline(x, y, width, height, accent);
        graphics.fill(x, y + HEADER_HEIGHT, x + width, y + HEADER_HEIGHT + 1, divider);

        // The header text sits 5 pixels down; the extra 4 pixels after it push the first body line
        // to y + 21, clear of the divider at y + 18.
        int textY = y + 5;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int color = i == 0 ? 0xFFFFFFFF : colorForLine(line, accent);
            graphics.text(client.font, line, x + PANEL_PADDING, textY, color, true);
            textY += LINE_HEIGHT;
            if (i == 0) {
                textY += 4;
            }
        }
        // Restores the pose so the scale does not leak into later HUD elements.
        graphics.pose().popMatrix();
    }

    private static int panelX(Minecraft client, int width) {
        // 104 pixels are reserved for the selector on its own side: LEFT shifts only left anchors,
        // and RIGHT shifts only right anchors.
        int selectorOffset = state.config().selectorSide == SelectorSide.LEFT ? 104 : 0;
        return switch (state.config().hudAnchor) {
            case TOP_LEFT, BOTTOM_LEFT -> state.config().offsetX + selectorOffset;
            case TOP_RIGHT, BOTTOM_RIGHT -> client.getWindow().getGuiScaledWidth()
                    - width
                    - state.config().offsetX
                    - (state.config().selectorSide == SelectorSide.RIGHT ? 104 : 0);
        };
    }

    private static int panelY(Minecraft client, int height) {
        return switch (state.config().hudAnchor) {
            case TOP_LEFT, TOP_RIGHT -> state.config().offsetY;
            case BOTTOM_LEFT, BOTTOM_RIGHT -> client.getWindow().getGuiScaledHeight() - height - state.config().offsetY;
        };
    }

    private static String displayName(ItemStack stack) {
        return stack.isEmpty() ? "Empty" : stack.getHoverName().getString();
    }

    private static String biomeName(Minecraft client) {
        // The key path has underscores turned into spaces, so "dark_forest" shows as "dark
        // forest"; a holder without a key shows "unknown".
        Holder<Biome> biome = client.level.getBiome(client.player.blockPosition());
        return biome.unwrapKey()
                .map(key -> key.identifier().getPath().replace('_', ' '))
                .orElse("unknown");
    }

    /**
     * Sums stack counts over every inventory slot whose item is exactly the given one, whatever
     * its components.
     */
    private static int countItem(Minecraft client, Item item) {
        int count = 0;
        for (int i = 0; i < client.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            if (stack.getItem() == item) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private static int countMatchingStacks(Minecraft client, ItemStack held) {
        if (held.isEmpty()) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < client.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            if (stack.getItem() == held.getItem()) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private static String effectSummary(LivingEntity livingEntity) {
        if (livingEntity.getActiveEffects().isEmpty()) {
            return "None";
        }

        StringBuilder builder = new StringBuilder();
        int shown = 0;
        // Lists at most two effect description ids and appends "..." when more exist, so three
        // effects render as "a, b...".
        for (MobEffectInstance effect : livingEntity.getActiveEffects()) {
            if (shown > 0) {
                builder.append(", ");
            }
            builder.append(effect.getDescriptionId());
            shown++;
            if (shown == 2 && livingEntity.getActiveEffects().size() > 2) {
                builder.append("...");
                break;
            }
        }
        return builder.toString();
    }

    private static String formatReach(Minecraft client) {
        // Locale.ROOT keeps a dot decimal separator whatever the system locale.
        return String.format(Locale.ROOT, "%.1f blocks", client.player.blockInteractionRange());
    }

    private static String targetSummary(Minecraft client) {
        // A null hit result or an entity hit fails the pattern match and yields No block.
        if (client.hitResult instanceof BlockHitResult blockHitResult) {
            BlockPos pos = blockHitResult.getBlockPos();
            BlockState blockState = client.level.getBlockState(pos);
            return blockState.getBlock().getName().getString();
        }

        return "No block";
    }

    private static String formatPos(BlockPos pos) {
        return pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
    }

    /**
     * Bands over a 0..23999 day tick; both ends of the cycle, below 1000 and from 22000 on, read
     * Dawn Soon.
     */
    private static String describeTimeOfDay(long timeOfDay) {
        if (timeOfDay < 1000L) return "Dawn Soon";
        if (timeOfDay < 6000L) return "Safe Daylight";
        if (timeOfDay < 9000L) return "Plenty of Daylight";
        if (timeOfDay < 12000L) return "Sunset Soon";
        if (timeOfDay < 13000L) return "Sleep Soon";
        if (timeOfDay < 18000L) return "Hostiles Active";
        if (timeOfDay < 22000L) return "Deep Night";
        return "Dawn Soon";
    }

    private static String describeLightLevel(int lightLevel) {
        if (lightLevel <= 4) return "Unsafe";
        if (lightLevel <= 8) return "Dim";
        if (lightLevel <= 12) return "Clear";
        return "Bright";
    }

    private static int accentColor(HudMode mode) {
        return switch (mode) {
            case MINING -> 0xFFF2B84A;
            case EXPLORATION -> 0xFF69C7FF;
            case COMBAT -> 0xFFFF6B6B;
            case CONSTRUCTION -> 0xFF7EDC95;
        };
    }

    private static int soften(int rgb, int alpha) {
        // Replaces only the alpha byte of an ARGB color: soften(0xFFF2B84A, 220) gives 0xDCF2B84A.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Alert is tested first, so an alert line always gets the warning color whatever follows the
     * prefix.
     */
    private static int colorForLine(String line, int accent) {
        if (line.startsWith("Alert:")) {
            return 0xFFFFC857;
        }
        if (line.startsWith("Time:") || line.startsWith("Light:")) {
            return 0xFFEAF7FF;
        }
        if (line.startsWith("Held:") || line.startsWith("Biome:") || line.startsWith("Target:")) {
            return accent;
        }
        return 0xFFFFFFFF;
    }

    private static boolean hasTotemProtection(LivingEntity livingEntity) {
        // Counts as protected when a totem is in either hand.
        return livingEntity.getMainHandItem().getItem() == Items.TOTEM_OF_UNDYING
                || livingEntity.getOffhandItem().getItem() == Items.TOTEM_OF_UNDYING;
    }

    private static void renderAlignmentGuide(GuiGraphicsExtractor graphics, Minecraft client) {
        ItemStack held = client.player.getMainHandItem();
        // The crosshair guide only appears while a block item is held.
        if (!(held.getItem() instanceof BlockItem)) {
            return;
        }

        int centerX = client.getWindow().getGuiScaledWidth() / 2;
        int centerY = client.getWindow().getGuiScaledHeight() / 2;
        // Two 13-pixel bars crossing at the scaled screen center form a plus sign.
        graphics.fill(centerX - 6, centerY, centerX + 7, centerY + 1, 0xE0A6D8FF);
        graphics.fill(centerX, centerY - 6, centerX + 1, centerY + 7, 0xE0A6D8FF);
    }
}
