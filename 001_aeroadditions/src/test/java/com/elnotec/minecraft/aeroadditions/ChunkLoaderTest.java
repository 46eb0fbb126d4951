/*
 * Checks the chunk loader on a live server level. Placing one adds a single region ticket and an
 * active-loader record. Ticking force-loads the sub-level containing it, and breaking it undoes
 * both. Recorded loaders get a ticket again on the next boot, including loaders saved in the
 * legacy int-array format. The ticket radius follows the padding config value.
 */
package com.elnotec.minecraft.aeroadditions;

import static org.junit.jupiter.api.Assertions.*;

import com.elnotec.minecraft.aeroadditions.chunkloader.ChunkLoaderManager;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevel;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelLoadingTicketType;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerChunkCache.Ticket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.WorldStore;

class ChunkLoaderTest {
    /**
     * Each test method gets its own instance under JUnit's default lifecycle, so every test boots
     * a fresh launcher and level.
     */
    private final Launcher launcher = Aero.boot();
    private final ServerLevel level = launcher.server().overworld();
    /**
     * Lies inside sub-level a below, whose bounds span x 32..47, y 60..75 and z -32..-17.
     */
    private final BlockPos pos = new BlockPos(40, 64, -20);

    private void set(BlockPos at, BlockState state) {
        // Flag 3 sends a block update and notifies clients, so the block's onPlace and onRemove
        // hooks run as in play.
        level.setBlock(at, state, 3);
    }

    private static BlockState loader() {
        return AeronauticAdditions.AERONAUTIC_CHUNK_LOADER.get().defaultBlockState();
    }

    /**
     * Builds the exact ticket onPlace adds for a loader at this position with the given radius.
     */
    private static Ticket region(BlockPos at, int radius) {
        return new Ticket(ChunkLoaderManager.TICKET_TYPE, new ChunkPos(at), radius, at);
    }

    /**
     * Matches any loader ticket on the chunk of at whose value is at, whatever its radius, so it
     * checks tickets restored on a fresh boot.
     */
    private static boolean hasStartTicket(ServerLevel started, BlockPos at) {
        return started.getChunkSource().tickets.stream()
                .anyMatch(t -> t.type() == ChunkLoaderManager.TICKET_TYPE && t.pos().equals(new ChunkPos(at)) && at.equals(t.value()));
    }

    private static void assertStartTicket(Launcher started, BlockPos at) {
        assertTrue(hasStartTicket(started.server().overworld(), at));
    }

    @Test
    void loaderForceLoadsItsOwnSubLevelAndKeepsItsChunksLoaded() {
        var container = (ServerSubLevelContainer) SubLevelContainer.getContainer(level);
        SubLevel a = container.addSubLevel(new BlockPos(32, 60, -32), new BlockPos(47, 75, -17), new Quaterniond());
        SubLevel b = container.addSubLevel(new BlockPos(100, 0, 100), new BlockPos(115, 15, 115), new Quaterniond());
        set(pos, loader());
        // The default padding of 2 becomes the ticket radius.
        assertEquals(List.of(region(pos, 2)), level.getChunkSource().tickets);
        assertEquals(Set.of(new GlobalBlockPos(Level.OVERWORLD, pos)), ChunkLoaderManager.getData(level).getActiveLoaders());

        // One tick lets the block entity force-load sub-level a, which contains pos; sub-level b
        // stays unforced.
        launcher.tick(1);
        var forced = Set.of(new ServerSubLevelContainer.Ticket(SubLevelLoadingTicketType.COMMAND_FORCED, Unit.INSTANCE));
        assertEquals(forced, container.getForceLoadTickets(a));
        assertEquals(Set.of(), container.getForceLoadTickets(b));
        launcher.tick(300);
        // After 300 more ticks there is still exactly one ticket, so ticking adds no duplicates.
        assertEquals(List.of(region(pos, 2)), level.getChunkSource().tickets);

        // unticked is placed and broken with no tick in between, which must leave no stale state;
        // onB lies inside sub-level b (100..115, 0..15, 100..115).
        BlockPos unticked = pos.offset(1, 0, 0), onB = new BlockPos(104, 5, 104);
        set(unticked, loader());
        set(unticked, Blocks.AIR.defaultBlockState());
        set(onB, loader());
        launcher.tick(1);
        assertEquals(forced, container.getForceLoadTickets(b));
        set(onB, Blocks.AIR.defaultBlockState());
        // Breaking the loader on b releases b's force ticket at once, without a tick, while a
        // keeps the ticket from its own loader.
        assertEquals(Set.of(), container.getForceLoadTickets(b));
        assertEquals(forced, container.getForceLoadTickets(a));

        set(pos, Blocks.AIR.defaultBlockState());
        // Breaking the original loader clears a's force ticket, the region ticket and the
        // active-loader record together.
        assertEquals(Set.of(), container.getForceLoadTickets(a));
        assertEquals(List.of(), level.getChunkSource().tickets);
        assertEquals(Set.of(), ChunkLoaderManager.getData(level).getActiveLoaders());
    }

    @Test
    void nextStartTicketsRecordedLoadersIncludingLegacyIntArrays() {
        // c sits 64 blocks east of pos, which is four chunks over.
        BlockPos b = new BlockPos(8, 70, 8), c = pos.offset(64, 0, 0);
        set(pos, loader());
        launcher.server().getLevel(Level.NETHER).setBlock(b, loader(), 3);
        // stop returns the saved world store, which the later boots reload.
        WorldStore store = launcher.stop();
        Launcher second = Aero.boot(store);
        second.tick(301);
        assertStartTicket(second, pos);
        ServerLevel nether = second.server().getLevel(Level.NETHER);
        assertTrue(hasStartTicket(nether, b));
        // Adds c, then re-sets the existing nether loader at b, which adds nothing because the old
        // state is already a loader, and finally breaks b. The third boot must therefore ticket
        // pos and c but not b.
        second.server().overworld().setBlock(c, loader(), 3);
        nether.setBlock(b, loader(), 3);
        nether.setBlock(b, Blocks.AIR.defaultBlockState(), 3);
        second.stop();
        Launcher third = Aero.boot(store);
        assertStartTicket(third, pos);
        assertStartTicket(third, c);
        assertFalse(hasStartTicket(third.server().getLevel(Level.NETHER), b));

        BlockPos legacy = new BlockPos(-70, 12, 300);
        // Writes the legacy save shape into the overworld's data: a Loaders list of bare x, y, z
        // int arrays with no dimension. A fresh boot must still ticket that position.
        ListTag loaders = new ListTag();
        loaders.add(new IntArrayTag(new int[]{legacy.getX(), legacy.getY(), legacy.getZ()}));
        CompoundTag tag = new CompoundTag();
        tag.put("Loaders", loaders);
        store.dimension("minecraft:overworld").put("aeronautic_additions_chunk_loaders", tag);
        assertStartTicket(Aero.boot(store), legacy);
    }

    @Test
    void chunkLoadPaddingIsTheRegionRadius() {
        var padding = Config.CHUNK_LOAD_PADDING;
        assertTrue(Config.SPEC.getValues().contains(padding));
        // The padding value is registered in the spec under General.chunkLoadPadding with default
        // 2 and range 0..16.
        assertEquals(List.of("General.chunkLoadPadding", 2, 0, 16), List.of(padding.path, padding.getDefault(), padding.min, padding.max));
        padding.set(5);
        try {
            set(pos, loader());
            assertEquals(List.of(region(pos, 5)), level.getChunkSource().tickets);
            set(pos, Blocks.AIR.defaultBlockState());
            assertEquals(List.of(), level.getChunkSource().tickets);
        } finally {
            // The config value is static, so it is restored in finally to keep later tests at the
            // default radius.
            padding.set(padding.getDefault());
        }
    }
}
