// Stand-in for Minecraft's TicketType: the kind of a chunk-loading ticket, with its timeout in ticks (0: never).
package net.minecraft.server.level;

import java.util.Comparator;

import net.minecraft.core.BlockPos;

public class TicketType<T> {
    public static final TicketType<BlockPos> PORTAL = new TicketType<>("portal", 300);

    private final String name;
    final long timeout;

    private TicketType(String name, long timeout) {
        this.name = name;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator) {
        return new TicketType<>(name, 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
