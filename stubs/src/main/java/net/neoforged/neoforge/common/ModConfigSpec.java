// Stand-in for NeoForge's ModConfigSpec: config values with defaults and ranges, kept in memory.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    public List<IntValue> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<IntValue> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The comment is dropped; NeoForge's builder keeps it and writes it above the next value
         * in the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            IntValue value = new IntValue(String.join(".", full), defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue {
        public final String path;
        public final int min, max;
        private final int defaultValue;
        private Integer value;

        IntValue(String path, int defaultValue, int min, int max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        public Integer get() {
            return value == null ? defaultValue : value;
        }

        public void set(Integer value) {
            this.value = value;
        }

        public Integer getDefault() {
            return defaultValue;
        }
    }
}
