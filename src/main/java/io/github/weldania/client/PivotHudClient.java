/*
 * Client entry point that loads the config, builds the shared ClientHudState, registers key
 * mappings and the HUD and selector overlays, and listens for attacks by the local player. At the
 * end of every client tick it updates death and target memory, then drains each key's queued
 * presses in a fixed order. Mode changes and selector visibility toggles are saved at once. Other
 * classes reach the state and config manager through the static accessors, which return null until
 * initialization.
 */
package io.github.weldania.client;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.weldania.PivotHudMod;
import io.github.weldania.client.config.PivotHudConfigManager;
import io.github.weldania.client.ui.HudRenderer;
import io.github.weldania.client.ui.PivotHudConfigScreen;
import io.github.weldania.client.ui.SelectorInteractionScreen;
import io.github.weldania.client.ui.SelectorOverlay;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;

import org.lwjgl.glfw.GLFW;

public final class PivotHudClient implements ClientModInitializer {
    private static PivotHudConfigManager configManager;
    private static ClientHudState state;

    private KeyMapping nextModeKey;
    private KeyMapping previousModeKey;
    private KeyMapping toggleSelectorKey;
    private KeyMapping miningModeKey;
    private KeyMapping explorationModeKey;
    private KeyMapping combatModeKey;
    private KeyMapping constructionModeKey;
    private KeyMapping openConfigKey;
    private KeyMapping.Category category;

    @Override
    public void onInitializeClient() {
        configManager = new PivotHudConfigManager();
        // The state is created before the renderers register, since both of them receive this
        // state instance.
        state = new ClientHudState(configManager.load());

        registerKeyBindings();
        HudRenderer.register(state);
        SelectorOverlay.register(state);

        // Only hits by the local player are remembered, and returning PASS leaves the attack
        // itself unchanged.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (player == Minecraft.getInstance().player) {
                state.rememberHitEntity(entity);
            }
            return InteractionResult.PASS;
        });

        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
        PivotHudMod.LOGGER.info("ActionHUD client initialized");
    }

    public static PivotHudConfigManager configManager() {
        return configManager;
    }

    public static ClientHudState state() {
        return state;
    }

    /**
     * Forces the mode on and then saves; the direct-mode keys use this.
     */
    public static void switchMode(HudMode mode) {
        state.activateMode(mode);
        configManager.save();
    }

    private void registerKeyBindings() {
        // The category must exist before registerKey runs, because that method passes it to every
        // mapping.
        category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(PivotHudMod.MOD_ID, "general"));
        nextModeKey = registerKey("next_mode", GLFW.GLFW_KEY_RIGHT_BRACKET);
        previousModeKey = registerKey("previous_mode", GLFW.GLFW_KEY_LEFT_BRACKET);
        toggleSelectorKey = registerKey("toggle_selector", GLFW.GLFW_KEY_Y);
        miningModeKey = registerKey("mode_mining", GLFW.GLFW_KEY_F6);
        explorationModeKey = registerKey("mode_exploration", GLFW.GLFW_KEY_F7);
        combatModeKey = registerKey("mode_combat", GLFW.GLFW_KEY_F8);
        constructionModeKey = registerKey("mode_construction", GLFW.GLFW_KEY_F9);
        openConfigKey = registerKey("open_config", GLFW.GLFW_KEY_P);
    }

    /**
     * Translation keys take the form key.actionhud.<name>.
     */
    private KeyMapping registerKey(String name, int keyCode) {
        return KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key." + PivotHudMod.MOD_ID + "." + name,
                InputConstants.Type.KEYSYM,
                keyCode,
                category));
    }

    private void onEndTick(Minecraft client) {
        // The player is null outside a world, but target aging still runs there, so the remembered
        // id is cleared.
        if (client.player != null) {
            state.updateLifeState(client.player.isAlive(), client.player.blockPosition());
        }
        state.tickTargetState(client);

        // Each while loop drains every press queued this tick, so two quick presses cycle two
        // modes, with a save after each.
        while (nextModeKey.consumeClick()) {
            state.cycleMode(1);
            configManager.save();
        }
        while (previousModeKey.consumeClick()) {
            state.cycleMode(-1);
            configManager.save();
        }
        while (toggleSelectorKey.consumeClick()) {
            // The key closes the selector screen if it is open and opens it when no screen is
            // shown; over any other screen it toggles selector visibility instead.
            if (client.screen instanceof SelectorInteractionScreen) {
                client.setScreen(null);
            } else if (client.screen == null) {
                client.setScreen(new SelectorInteractionScreen());
            } else {
                state.config().selectorVisible = !state.config().selectorVisible;
                configManager.save();
            }
        }
        while (openConfigKey.consumeClick()) {
            // The current screen, which may be null, becomes the config screen's parent.
            client.setScreen(new PivotHudConfigScreen(client.screen));
        }

        // Direct-mode keys are handled after cycling, so if both fire in the same tick, the direct
        // choice wins.
        consumeDirectMode(miningModeKey, HudMode.MINING);
        consumeDirectMode(explorationModeKey, HudMode.EXPLORATION);
        consumeDirectMode(combatModeKey, HudMode.COMBAT);
        consumeDirectMode(constructionModeKey, HudMode.CONSTRUCTION);
    }

    private void consumeDirectMode(KeyMapping keyBinding, HudMode mode) {
        while (keyBinding.consumeClick()) {
            switchMode(mode);
        }
    }
}
