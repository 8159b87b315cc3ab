package net.obrivan.coastersmagnetized.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The server config: how hard a powered magnet at 100% pushes, and the speed it pushes up to. */
public final class CMConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.DoubleValue ACCELERATION = BUILDER
            .comment("Acceleration, in blocks per tick per tick, of a powered magnet or brake at 100% strength.")
            .defineInRange("acceleration", 0.05, 0.0, 1.0);

    public static final ModConfigSpec.DoubleValue MAX_SPEED = BUILDER
            .comment("Speed, in blocks per tick, past which magnets push no carriage.")
            .defineInRange("maxSpeed", 1.0, 0.0, 10.0);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private CMConfig() {}
}
