// Stand-in for NeoForge's ModConfigSpec: ranged values from the loaded config, else defaults.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.function.Supplier;

public class ModConfigSpec {
    public Config config;

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder comment(String... comment) { return this; }
        public ModConfigSpec build() { return spec; }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(spec, path, defaultValue, min, max);
        }
    }

    public record DoubleValue(ModConfigSpec spec, String path, double defaultValue, double min, double max) implements Supplier<Double> {
        public Double get() {
            double value = spec.config != null && spec.config.get(path) instanceof Number n ? n.doubleValue() : defaultValue;
            return value >= min && value <= max ? value : defaultValue;
        }
    }
}
