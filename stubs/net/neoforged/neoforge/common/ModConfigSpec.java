// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

public class ModConfigSpec {
    public Config config;

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder comment(String... comment) { return this; }
        public ModConfigSpec build() { return spec; }
        public DoubleValue defineInRange(String path, double def, double min, double max) { return new DoubleValue(spec, path, def, min, max); }
    }

    public record DoubleValue(ModConfigSpec spec, String path, double defaultValue, double min, double max) {
        public Double get() {
            // An unloaded config gives the default here; NeoForge throws IllegalStateException
            // before the config is loaded.
            double value = spec.config != null && spec.config.get(path) instanceof Number n ? n.doubleValue() : defaultValue;
            return value >= min && value <= max ? value : defaultValue;
        }
    }
}
