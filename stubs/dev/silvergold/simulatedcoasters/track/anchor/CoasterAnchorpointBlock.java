// Stand-in for the coaster mod's anchor block.
package dev.silvergold.simulatedcoasters.track.anchor;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class CoasterAnchorpointBlock {
    public static final Property<Direction> FACING = new Property<>();
}
