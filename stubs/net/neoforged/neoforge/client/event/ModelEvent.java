// Stand-in for NeoForge's ModelEvent.
package net.neoforged.neoforge.client.event;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;

public final class ModelEvent {
    public static class RegisterAdditional extends Event {
        public final Set<ModelResourceLocation> models = new HashSet<>();

        public void register(ModelResourceLocation model) { models.add(model); }
    }
}
