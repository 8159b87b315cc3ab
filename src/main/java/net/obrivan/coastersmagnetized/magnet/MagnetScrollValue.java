package net.obrivan.coastersmagnetized.magnet;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlock;

import net.createmod.catnip.math.VecHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The magnet's scroll-set acceleration percentage (0..100), added via Create's
 * {@link ScrollValueBehaviour} so the anchor gets the mouse-wheel value editor. The label
 * text follows the anchor mode.
 */
public final class MagnetScrollValue {

    /** Default (and maximum) percentage of the configured maximum acceleration. */
    public static final int MAX_PERCENT = 100;

    private MagnetScrollValue() {}

    /** Attach the acceleration scroll value; its label follows the anchor's magnet/brake mode. */
    public static ScrollValueBehaviour create(SmartBlockEntity blockEntity) {
        // The MAGNET label is only the initial text. createBoard replaces it each time the editor
        // opens.
        ScrollValueBehaviour behaviour = new ScrollValueBehaviour(
                Component.translatable(AnchorMode.MAGNET.settingKey()), blockEntity, new MagnetValueBox()) {
            @Override
            public ValueSettingsBoard createBoard(Player player, BlockHitResult hitResult) {
                // key by mode at interaction time — the displayed kind changes with the mode
                setLabel(Component.translatable(
                        MagnetizedAnchors.modeOf(blockEntity.getLevel(), blockEntity.getBlockPos()).settingKey()));
                return super.createBoard(player, hitResult);
            }
        };
        // Values are limited to 0..100 percent. New anchors start at 100, the same value percentAt
        // assumes when no behaviour is attached.
        behaviour.between(0, MAX_PERCENT);
        behaviour.value = MAX_PERCENT;
        behaviour.withFormatter(v -> v + "%");
        // The editor is available only while the anchor is in an active mode.
        behaviour.onlyActiveWhen(() -> MagnetizedAnchors
                .modeOf(blockEntity.getLevel(), blockEntity.getBlockPos()).isActive());
        return behaviour;
    }

    /** The live scroll percentage at a magnet anchor (0..100) — 100 when no behavior is attached. */
    public static int percentAt(BlockGetter level, BlockPos anchorPos) {
        ScrollValueBehaviour behaviour = BlockEntityBehaviour.get(level, anchorPos, ScrollValueBehaviour.TYPE);
        // A missing behaviour reads as full strength, matching the default.
        return behaviour == null ? MAX_PERCENT : behaviour.getValue();
    }

    /**
     * Places the settings window on the sides off the anchor's facing axis, shifted from the
     * face center against the facing direction.
     */
    private static final class MagnetValueBox extends ValueBoxTransform.Sided {
        /** How far the window steps from the face center toward the plate, in blocks. */
        private static final double SHIFT_TOWARD_PLATE = 0.25;

        @Override
        protected Vec3 getSouthLocation() {
            // This is the south face center, half a pixel inside the block (15.5/16). Sided places
            // the other active sides from this point.
            return VecHelper.voxelSpace(8, 8, 15.5);
        }

        @Override
        public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
            Vec3 faceCenter = super.getLocalOffset(level, pos, state);
            // Without a face position or a FACING property, the position is left unshifted.
            if (faceCenter == null || !state.hasProperty(CoasterAnchorpointBlock.FACING)) return faceCenter;
            Direction facing = state.getValue(CoasterAnchorpointBlock.FACING);
            // This moves 0.25 blocks opposite the facing normal. For example, facing north
            // (0,0,-1) shifts the window by +0.25 on z.
            return faceCenter.add(Vec3.atLowerCornerOf(facing.getNormal()).scale(-SHIFT_TOWARD_PLATE));
        }

        @Override
        protected boolean isSideActive(BlockState state, Direction direction) {
            if (!state.hasProperty(CoasterAnchorpointBlock.FACING)) return false;
            // Sides on the facing axis get no window. For example, an anchor facing up shows it
            // only on its four horizontal sides.
            return direction.getAxis() != state.getValue(CoasterAnchorpointBlock.FACING).getAxis();
        }
    }
}
