// Example host: does the loader's and the game's part in the stand-in host, and prints what the host would get.
package net.obrivan.coastersmagnetized.example;

import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.silvergold.simulatedcoasters.track.graph.CoasterPathEdge;

import java.nio.file.Path;
import java.util.Map;

import net.obrivan.coastersmagnetized.CoastersMagnetized;
import net.obrivan.coastersmagnetized.client.MagneticTrackModels;
import net.obrivan.coastersmagnetized.client.WoodenTrackModels;
import net.obrivan.coastersmagnetized.magnet.MagnetBoost;
import net.obrivan.coastersmagnetized.wood.WoodenTrackBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Plays both the loader and the game against the stubbed host. It builds the mod, sets up three
 * anchors in a row, clicks them as a player would and prints what the mod computes.
 */
public final class ExampleHost {
    /**
     * The one level that every anchor, click and MagnetBoost query uses, so the modes, power and
     * curves set up in main are what the boost code reads.
     */
    private static final ServerLevel LEVEL = new ServerLevel();

    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        // Constructing the mod registers its server config and its game-bus listeners, which has
        // to happen before any anchor is built or clicked.
        new CoastersMagnetized(modBus, new ModContainer("coastersmagnetized", Path.of("config")));
        // The model classes go on the mod bus so the RegisterAdditional event posted next reaches
        // them; the test expects 76 models from it.
        modBus.register(MagneticTrackModels.class);
        modBus.register(WoodenTrackModels.class);
        System.out.println("models registered: " + modBus.post(new ModelEvent.RegisterAdditional()).models.size());

        // The anchors sit 8 blocks apart along x: A at 0, B at 8 and C at 16.
        BlockPos a = new BlockPos(0, 64, 0), b = new BlockPos(8, 64, 0), c = new BlockPos(16, 64, 0);
        // A is powered and records its curve to B with rail colour 0xCC3333; B's own record of
        // that curve, made on the next line, is undyed.
        var anchorA = anchor(a, true, 0xCC3333, b);
        var anchorB = anchor(b, false, 0, a, c);
        anchor(c, true, 0, b);
        // Iron moves a mode on one step from NONE, so A (one click) ends as MAGNET and C (two
        // clicks) as BRAKE, while B stays NONE.
        for (BlockPos pos : new BlockPos[] {a, c, c}) click(pos, Items.IRON_INGOT);
        // Planks at B set the wood on both of B's curves, and the handler also writes spruce into
        // A's and C's records of those curves.
        click(b, Items.SPRUCE_PLANKS);
        ScrollValueBehaviour strength = anchorA.getBehaviour(ScrollValueBehaviour.TYPE);
        // Half strength: with the default acceleration of 0.05, the A-B edge gets 0.025 per tick
        // per tick.
        strength.setValue(50);
        var board = strength.createBoard(null, null);
        // Saving B and loading the tag back runs every behaviour's write and read, so the wood
        // printed below has come through the saved tag.
        anchorB.loadWithComponents(anchorB.saveWithoutMetadata(null), null);
        System.out.println("acceleration A-B: " + MagnetBoost.accelerationFor(LEVEL, new CoasterPathEdge(a, b))
                + "\nstrength board: " + board.title().key() + ", " + board.min() + ".." + board.max() + ", "
                + board.formatter().apply(strength.getValue())
                + "\nmesh A->B: " + mesh(anchorA, b) + ", B->A: " + mesh(anchorB, a) + ", B->C: " + mesh(anchorB, c)
                + "\nwood B-A after reload: " + anchorB.getBehaviour(WoodenTrackBehaviour.TYPE).woodTowards(a));

        // Starting at 0.9 with 0.025 per tick and the default ceiling of 1.0, this prints 0.925,
        // 0.950, 0.975, 1.000, 1.000, because the push stops at the ceiling.
        double speed = 0.9;
        System.out.print("carriage over magnet A-B:");
        for (int tick = 0; tick < 5; tick++)
            System.out.printf(" %.3f", speed = MagnetBoost.speedAfterTick(LEVEL, new CoasterPathEdge(a, b), speed));
        System.out.print("\ncarriage over brake B-C:");
        // C is a powered brake at the default strength of 100, so speed falls by 0.05 a tick. The
        // brake stops at zero without reversing, and the loop ends once speed drops under the
        // direction threshold.
        while (speed >= MagnetBoost.MIN_SPEED_TO_PICK_DIRECTION)
            System.out.printf(" %.3f", speed = MagnetBoost.speedAfterTick(LEVEL, new CoasterPathEdge(b, c), speed));
        System.out.println();
    }

    /**
     * Places an upward-facing anchor in the level before adding curves, since the click handler
     * and MagnetBoost find anchors through the level. Curves are added only on this side, so main
     * lists each curve from both ends itself.
     */
    private static CoasterAnchorpointBlockEntity anchor(BlockPos pos, boolean powered, int railRgb, BlockPos... peers) {
        var anchor = new CoasterAnchorpointBlockEntity(pos, new BlockState(Map.of(CoasterAnchorpointBlock.FACING, Direction.UP), false));
        LEVEL.setBlockEntity(anchor);
        for (BlockPos peer : peers) anchor.addPeerCurve(peer, railRgb, 0);
        // Power comes from a powered block state directly below the anchor, which
        // hasNeighborSignal on the anchor picks up.
        if (powered) LEVEL.setBlockAndUpdate(pos.relative(Direction.DOWN), new BlockState(Map.of(), true));
        return anchor;
    }

    private static void click(BlockPos pos, Item item) {
        // Posts the right-click the game would fire on the game bus, where the mod's handler picks
        // it up.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(LEVEL, pos, new ItemStack(item)));
    }

    private static String mesh(CoasterAnchorpointBlockEntity anchor, BlockPos peer) {
        // Gives the tie model path of the variant chosen for the curve towards peer. variantFor
        // gives null when there is no such curve, but every pair asked about here has one.
        return MagneticTrackModels.variantFor(anchor, peer).tie().modelLocation().path();
    }
}
