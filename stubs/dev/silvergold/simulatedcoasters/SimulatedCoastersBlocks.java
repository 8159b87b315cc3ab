// Stand-in for the coaster mod's block registry.
package dev.silvergold.simulatedcoasters;

import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlockEntity;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class SimulatedCoastersBlocks {
    public static final Supplier<BlockEntityType<CoasterAnchorpointBlockEntity>> COASTER_ANCHORPOINT_BE =
            Optional.of(new BlockEntityType<CoasterAnchorpointBlockEntity>())::get;
}
