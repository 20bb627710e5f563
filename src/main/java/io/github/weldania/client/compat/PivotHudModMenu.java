/*
 * Supplies the mod's configuration screen to Mod Menu; the constructor reference takes the parent
 * screen that Mod Menu passes in.
 */
package io.github.weldania.client.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.weldania.client.ui.PivotHudConfigScreen;

public final class PivotHudModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PivotHudConfigScreen::new;
    }
}
