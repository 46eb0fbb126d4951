// Stand-in for Sable's SubLevelLoadingTicketType: a named kind of sub-level force-load ticket.
package dev.ryanhcode.sable.api.sublevel.ticket;

import net.minecraft.util.Unit;

public record SubLevelLoadingTicketType<T>(String name) {
    public static final SubLevelLoadingTicketType<Unit> COMMAND_FORCED = new SubLevelLoadingTicketType<>("command_forced");
}
