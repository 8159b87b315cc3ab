// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos immutable() { return this; }
    public BlockPos relative(Direction side) { return new BlockPos(x + side.getNormal().x, y + side.getNormal().y, z + side.getNormal().z); }
}
