package net.obrivan.coastersmagnetized.magnet;

import dev.silvergold.simulatedcoasters.track.graph.CoasterPathEdge;

import net.obrivan.coastersmagnetized.config.CMConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Reads a magnet's scroll-set strength and converts it to signed accelerations. */
public final class MagnetBoost {

    /** Speed below which a carriage is treated as at rest when picking a direction. */
    public static final double MIN_SPEED_TO_PICK_DIRECTION = 0.001;

    private MagnetBoost() {}

    /** The config-wide maximum magnet acceleration at 100%, the scroll scale. */
    public static double maxAcceleration() {
        // At 100% scroll the factor is 1, so the edge gets exactly this value.
        return CMConfig.ACCELERATION.get();
    }

    /** The config-wide speed ceiling. */
    public static double maxSpeed() {
        return CMConfig.MAX_SPEED.get();
    }

    /**
     * The signed acceleration the powered magnets at an edge's endpoints contribute to it.
     * A negative factor at either end wins; otherwise the larger factor is used. Returns 0
     * with no powered magnet at either endpoint.
     */
    public static double accelerationFor(ServerLevel level, CoasterPathEdge edge) {
        if (level == null || edge == null) return 0.0;
        double from = signedFactor(level, edge.from());
        double to = signedFactor(level, edge.to());
        // Any negative factor overrides a positive one. For example, -0.5 and 1.0 give -0.5, while
        // 0.3 and 0.8 give 0.8.
        double factor = Math.min(from, to) < 0 ? Math.min(from, to) : Math.max(from, to);
        // A zero factor returns 0 without reading the config.
        return factor == 0.0 ? 0.0 : factor * maxAcceleration();
    }

    /**
     * A carriage's signed speed along {@code edge} (positive from {@code from()} towards
     * {@code to()}) after one tick over it. A magnet pushes in the direction of travel, or towards
     * {@code to()} from rest, up to {@link #maxSpeed()}; a brake slows to 0 without reversing.
     */
    public static double speedAfterTick(ServerLevel level, CoasterPathEdge edge, double speed) {
        double acceleration = accelerationFor(level, edge);
        double magnitude = Math.abs(speed);
        boolean atRest = magnitude < MIN_SPEED_TO_PICK_DIRECTION;
        if (acceleration == 0.0 || (acceleration < 0 && atRest)) return speed;
        if (acceleration < 0) return Math.signum(speed) * Math.max(0.0, magnitude + acceleration);
        // A carriage already past the ceiling keeps its speed.
        double direction = atRest ? 1.0 : Math.signum(speed);
        return direction * Math.max(magnitude, Math.min(maxSpeed(), magnitude + acceleration));
    }

    /** The signed acceleration factor of the powered magnet at one endpoint,
     * 0 if it's not an active magnet or not powered — mode and scroll value read live. */
    private static double signedFactor(ServerLevel level, BlockPos anchorPos) {
        if (anchorPos == null) return 0.0;
        AnchorMode mode = MagnetizedAnchors.modeOf(level, anchorPos);
        // An inactive mode or no redstone signal at the anchor contributes nothing.
        if (!mode.isActive() || !level.hasNeighborSignal(anchorPos)) return 0.0;
        // For example, a scroll of 50 becomes 0.5, and mode.sign() then sets its direction.
        double percent = MagnetScrollValue.percentAt(level, anchorPos) / 100.0;
        return percent * mode.sign();
    }
}
