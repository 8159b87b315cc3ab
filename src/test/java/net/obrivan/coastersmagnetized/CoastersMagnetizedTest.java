/*
 * Drives the mod end to end through the stubbed host. start builds the mod once with a temporary
 * config folder and registers the model classes, and each test then works in its own fresh
 * ServerLevel. Anchors are set up the way a player would set them up, by posting right-clicks, so
 * mode, wood and sync all pass through the same handler. The tests check model registration, mode
 * cycling with save and sync, wooden curves, acceleration, the strength editor, mesh choice,
 * per-tick speed and the server config file.
 */
package net.obrivan.coastersmagnetized;

import static net.obrivan.coastersmagnetized.magnet.AnchorMode.*;
import static net.obrivan.coastersmagnetized.magnet.MagnetBoost.accelerationFor;
import static net.obrivan.coastersmagnetized.magnet.MagnetBoost.speedAfterTick;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.silvergold.simulatedcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.silvergold.simulatedcoasters.track.graph.CoasterPathEdge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.obrivan.coastersmagnetized.client.MagneticTrackModels;
import net.obrivan.coastersmagnetized.client.WoodenTrackModels;
import net.obrivan.coastersmagnetized.config.CMConfig;
import net.obrivan.coastersmagnetized.magnet.AnchorMode;
import net.obrivan.coastersmagnetized.magnet.MagnetBoost;
import net.obrivan.coastersmagnetized.magnet.MagnetizedAnchors;
import net.obrivan.coastersmagnetized.wood.WoodenTrackBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoastersMagnetizedTest {
    static final IEventBus MOD_BUS = BusBuilder.builder().build();
    static final BlockState FACING_UP = new BlockState(Map.of(CoasterAnchorpointBlock.FACING, Direction.UP), false);
    /**
     * Static because JUnit fills a static TempDir before BeforeAll runs, and the mod is built
     * there.
     */
    @TempDir
    static Path configDir;
    /**
     * JUnit makes a new test instance for each method, so anchors never carry over from one test
     * to the next.
     */
    final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void start() {
        new CoastersMagnetized(MOD_BUS, new ModContainer("coastersmagnetized", configDir));
        MOD_BUS.register(MagneticTrackModels.class);
        MOD_BUS.register(WoodenTrackModels.class);
    }

    static BlockPos at(int x) {
        return new BlockPos(x, 0, 0);
    }

    /**
     * Iron steps the mode in declaration order, so clicking mode.ordinal() times from NONE gives
     * the wanted mode: 0 clicks for NONE, 1 for MAGNET, 2 for BRAKE. The block entity must be in
     * the level first, or the handler finds no anchor; power comes from a powered block directly
     * above.
     */
    CoasterAnchorpointBlockEntity anchor(int x, AnchorMode mode, boolean powered) {
        var anchor = new CoasterAnchorpointBlockEntity(at(x), FACING_UP);
        level.setBlockEntity(anchor);
        for (int i = 0; i < mode.ordinal(); i++) click(level, x, Items.IRON_INGOT);
        if (powered) level.setBlockAndUpdate(new BlockPos(x, 1, 0), new BlockState(Map.of(), true));
        return anchor;
    }

    /**
     * Records the curve at both ends, with the colours only on a's side; b's record stays undyed.
     */
    static void connect(CoasterAnchorpointBlockEntity a, CoasterAnchorpointBlockEntity b, int railRgb, int beamRgb) {
        a.addPeerCurve(b.getBlockPos(), railRgb, beamRgb);
        b.addPeerCurve(a.getBlockPos(), 0, 0);
    }

    /**
     * True when the handler acted and cancelled the event.
     */
    static boolean click(Level level, int x, Item item) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(level, at(x), new ItemStack(item))).isCanceled();
    }

    static CoasterPathEdge edge(int from, int to) {
        return new CoasterPathEdge(at(from), at(to));
    }

    static String mesh(CoasterAnchorpointBlockEntity anchor, int peer) {
        var variant = MagneticTrackModels.variantFor(anchor, at(peer));
        return variant == null ? null : variant.tie().modelLocation().path();
    }

    @Test
    void registersEveryTrackModelWithAPlaceholder() {
        var models = MOD_BUS.post(new ModelEvent.RegisterAdditional()).models;
        // Every registered model must also have a JSON file on the classpath.
        assertEquals(76, models.size());
        for (var model : models)
            assertNotNull(getClass().getResource("/assets/coastersmagnetized/models/" + model.id().path() + ".json"));
    }

    @Test
    void ironCyclesTheModeWhichIsSavedAndSynced() {
        var anchor = anchor(0, NONE, false);
        // From NONE the order runs MAGNET, BRAKE, back to NONE, then MAGNET, and every one of
        // these clicks is handled.
        for (AnchorMode mode : new AnchorMode[] {MAGNET, BRAKE, NONE, MAGNET}) {
            assertTrue(click(level, 0, Items.IRON_INGOT));
            assertEquals(mode, MagnetizedAnchors.modeOf(level, at(0)));
        }
        // A plain Level plays the client: its copy of the anchor is only fed tags, and a click on
        // it is ignored.
        Level client = new Level();
        var copy = new CoasterAnchorpointBlockEntity(at(0), FACING_UP);
        client.setBlockEntity(copy);
        copy.loadWithComponents(anchor.saveWithoutMetadata(null), null);
        assertFalse(click(client, 0, Items.IRON_INGOT));
        assertEquals(MAGNET, MagnetizedAnchors.modeForRender(client, at(0)));
        // A server-side click calls sendData, which in the stub leaves the client tag in sentData;
        // loading that tag is how the copy learns of BRAKE.
        click(level, 0, Items.IRON_INGOT);
        copy.loadWithComponents(anchor.sentData, null);
        assertEquals(BRAKE, MagnetizedAnchors.modeForRender(client, at(0)));
    }

    @Test
    void planksWoodTheCurvesAtBothEndsWhichIsReloadedButUnknownSpeciesDropped() {
        var anchor = anchor(0, NONE, false);
        // Anchor 0 curves to 8, and anchor 16 is built with no curves.
        connect(anchor, anchor(8, NONE, false), 0, 0);
        anchor(16, NONE, false);
        assertTrue(click(level, 0, Items.CHERRY_PLANKS));
        // The wood reached the far end too: 8's record of the curve towards 0 says cherry.
        assertEquals("cherry", WoodenTrackBehaviour.woodBetween(level, at(8), at(0)));
        // The item is neither iron nor a plank, so nothing happens.
        assertFalse(click(level, 0, new Item()));
        // Planks on an anchor without curves are not handled.
        assertFalse(click(level, 16, Items.OAK_PLANKS));

        var saved = anchor.saveWithoutMetadata(null);
        var reloaded = new CoasterAnchorpointBlockEntity(at(0), FACING_UP);
        // The behaviour is fetched once, before loading, so both asserts read the same object
        // after each reload.
        var wood = reloaded.getBehaviour(WoodenTrackBehaviour.TYPE);
        reloaded.loadWithComponents(saved, null);
        assertEquals("cherry", wood.woodTowards(at(8)));
        // Putting an unknown species into the first saved curve record makes the reload drop it,
        // so that curve has no wood.
        saved.getList("WoodenCurves", Tag.TAG_COMPOUND).getCompound(0).putString("Wood", "ebony");
        reloaded.loadWithComponents(saved, null);
        assertNull(wood.woodTowards(at(8)));
    }

    @Test
    void accelerationNeedsPowerScalesWithStrengthAndABrakeWins() {
        anchor(0, MAGNET, true).getBehaviour(ScrollValueBehaviour.TYPE).setValue(50);
        anchor(8, NONE, true);
        anchor(16, BRAKE, true).getBehaviour(ScrollValueBehaviour.TYPE).setValue(20);
        anchor(24, MAGNET, false);
        // Worked values: 8 is NONE and 24 is an unpowered magnet, so nothing acts. 0 is a powered
        // magnet at 50, which gives half the configured acceleration (0.025 with the default
        // 0.05). 0 together with 16, a powered brake at 20, gives -0.2 times it, so the brake wins
        // rather than the two adding up.
        assertEquals(0.0, accelerationFor(level, edge(8, 24)));
        // Reading ACCELERATION live keeps these checks right whatever value the config holds when
        // the test runs.
        assertEquals(0.5 * CMConfig.ACCELERATION.get(), accelerationFor(level, edge(8, 0)), 1e-9);
        assertEquals(-0.2 * CMConfig.ACCELERATION.get(), accelerationFor(level, edge(0, 16)), 1e-9);
    }

    @Test
    void strengthEditorFollowsTheModeAndSitsOffTheFacingAxis() {
        // A NONE anchor's strength is hidden and starts at 100.
        ScrollValueBehaviour strength = anchor(0, NONE, false).getBehaviour(ScrollValueBehaviour.TYPE);
        assertFalse(strength.isActive());
        assertEquals(100, strength.getValue());
        click(level, 0, Items.IRON_INGOT);
        assertTrue(strength.isActive());
        assertEquals("coastersmagnetized.setting.magnet", strength.createBoard(null, null).title().key());
        click(level, 0, Items.IRON_INGOT);
        var board = strength.createBoard(null, null);
        assertEquals("coastersmagnetized.setting.brake", board.title().key());
        // 150 is clamped to the maximum, so the formatter's text is that maximum with a percent
        // sign, and the minimum is 0.
        strength.setValue(150);
        assertEquals("0.." + board.formatter().apply(strength.getValue()), board.min() + ".." + board.max() + "%");

        // The value box sits only on the side faces: the up and down faces, along the anchor's
        // FACING, give no offset. Through the stub's north turn, (0.5, 0.25, 1/32) means a south
        // location of (0.5, 0.25, 31/32).
        var box = (ValueBoxTransform.Sided) strength.slotPositioning;
        assertNull(box.fromSide(Direction.UP).getLocalOffset(level, at(0), FACING_UP));
        assertNull(box.fromSide(Direction.DOWN).getLocalOffset(level, at(0), FACING_UP));
        assertEquals(new Vec3(0.5, 0.25, 1 / 32.0), box.fromSide(Direction.NORTH).getLocalOffset(level, at(0), FACING_UP));
    }

    @Test
    void meshPrefersBrakeThenMatchingPowerThenDyeThenWood() {
        var magnet = anchor(0, MAGNET, true);
        var brake = anchor(8, BRAKE, false);
        var plain = anchor(16, NONE, false);
        connect(magnet, brake, 0xFF0000, 0);
        connect(plain, magnet, 0, 0x00FF00);
        connect(plain, anchor(24, NONE, false), 0, 0);
        click(level, 24, Items.OAK_PLANKS);
        // The brake end wins even when unpowered, and the rail dye is kept: magnet to brake gives
        // brake/dyed, while the brake's own undyed record gives brake/tie.
        assertEquals("block/track/brake/dyed/tie", mesh(magnet, 8));
        assertEquals("block/track/brake/tie", mesh(brake, 0));
        // plain's curve to the powered magnet takes the magnet's mode and power, and its dyed beam
        // alone is enough to make it dyed.
        assertEquals("block/track/magnetic/powered_dyed/tie", mesh(plain, 0));
        // The oak clicked at 24 reached plain's record, so the wood mesh applies.
        assertEquals("block/track/wood/oak/tie", mesh(plain, 24));
        // There is no curve to 32, so there is no variant.
        assertNull(mesh(plain, 32));
    }

    @Test
    void aTickPushesUpToTheCeilingAndBrakesWithoutReversing() {
        // a is the configured acceleration at full strength; every anchor here keeps the default
        // strength of 100.
        double a = CMConfig.ACCELERATION.get(), max = MagnetBoost.maxSpeed();
        anchor(0, MAGNET, true);
        anchor(16, BRAKE, true);
        anchor(24, MAGNET, false);
        // From rest, the powered magnet adds a whole a.
        assertEquals(a, speedAfterTick(level, edge(0, 8), 0.0), 1e-9);
        // Moving backwards, the push adds to the size of the speed in the direction of travel.
        assertEquals(-0.5 - a, speedAfterTick(level, edge(0, 8), -0.5), 1e-9);
        // The push stops at the ceiling rather than overshooting it by a/2.
        assertEquals(max, speedAfterTick(level, edge(0, 8), max - a / 2), 1e-9);
        // Above the ceiling, the magnet leaves the speed alone.
        assertEquals(max + 1, speedAfterTick(level, edge(0, 8), max + 1), 1e-9);
        // The brake brings -a/2 to zero and never turns the carriage round.
        assertEquals(0.0, speedAfterTick(level, edge(8, 16), -a / 2), 1e-9);
        // A speed this small comes back exactly as given.
        assertEquals(0.0005, speedAfterTick(level, edge(8, 16), 0.0005));
        // An unpowered magnet does nothing.
        assertEquals(0.3, speedAfterTick(level, edge(8, 24), 0.3));
    }

    @Test
    void theServerConfigFileSetsTheAcceleration() throws Exception {
        anchor(0, MAGNET, true);
        var loader = new ModContainer("coastersmagnetized", configDir);
        // Writing the server file before registering makes the loader read 0.2, and a powered
        // magnet at 100 then gives 0.2.
        Path file = Files.writeString(configDir.resolve("coastersmagnetized-server.toml"), "acceleration = 0.2\n");
        loader.registerConfig(ModConfig.Type.SERVER, CMConfig.SPEC);
        Files.delete(file);
        assertEquals(0.2, accelerationFor(level, edge(0, 8)), 1e-9);
        loader.registerConfig(ModConfig.Type.SERVER, CMConfig.SPEC);
    }
}
