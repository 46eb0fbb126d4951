// Stand-in for catnip's Couple: an ordered pair compared by value.
package net.createmod.catnip.data;

public record Couple<T>(T first, T second) {
    public static <T> Couple<T> create(T first, T second) {
        return new Couple<>(first, second);
    }
}
