package net.obrivan.coastersmagnetized.client;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlockEntity;

import java.util.HashMap;
import java.util.Map;

import net.obrivan.coastersmagnetized.wood.WoodTypes;
import net.obrivan.coastersmagnetized.wood.WoodenTrackBehaviour;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/** Registers the per-wood rail mesh models, one model set per wood type. */
@EventBusSubscriber(modid = "coastersmagnetized", value = Dist.CLIENT)
public final class WoodenTrackModels {

    /**
     * The full path is block/track/wood/<wood>/<part>, as built by model().
     */
    private static final String BASE = "block/track/wood/";

    /** Render parts each wooden track composes, one model per part and wood. */
    private static final String[] PART_NAMES = {"segment_left", "segment_right", "tie", "segment_center_beam"};

    /** Per-wood variants, built once. */
    private static final Map<String, MagneticTrackModels.Variant> BY_WOOD = new HashMap<>();
    static {
        // One entry per wood from WoodTypes.all(). The map is filled only here and only read
        // afterward.
        for (String wood : WoodTypes.all()) {
            BY_WOOD.put(wood, new MagneticTrackModels.Variant(
                    PartialModel.of(model(wood, "segment_left")),
                    PartialModel.of(model(wood, "segment_right")),
                    PartialModel.of(model(wood, "tie")),
                    PartialModel.of(model(wood, "segment_center_beam"))));
        }
    }

    private WoodenTrackModels() {}

    private static ResourceLocation model(String wood, String part) {
        return ResourceLocation.fromNamespaceAndPath("coastersmagnetized", BASE + wood + "/" + part);
    }

    @SubscribeEvent
    static void registerAdditional(ModelEvent.RegisterAdditional event) {
        // This walks the same WoodTypes.all() list as the static block, so it registers wood count
        // × 4 models.
        for (String wood : WoodTypes.all()) {
            for (String part : PART_NAMES) {
                event.register(ModelResourceLocation.standalone(model(wood, part)));
            }
        }
    }

    /** The wood mesh for {@code anchor} <-> {@code peerPos}.
     *  Returns {@code null} off-level, when no wood lies between the ends, or for an unmapped wood. */
    public static MagneticTrackModels.Variant variantFor(CoasterAnchorpointBlockEntity anchor, BlockPos peerPos) {
        // The anchor is dereferenced without a null check. MagneticTrackModels.variantFor checks
        // it before calling.
        Level level = anchor.getLevel();
        if (level == null) return null;
        String wood = WoodenTrackBehaviour.woodBetween(level, anchor.getBlockPos(), peerPos);
        // The result is null both when no wood lies between the ends and when the wood has no
        // entry in BY_WOOD.
        return wood == null ? null : BY_WOOD.get(wood);
    }
}
