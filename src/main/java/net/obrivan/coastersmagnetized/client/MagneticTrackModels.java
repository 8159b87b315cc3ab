/*
 * Registers standalone rail models for eight base paths, four parts each, and at render time picks
 * one four-part model set for the curve between an anchor and its peer. The two ends' render modes
 * are merged: brake wins over magnet, an active mode wins over an inactive one, and if neither end
 * is active the wooden meshes decide. Within the chosen mode, the powered and dyed state selects
 * one of four variants. Wooden track models return the same Variant record, so callers handle one
 * type either way.
 */
package net.obrivan.coastersmagnetized.client;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.silvergold.simulatedcoasters.client.track.CoasterTrackDyedBezierModels;
import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlockEntity;

import java.util.List;

import net.obrivan.coastersmagnetized.magnet.AnchorMode;
import net.obrivan.coastersmagnetized.magnet.MagnetizedAnchors;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/** Registers the magnetic rail mesh models (magnetic + brake, idle / powered / dyed / powered_dyed). */
@EventBusSubscriber(modid = "coastersmagnetized", value = Dist.CLIENT)
public final class MagneticTrackModels {

    /**
     * Each base ends in a slash because model() appends the part name directly to it.
     */
    private static final String MAGNET = "block/track/magnetic/";
    private static final String MAGNET_POWERED = "block/track/magnetic/powered/";
    private static final String MAGNET_DYED = "block/track/magnetic/dyed/";
    private static final String MAGNET_POWERED_DYED = "block/track/magnetic/powered_dyed/";
    private static final String BRAKE = "block/track/brake/";
    private static final String BRAKE_POWERED = "block/track/brake/powered/";
    private static final String BRAKE_DYED = "block/track/brake/dyed/";
    private static final String BRAKE_POWERED_DYED = "block/track/brake/powered_dyed/";

    public record Variant(PartialModel leftSegment, PartialModel rightSegment, PartialModel tie, PartialModel centerBeam) {}

    /**
     * Used only for registration; variant() spells the same four names itself, so both lists must
     * stay in step or a looked-up model will not have been registered.
     */
    private static final List<String> PART_NAMES = List.of(
            "segment_left", "segment_right", "tie", "segment_center_beam");

    /** Every base path the variants live under. */
    private static final List<String> BASES = List.of(
            MAGNET, MAGNET_POWERED, MAGNET_DYED, MAGNET_POWERED_DYED,
            BRAKE, BRAKE_POWERED, BRAKE_DYED, BRAKE_POWERED_DYED);

    /** The four model sets (idle / powered / dyed / powered_dyed) of one track, chosen by state. */
    private record ModeVariants(Variant idle, Variant powered, Variant idleDyed, Variant poweredDyed) {

        /**
         * Dyed is checked first, so powered=true and dyed=true gives poweredDyed, while
         * powered=false and dyed=false gives idle.
         */
        Variant pick(boolean powered, boolean dyed) {
            if (dyed) return powered ? poweredDyed() : idleDyed();
            return powered ? powered() : idle();
        }
    }

    private static final ModeVariants MAGNET_VARIANTS =
            new ModeVariants(variant(MAGNET), variant(MAGNET_POWERED), variant(MAGNET_DYED), variant(MAGNET_POWERED_DYED));

    private static final ModeVariants BRAKE_VARIANTS =
            new ModeVariants(variant(BRAKE), variant(BRAKE_POWERED), variant(BRAKE_DYED), variant(BRAKE_POWERED_DYED));

    private MagneticTrackModels() {}

    /**
     * For example, MAGNET with "tie" gives coastersmagnetized:block/track/magnetic/tie.
     */
    private static ResourceLocation model(String base, String name) {
        return ResourceLocation.fromNamespaceAndPath("coastersmagnetized", base + name);
    }

    private static Variant variant(String base) {
        return new Variant(
                PartialModel.of(model(base, "segment_left")),
                PartialModel.of(model(base, "segment_right")),
                PartialModel.of(model(base, "tie")),
                PartialModel.of(model(base, "segment_center_beam")));
    }

    @SubscribeEvent
    static void registerAdditional(ModelEvent.RegisterAdditional event) {
        // Every base/part pair is registered, covering all eight sets that MAGNET_VARIANTS and
        // BRAKE_VARIANTS can return.
        for (String base : BASES) {
            for (String name : PART_NAMES) {
                event.register(ModelResourceLocation.standalone(model(base, name)));
            }
        }
    }

    /**
     * The model set for {@code anchor} ↔ {@code peerPos}, chosen by mode then powered/dyed.
     * Mixed MAGNET/BRAKE pairs render as brake. If neither end is magnetic/brake, the wooden
     * track models decide (which may be {@code null}).
     */
    public static Variant variantFor(CoasterAnchorpointBlockEntity anchor, BlockPos peerPos) {
        // A missing anchor or level yields null rather than a model set.
        if (anchor == null) return null;
        Level level = anchor.getLevel();
        BlockPos anchorPos = anchor.getBlockPos();
        if (level == null) return null;
        AnchorMode anchorMode = MagnetizedAnchors.modeForRender(level, anchorPos);
        AnchorMode peerMode = MagnetizedAnchors.modeForRender(level, peerPos);
        // MAGNET plus BRAKE gives BRAKE, and an inactive anchor with a MAGNET peer gives MAGNET.
        // If both ends are inactive, peerMode is kept and the check below sends the call to the
        // wooden models.
        AnchorMode mode = (anchorMode == AnchorMode.BRAKE || peerMode == AnchorMode.BRAKE)
                ? AnchorMode.BRAKE : (anchorMode.isActive() ? anchorMode : peerMode);
        if (!mode.isActive()) {
            // Not magnetic/brake — fall back to the per-wood rail mesh.
            return WoodenTrackModels.variantFor(anchor, peerPos);
        }
        // Only an end whose own mode matches the chosen one can power it. A powered MAGNET anchor
        // paired with an unpowered BRAKE peer therefore renders as idle brake.
        boolean powered = (anchorMode == mode && MagnetizedAnchors.isPoweredForRender(level, anchorPos))
                || (peerMode == mode && MagnetizedAnchors.isPoweredForRender(level, peerPos));
        ModeVariants variants = mode == AnchorMode.BRAKE ? BRAKE_VARIANTS : MAGNET_VARIANTS;
        return variants.pick(powered, isDyed(anchor, peerPos));
    }

    /** Whether the curve toward the peer carries a rail or beam dye tint. */
    private static boolean isDyed(CoasterAnchorpointBlockEntity anchor, BlockPos peerPos) {
        // Either tint alone, rail or beam, is enough to select a dyed variant.
        return CoasterTrackDyedBezierModels.hasDyedRailTint(anchor.getPeerCurveRailDiffuseRgb(peerPos))
                || CoasterTrackDyedBezierModels.hasDyedBeamTint(anchor.getPeerCurveBeamDiffuseRgb(peerPos));
    }
}
