// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Map<Property<?>, Object> values, boolean isSignalSource) {
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }
    /**
     * An absent property gives null here; Minecraft throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }
}
