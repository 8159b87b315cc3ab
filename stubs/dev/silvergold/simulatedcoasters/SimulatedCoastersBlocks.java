// Stand-in for the coaster mod's block registry.
package dev.silvergold.simulatedcoasters;

import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlockEntity;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class SimulatedCoastersBlocks {
    private static final BlockEntityType<CoasterAnchorpointBlockEntity> ANCHORPOINT = new BlockEntityType<>();
    public static final Supplier<BlockEntityType<CoasterAnchorpointBlockEntity>> COASTER_ANCHORPOINT_BE = () -> ANCHORPOINT;
}
