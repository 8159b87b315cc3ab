// Stand-in for Flywheel's PartialModel.
package dev.engine_room.flywheel.lib.model.baked;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record PartialModel(ResourceLocation modelLocation) {
    private static final Map<ResourceLocation, PartialModel> ALL = new HashMap<>();

    /**
     * Unlike Flywheel's, this one never gets a baked model.
     */
    public static PartialModel of(ResourceLocation id) { return ALL.computeIfAbsent(id, PartialModel::new); }
}
