/*
 * Common-side initializer that only logs startup; MOD_ID also serves as the logger name and, on
 * the client, as the key namespace.
 */
package io.github.weldania;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PivotHudMod implements ModInitializer {
    public static final String MOD_ID = "actionhud";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("ActionHUD initialized");
    }
}
