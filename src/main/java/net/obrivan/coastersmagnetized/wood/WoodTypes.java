package net.obrivan.coastersmagnetized.wood;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The wood species of vanilla plank items, keyed by plank item and kept in
 * registration order.
 */
public final class WoodTypes {

    /**
     * Insertion order is kept so that all() lists species in the order they are registered below.
     */
    private static final Map<Item, String> BY_PLANK = new LinkedHashMap<>();

    static {
        register(Items.OAK_PLANKS, "oak");
        register(Items.SPRUCE_PLANKS, "spruce");
        register(Items.BIRCH_PLANKS, "birch");
        register(Items.JUNGLE_PLANKS, "jungle");
        register(Items.ACACIA_PLANKS, "acacia");
        register(Items.DARK_OAK_PLANKS, "dark_oak");
        register(Items.MANGROVE_PLANKS, "mangrove");
        register(Items.CHERRY_PLANKS, "cherry");
        register(Items.BAMBOO_PLANKS, "bamboo");
        register(Items.CRIMSON_PLANKS, "crimson");
        register(Items.WARPED_PLANKS, "warped");
    }

    private WoodTypes() {
    }

    private static void register(Item plank, String name) {
        BY_PLANK.put(plank, name);
    }

    /** The species of a vanilla plank stack, or {@code null} if not a vanilla species. */
    public static String fromPlank(ItemStack stack) {
        // Items not registered here, including air from an empty stack, give null.
        return stack == null ? null : BY_PLANK.get(stack.getItem());
    }

    /** Whether {@code wood} is one of the registered vanilla species. */
    public static boolean isKnown(String wood) {
        return wood != null && BY_PLANK.containsValue(wood);
    }

    public static List<String> all() {
        // Returns a copy, so callers cannot change the registry; registered names are never null,
        // which List.copyOf requires.
        return List.copyOf(BY_PLANK.values());
    }
}
