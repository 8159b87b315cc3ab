// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record Vec3(double x, double y, double z) {
    public static Vec3 atLowerCornerOf(BlockPos pos) { return new Vec3(pos.x(), pos.y(), pos.z()); }
    public Vec3 add(Vec3 o) { return new Vec3(x + o.x, y + o.y, z + o.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
}
