// Stand-in for Create's SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.api.event.BlockEntityBehaviourEvent;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;

public class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    public CompoundTag sentData;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        NeoForge.EVENT_BUS.post(new BlockEntityBehaviourEvent(this, behaviours));
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) { return (T) behaviours.get(type); }
    /**
     * This stub only keeps the client tag in sentData; Create's sendData sends a block update to
     * clients.
     */
    public void sendData() { sentData = save(true); }
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { return save(false); }

    private CompoundTag save(boolean clientPacket) {
        CompoundTag tag = new CompoundTag();
        behaviours.values().forEach(b -> b.write(tag, null, clientPacket));
        return tag;
    }

    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        behaviours.values().forEach(b -> b.read(tag, registries, false));
    }
}
