// Stand-in for Minecraft's Level, client-side unless a ServerLevel.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public boolean isClientSide() { return !(this instanceof ServerLevel); }
    public void setBlockAndUpdate(BlockPos pos, BlockState state) { states.put(pos, state); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity be) { be.setLevel(this); blockEntities.put(be.getBlockPos(), be); }
    /**
     * Any adjacent signal source counts here; Minecraft checks each neighbour's actual signal
     * strength toward this position.
     */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction side : Direction.values())
            if (states.containsKey(pos.relative(side)) && states.get(pos.relative(side)).isSignalSource()) return true;
        return false;
    }
}
