// Stand-in for the coaster mod's CoasterPathEdge.
package dev.silvergold.simulatedcoasters.track.graph;

import net.minecraft.core.BlockPos;

public record CoasterPathEdge(BlockPos from, BlockPos to) {}
