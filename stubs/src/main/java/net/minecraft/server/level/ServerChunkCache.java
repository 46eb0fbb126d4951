// Stand-in for Minecraft's ServerChunkCache: keeps the chunk-loading tickets of a level, readable.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public final List<Ticket> tickets = new ArrayList<>();

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.add(new Ticket(type, pos, radius, value));
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.remove(new Ticket(type, pos, radius, value));
    }

    public record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {
    }
}
