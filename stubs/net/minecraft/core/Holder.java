// Stand-in for Minecraft's Holder: a registry value, known by its key when it has one.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(Optional<ResourceKey<T>> unwrapKey) {
}
