/*
 * Keeps chunk-loader chunks loaded across server restarts. getData fetches or creates each level's
 * stored loader set under one storage key. When the server starts, onServerStarting walks every
 * level's set and adds a region ticket at each stored position, in the dimension that position
 * names.
 */
package com.elnotec.minecraft.aeroadditions.chunkloader;

import com.elnotec.minecraft.aeroadditions.GlobalBlockPos;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber(modid = "aeronauticadditions")
public class ChunkLoaderManager {
    private static final String DATA_ID = "aeronautic_additions_chunk_loaders";
    /**
     * Tickets are keyed by the loader's BlockPos, compared through its packed long form.
     */
    public static final TicketType<BlockPos> TICKET_TYPE = TicketType.create("aeronautic_chunk_loader", Comparator.comparingLong(BlockPos::asLong));

    public static ChunkLoaderSavedData getData(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ChunkLoaderSavedData::new, ChunkLoaderSavedData::load),
                DATA_ID
        );
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Load chunks for all registered loaders
        for (ServerLevel level : event.getServer().getAllLevels()) {
            ChunkLoaderSavedData data = getData(level);
            for (GlobalBlockPos pos : data.getActiveLoaders()) {
                // A loader recorded in one level's data can name another dimension; positions
                // whose dimension the server does not have are skipped.
                ServerLevel targetLevel = event.getServer().getLevel(pos.dimension);
                if (targetLevel != null) {
                    targetLevel.getChunkSource().addRegionTicket(TICKET_TYPE, new ChunkPos(pos.pos), 3, pos.pos);
                }
            }
        }
    }
}
