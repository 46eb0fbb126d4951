/*
 * Keeps tracked player positions current. getData fetches or creates the single
 * PlayerLocationSavedData stored in the overworld under DATA_ID, which the compass item and the
 * navigation target share. Every 20th server tick, the tracker checks each tracked UUID whose
 * player is online and not a spectator, and writes that player's current dimension and block
 * position when it differs from the stored one.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import com.elnotec.minecraft.aeroadditions.GlobalBlockPos;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "aeronauticadditions")
public class PlayerLocationTracker {
    private static final String DATA_ID = "aeronautic_additions_player_locations";

    public static PlayerLocationSavedData getData(ServerLevel overworld) {
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(PlayerLocationSavedData::new, PlayerLocationSavedData::load),
                DATA_ID
        );
    }

    private static int tickCounter = 0;
    private static final int TICK_INTERVAL = 20;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        tickCounter++;
        if (tickCounter < TICK_INTERVAL) return;
        tickCounter = 0;

        MinecraftServer server = event.getServer();

        ServerLevel overworld = server.overworld();
        PlayerLocationSavedData data = getData(overworld);

        boolean anyChanged = false;
        // Only UUIDs already stored are visited, so offline players and spectators keep their last
        // saved position.
        for (UUID uuid : data.getLocations().keySet()) {
            ServerPlayer player = server.getPlayerList().getPlayer(uuid);
            if (player != null && !player.isSpectator()) {
                GlobalBlockPos newPos = new GlobalBlockPos(player.level().dimension(), player.blockPosition());
                GlobalBlockPos oldPos = data.getLocation(uuid);
                if (!newPos.equals(oldPos)) {
                    // Replacing the value of an existing key is not a structural change to the
                    // HashMap, so updating inside this loop over its keys is allowed.
                    data.updateLocation(uuid, newPos);
                    anyChanged = true;
                }
            }
        }

        if (anyChanged) {
            data.setDirty();
        }
    }
}
