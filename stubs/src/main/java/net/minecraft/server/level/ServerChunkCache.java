// Stand-in for Minecraft's ServerChunkCache: keeps the chunk-loading tickets of a level, readable; drops timed-out ones on tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public final List<Ticket> tickets = new ArrayList<>();
    private final Map<Ticket, Long> created = new HashMap<>();
    private long time;

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        Ticket ticket = new Ticket(type, pos, radius, value);
        tickets.add(ticket);
        created.put(ticket, time);
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.remove(new Ticket(type, pos, radius, value));
    }

    /**
     * Loads no chunks, unlike Minecraft's: it only counts ticks and drops tickets past their
     * type's timeout.
     */
    public void tick() {
        time++;
        tickets.removeIf(t -> t.type().timeout > 0 && time - created.get(t) > t.type().timeout);
    }

    public record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {
    }
}
