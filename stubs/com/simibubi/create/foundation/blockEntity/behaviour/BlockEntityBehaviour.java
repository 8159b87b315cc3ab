// Stand-in for Create's BlockEntityBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;

public abstract class BlockEntityBehaviour {
    protected final SmartBlockEntity blockEntity;

    public BlockEntityBehaviour(SmartBlockEntity be) { blockEntity = be; }
    public abstract BehaviourType<?> getType();
    public boolean isSafeNBT() { return false; }
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}
    /**
     * Unlike Create, which catches a ConcurrentModificationException from getBlockEntity and gives
     * null, this stub lets it propagate.
     */
    public static <T extends BlockEntityBehaviour> T get(BlockGetter level, BlockPos pos, BehaviourType<T> type) {
        return level.getBlockEntity(pos) instanceof SmartBlockEntity be ? be.getBehaviour(type) : null;
    }
}
