// Stand-in for Sable's ServerSubLevelContainer: keeps force-load tickets per sub-level.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelLoadingTicketType;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ServerSubLevelContainer extends SubLevelContainer {
    public record Ticket(SubLevelLoadingTicketType<?> type, Object value) {}

    private final Map<SubLevel, Set<Ticket>> tickets = new HashMap<>();

    public <T> void addForceLoadTicket(SubLevel subLevel, SubLevelLoadingTicketType<T> type, T value) {
        tickets.computeIfAbsent(subLevel, s -> new LinkedHashSet<>()).add(new Ticket(type, value));
    }

    public <T> void removeForceLoadTicket(SubLevel subLevel, SubLevelLoadingTicketType<T> type, T value) {
        Set<Ticket> set = tickets.get(subLevel);
        if (set != null) {
            set.remove(new Ticket(type, value));
        }
    }

    public Set<Ticket> getForceLoadTickets(SubLevel subLevel) {
        return tickets.getOrDefault(subLevel, Set.of());
    }
}
