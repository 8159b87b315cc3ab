// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public final class Items {
    public static final Item IRON_INGOT = new Item(), OAK_PLANKS = new Item(), SPRUCE_PLANKS = new Item(),
            BIRCH_PLANKS = new Item(), JUNGLE_PLANKS = new Item(), ACACIA_PLANKS = new Item(),
            DARK_OAK_PLANKS = new Item(), MANGROVE_PLANKS = new Item(), CHERRY_PLANKS = new Item(),
            BAMBOO_PLANKS = new Item(), CRIMSON_PLANKS = new Item(), WARPED_PLANKS = new Item();
}
