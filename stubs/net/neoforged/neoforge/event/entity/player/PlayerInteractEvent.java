// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public final class PlayerInteractEvent {
    public static class RightClickBlock extends Event implements ICancellableEvent {
        private final Level level;
        private final BlockPos pos;
        private final ItemStack itemStack;

        /**
         * Takes no player, hand or hit result; NeoForge's event is built from those and gets the
         * level from the player.
         */
        public RightClickBlock(Level level, BlockPos pos, ItemStack itemStack) { this.level = level; this.pos = pos; this.itemStack = itemStack; }

        public Level getLevel() { return level; }
        public BlockPos getPos() { return pos; }
        public ItemStack getItemStack() { return itemStack; }
    }
}
