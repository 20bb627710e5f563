/*
 * Holds one PivotHudConfig in memory and mirrors it to a pretty-printed JSON file in the Fabric
 * config directory; load reads that file, or writes the defaults when it is absent, and read or
 * write failures are only logged.
 */
package io.github.weldania.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.github.weldania.PivotHudMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class PivotHudConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path = FabricLoader.getInstance().getConfigDir().resolve("actionhud.json");
    /**
     * Stays at defaults until load succeeds; a failed read keeps whatever value this field already
     * holds.
     */
    private PivotHudConfig config = new PivotHudConfig();

    public PivotHudConfig load() {
        if (Files.notExists(path)) {
            save();
            return config;
        }

        try (Reader reader = Files.newBufferedReader(path)) {
            PivotHudConfig loaded = GSON.fromJson(reader, PivotHudConfig.class);
            // Gson yields null for an empty file, so the previous object is kept instead.
            if (loaded != null) {
                config = loaded;
            }
        } catch (IOException | JsonParseException exception) {
            PivotHudMod.LOGGER.warn("Failed to read ActionHUD config, using defaults", exception);
        }
        return config;
    }

    public PivotHudConfig config() {
        return config;
    }

    public void save() {
        try {
            // newBufferedWriter fails when the parent directory is missing.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            PivotHudMod.LOGGER.warn("Failed to save ActionHUD config", exception);
        }
    }
}
