// Stand-in for the coaster mod's anchor block entity.
package dev.silvergold.simulatedcoasters.track.anchor;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.silvergold.simulatedcoasters.SimulatedCoastersBlocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CoasterAnchorpointBlockEntity extends SmartBlockEntity {
    private final Map<BlockPos, int[]> railAndBeamRgbByPeer = new HashMap<>();

    public CoasterAnchorpointBlockEntity(BlockPos pos, BlockState state) {
        super(SimulatedCoastersBlocks.COASTER_ANCHORPOINT_BE.get(), pos, state);
    }

    public void addPeerCurve(BlockPos peer, int railRgb, int beamRgb) { railAndBeamRgbByPeer.put(peer, new int[] {railRgb, beamRgb}); }
    public Map<BlockPos, int[]> getAnchorPeerCurvesView() { return Map.copyOf(railAndBeamRgbByPeer); }
    public int getPeerCurveRailDiffuseRgb(BlockPos peer) { return railAndBeamRgbByPeer.getOrDefault(peer, new int[2])[0]; }
    public int getPeerCurveBeamDiffuseRgb(BlockPos peer) { return railAndBeamRgbByPeer.getOrDefault(peer, new int[2])[1]; }
}
