// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos immutable() { return this; }
    public BlockPos relative(Direction side) {
        BlockPos n = side.getNormal();
        return new BlockPos(x + n.x, y + n.y, z + n.z);
    }
}
