// Stand-in for Minecraft's NbtUtils.
package net.minecraft.nbt;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class NbtUtils {
    public static Tag writeBlockPos(BlockPos pos) { return new IntArrayTag(new int[] {pos.x(), pos.y(), pos.z()}); }
    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        // Minecraft also returns empty unless the array holds exactly three ints.
        return tag.get(key) instanceof IntArrayTag t ? Optional.of(new BlockPos(t.data[0], t.data[1], t.data[2])) : Optional.empty();
    }

    record IntArrayTag(int[] data) implements Tag {}
}
