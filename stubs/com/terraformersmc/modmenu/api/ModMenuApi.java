// Stand-in for Mod Menu's ModMenuApi: the entrypoint that hands Mod Menu a mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
