package net.obrivan.coastersmagnetized.magnet;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;

/** The magnet mode of each anchor, kept on its block entity, and the state its track renders with. */
public final class MagnetizedAnchors {

    private MagnetizedAnchors() {}

    /** The anchor's mode, or {@code NONE} when it has no mode behaviour. */
    public static AnchorMode modeOf(BlockGetter level, BlockPos anchorPos) {
        ModeBehaviour behaviour = BlockEntityBehaviour.get(level, anchorPos, ModeBehaviour.TYPE);
        return behaviour == null ? AnchorMode.NONE : behaviour.mode;
    }

    /** The mode the track mesh is drawn with, from the client's synced copy of the anchor. */
    public static AnchorMode modeForRender(Level level, BlockPos anchorPos) {
        return modeOf(level, anchorPos);
    }

    /** Whether the anchor's track is drawn powered: a redstone signal reaches the anchor. */
    public static boolean isPoweredForRender(Level level, BlockPos anchorPos) {
        return level.hasNeighborSignal(anchorPos);
    }

    /** Remembers an anchor's mode; saved, and sent to clients when it changes. */
    public static class ModeBehaviour extends BlockEntityBehaviour {

        public static final BehaviourType<ModeBehaviour> TYPE = new BehaviourType<>();

        private static final String KEY_MODE = "MagnetMode";

        private AnchorMode mode = AnchorMode.NONE;

        public ModeBehaviour(SmartBlockEntity be) {
            super(be);
        }

        @Override
        public BehaviourType<?> getType() {
            return TYPE;
        }

        @Override
        public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
            nbt.putString(KEY_MODE, mode.name());
            super.write(nbt, registries, clientPacket);
        }

        @Override
        public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
            // A missing or unknown name reads as NONE.
            String name = nbt.getString(KEY_MODE);
            mode = AnchorMode.NONE;
            for (AnchorMode candidate : AnchorMode.values())
                if (candidate.name().equals(name))
                    mode = candidate;
            super.read(nbt, registries, clientPacket);
        }

        /** Moves the mode on: NONE, MAGNET, BRAKE, then NONE again. */
        public void cycleMode() {
            AnchorMode[] modes = AnchorMode.values();
            mode = modes[(mode.ordinal() + 1) % modes.length];
            blockEntity.setChanged();
            blockEntity.sendData();
        }
    }
}
