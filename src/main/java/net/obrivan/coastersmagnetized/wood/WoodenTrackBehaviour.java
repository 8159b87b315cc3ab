package net.obrivan.coastersmagnetized.wood;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.BlockGetter;

/**
 * Remembers, on a wooden track anchor, which wood species its curve towards each
 * of its connections renders, keyed by the position of the connected anchor.
 */
public class WoodenTrackBehaviour extends BlockEntityBehaviour {

    public static final BehaviourType<WoodenTrackBehaviour> TYPE = new BehaviourType<>();

    private static final String KEY_LIST = "WoodenCurves";
    private static final String KEY_POS = "Pos";
    private static final String KEY_WOOD = "Wood";

    private final Map<BlockPos, String> woodByPeer = new HashMap<>();

    public WoodenTrackBehaviour(SmartBlockEntity be) {
        super(be);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public boolean isSafeNBT() {
        return true;
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        ListTag list = new ListTag();
        // List order follows HashMap iteration and is not stable between writes; read does not
        // depend on it.
        woodByPeer.forEach((peer, wood) -> {
            CompoundTag entry = new CompoundTag();
            entry.put(KEY_POS, NbtUtils.writeBlockPos(peer));
            entry.putString(KEY_WOOD, wood);
            list.add(entry);
        });
        nbt.put(KEY_LIST, list);
        super.write(nbt, registries, clientPacket);
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        // Cleared first so curves absent from the incoming tag do not survive a resync or reload.
        woodByPeer.clear();
        ListTag list = nbt.getList(KEY_LIST, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            String wood = entry.getString(KEY_WOOD);
            // Names not registered in WoodTypes are dropped, so this map only ever holds known
            // species after a read.
            if (!WoodTypes.isKnown(wood))
                continue;
            // Entries without a readable position are skipped. Keys are stored immutable so a
            // mutable position handed in cannot shift later.
            NbtUtils.readBlockPos(entry, KEY_POS).ifPresent(pos -> woodByPeer.put(pos.immutable(), wood));
        }
        super.read(nbt, registries, clientPacket);
    }

    /** The species of the curve towards {@code peer}, or {@code null} if none is set. */
    public String woodTowards(BlockPos peer) {
        return peer == null ? null : woodByPeer.get(peer.immutable());
    }

    /** Sets (or, with a {@code null} {@code wood}, clears) the species of one curve; returns whether anything changed. */
    public boolean setWood(BlockPos peer, String wood) {
        BlockPos key = peer.immutable();
        // remove and put both return the old value, so one comparison covers set, replace and
        // clear. A null peer throws here.
        String previous = wood == null ? woodByPeer.remove(key) : woodByPeer.put(key, wood);
        // An unchanged value returns before marking the block entity dirty or sending data.
        if (Objects.equals(previous, wood))
            return false;
        blockEntity.setChanged();
        // Pushes the new map to clients, whose read rebuilds it for rendering.
        blockEntity.sendData();
        return true;
    }

    /** The wooden track behaviour of {@code anchorPos}'s block entity, or {@code null} if it has none. */
    public static WoodenTrackBehaviour at(BlockGetter level, BlockPos anchorPos) {
        return get(level, anchorPos, TYPE);
    }

    /**
     * The species of the curve from {@code anchorPos} towards {@code peerPos},
     * or {@code null} for a plain (unwooded) track.
     */
    public static String woodBetween(BlockGetter level, BlockPos anchorPos, BlockPos peerPos) {
        WoodenTrackBehaviour behaviour = at(level, anchorPos);
        return behaviour == null ? null : behaviour.woodTowards(peerPos);
    }
}
