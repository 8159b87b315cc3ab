// Stand-in for Create's ValueBoxTransform.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class ValueBoxTransform {
    public abstract Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state);

    public abstract static class Sided extends ValueBoxTransform {
        protected Direction direction = Direction.SOUTH;

        public Sided fromSide(Direction side) { direction = side; return this; }
        protected abstract Vec3 getSouthLocation();
        protected boolean isSideActive(BlockState state, Direction side) { return true; }

        // The south location turned onto the side looked at; null on an inactive side.
        public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
            // Create's Sided does no side check here; it tests isSideActive in shouldRender and
            // testHit.
            if (!isSideActive(state, direction)) return null;
            Vec3 s = getSouthLocation();
            double x = s.x() - .5, y = s.y() - .5, z = s.z() - .5;
            Vec3 turned = switch (direction) {
                case NORTH -> new Vec3(-x, y, -z);
                case EAST -> new Vec3(z, y, -x);
                case WEST -> new Vec3(-z, y, x);
                case UP -> new Vec3(x, z, -y);
                case DOWN -> new Vec3(x, -z, y);
                default -> new Vec3(x, y, z);
            };
            return turned.add(new Vec3(.5, .5, .5));
        }
    }
}
