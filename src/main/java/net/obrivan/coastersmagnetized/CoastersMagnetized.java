/*
 * Wires the mod into the host: construction registers the server config and two listeners on the
 * game bus. When a coaster anchor block entity is built, the behaviour event gives it a mode, a
 * strength and a wood behaviour, each found later by its type. A server-side right-click on an
 * anchor either cycles the mode (iron) or writes the plank's wood into the records of each of its
 * curves at both ends, and it cancels the event when it acted.
 */
package net.obrivan.coastersmagnetized;

import com.simibubi.create.api.event.BlockEntityBehaviourEvent;

import dev.silvergold.simulatedcoasters.SimulatedCoastersBlocks;
import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlockEntity;

import net.obrivan.coastersmagnetized.config.CMConfig;
import net.obrivan.coastersmagnetized.magnet.MagnetScrollValue;
import net.obrivan.coastersmagnetized.magnet.MagnetizedAnchors;
import net.obrivan.coastersmagnetized.wood.WoodTypes;
import net.obrivan.coastersmagnetized.wood.WoodenTrackBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The mod: its server config, and the magnet, strength and wood behaviours of coaster anchors. */
@Mod("coastersmagnetized")
public final class CoastersMagnetized {

    public CoastersMagnetized(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, CMConfig.SPEC);
        NeoForge.EVENT_BUS.addListener(BlockEntityBehaviourEvent.class, CoastersMagnetized::addAnchorBehaviours);
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, CoastersMagnetized::onRightClickBlock);
    }

    private static void addAnchorBehaviours(BlockEntityBehaviourEvent event) {
        // forType runs the lambda only for anchor block entities; the three behaviours have
        // distinct types, so each one is reachable through getBehaviour.
        event.forType(SimulatedCoastersBlocks.COASTER_ANCHORPOINT_BE.get(), anchor -> {
            event.attach(new MagnetizedAnchors.ModeBehaviour(anchor));
            event.attach(MagnetScrollValue.create(anchor));
            event.attach(new WoodenTrackBehaviour(anchor));
        });
    }

    /** An iron ingot moves an anchor's mode on; planks set their wood on each of its curves. */
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        // Clicks on the client or on non-anchor blocks return without cancelling; the test shows
        // that a client-side iron click leaves the mode alone.
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof CoasterAnchorpointBlockEntity anchor)) return;
        // Null for anything that is not a known plank, such as iron.
        String wood = WoodTypes.fromPlank(event.getItemStack());
        // Iron is tested first, so it cycles the mode even on an anchor that has curves.
        if (event.getItemStack().is(Items.IRON_INGOT)) {
            anchor.getBehaviour(MagnetizedAnchors.ModeBehaviour.TYPE).cycleMode();
        } else if (wood != null && !anchor.getAnchorPeerCurvesView().isEmpty()) {
            for (BlockPos peer : anchor.getAnchorPeerCurvesView().keySet()) {
                WoodenTrackBehaviour.at(level, pos).setWood(peer, wood);
                // Both ends get the wood, so whichever end draws the curve shows it.
                WoodenTrackBehaviour peerWood = WoodenTrackBehaviour.at(level, peer);
                // A peer without a wood behaviour, such as a position with no anchor, is skipped,
                // and only this end records the wood.
                if (peerWood != null) peerWood.setWood(pos, wood);
            }
        } else {
            return;
        }
        // Cancelling marks the click as handled; the tests read isCanceled as whether the mod
        // acted.
        event.setCanceled(true);
    }
}
