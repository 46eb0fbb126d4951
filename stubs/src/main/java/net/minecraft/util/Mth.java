// Stand-in for Minecraft's Mth: float trigonometry and positive modulo.
package net.minecraft.util;

public class Mth {
    public static float sin(float radians) {
        // Computed exactly here, unlike Minecraft, which looks the value up in a precomputed
        // table.
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static float positiveModulo(float value, float divisor) {
        return (value % divisor + divisor) % divisor;
    }

    public static double positiveModulo(double value, double divisor) {
        return (value % divisor + divisor) % divisor;
    }
}
