/*
 * Holds the client's HUD mode and two pieces of short-lived memory: the last death position and
 * the id of the last entity the local player hit. Mode changes are written through to the shared
 * config object, and the per-mode toggles decide which modes can be chosen. The hit id ages once
 * per tickTargetState call and is dropped when it is too old or when its entity leaves the level.
 */
package io.github.weldania.client;

import io.github.weldania.client.config.PivotHudConfig;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public final class ClientHudState {
    /**
     * 200 ticks, which is ten seconds at the normal 20 ticks per second.
     */
    private static final int TARGET_MEMORY_TICKS = 20 * 10;

    private final PivotHudConfig config;
    private HudMode activeMode;
    private BlockPos lastDeathPos;
    private Integer lastHitEntityId;
    private int lastHitAgeTicks;
    private boolean wasAlive = true;

    public ClientHudState(PivotHudConfig config) {
        this.config = config;
        this.activeMode = config.activeMode;
        // If the saved mode is disabled, this falls back to the first enabled mode in enum order;
        // if every mode is disabled, the saved mode stays.
        ensureCurrentModeEnabled();
    }

    public PivotHudConfig config() {
        return config;
    }

    public HudMode activeMode() {
        return activeMode;
    }

    public void setActiveMode(HudMode mode) {
        if (isModeEnabled(mode)) {
            this.activeMode = mode;
            config.activeMode = mode;
        }
    }

    /**
     * Unlike setActiveMode, this enables the mode first, so the switch always takes effect.
     */
    public void activateMode(HudMode mode) {
        setModeEnabled(mode, true);
        this.activeMode = mode;
        config.activeMode = mode;
    }

    /**
     * Steps through enum order with wraparound and skips disabled modes: with four modes, ordinal
     * 0 and direction -1 give floorMod(-1, 4) = 3. After values.length steps it reaches the
     * current mode again, so nothing changes if no other mode is enabled.
     */
    public void cycleMode(int direction) {
        HudMode[] values = HudMode.values();
        int index = activeMode.ordinal();
        for (int i = 0; i < values.length; i++) {
            index = Math.floorMod(index + direction, values.length);
            HudMode next = values[index];
            if (isModeEnabled(next)) {
                setActiveMode(next);
                return;
            }
        }
    }

    public boolean isModeEnabled(HudMode mode) {
        return switch (mode) {
            case MINING -> config.modeToggles.mining;
            case EXPLORATION -> config.modeToggles.exploration;
            case COMBAT -> config.modeToggles.combat;
            case CONSTRUCTION -> config.modeToggles.construction;
        };
    }

    public void setModeEnabled(HudMode mode, boolean enabled) {
        switch (mode) {
            case MINING -> config.modeToggles.mining = enabled;
            case EXPLORATION -> config.modeToggles.exploration = enabled;
            case COMBAT -> config.modeToggles.combat = enabled;
            case CONSTRUCTION -> config.modeToggles.construction = enabled;
        }
    }

    public void ensureCurrentModeEnabled() {
        if (isModeEnabled(activeMode)) {
            return;
        }
        for (HudMode mode : HudMode.values()) {
            if (isModeEnabled(mode)) {
                setActiveMode(mode);
                return;
            }
        }
    }

    /**
     * Only the alive-to-dead transition is recorded, so later dead ticks keep the first position;
     * immutable() stores a copy that does not depend on the passed position.
     */
    public void updateLifeState(boolean alive, BlockPos currentPos) {
        if (wasAlive && !alive && currentPos != null) {
            lastDeathPos = currentPos.immutable();
        }
        wasAlive = alive;
    }

    public void rememberHitEntity(Entity entity) {
        if (entity == null) {
            return;
        }
        lastHitEntityId = entity.getId();
        lastHitAgeTicks = 0;
    }

    public void tickTargetState(Minecraft client) {
        if (lastHitEntityId == null) {
            return;
        }
        // Because the count rises before the check, the id is cleared on the 201st tick after the
        // hit.
        lastHitAgeTicks++;
        if (client.level == null
                || lastHitAgeTicks > TARGET_MEMORY_TICKS
                || client.level.getEntity(lastHitEntityId) == null) {
            lastHitEntityId = null;
            lastHitAgeTicks = 0;
        }
    }

    public Optional<Entity> lastHitEntity(Minecraft client) {
        if (lastHitEntityId == null || client.level == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(client.level.getEntity(lastHitEntityId));
    }

    public Optional<BlockPos> lastDeathPos() {
        return Optional.ofNullable(lastDeathPos);
    }
}
