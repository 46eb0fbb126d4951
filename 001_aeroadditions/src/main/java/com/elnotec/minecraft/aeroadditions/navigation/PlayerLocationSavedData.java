/*
 * Server saved data that maps player UUIDs to their last recorded dimension and block position. It
 * is written under a "Locations" compound, with each UUID's string form as the key. load rebuilds
 * the map from that compound, and updateLocation marks the data dirty so the change is written at
 * the next save.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import com.elnotec.minecraft.aeroadditions.GlobalBlockPos;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class PlayerLocationSavedData extends SavedData {
    private final Map<UUID, GlobalBlockPos> playerLocations = new HashMap<>();

    public static PlayerLocationSavedData load(CompoundTag tag, HolderLookup.Provider lookup) {
        PlayerLocationSavedData data = new PlayerLocationSavedData();
        CompoundTag locationsTag = tag.getCompound("Locations");

        for (String key : locationsTag.getAllKeys()) {
            // Entries whose UUID key or position raise IllegalArgumentException are dropped
            // instead of failing the whole load.
            try {
                UUID uuid = UUID.fromString(key);
                GlobalBlockPos pos = GlobalBlockPos.fromNBT(locationsTag.getCompound(key));
                data.playerLocations.put(uuid, pos);
            } catch (IllegalArgumentException ignored) {}
        }
        return data;
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider lookup) {
        CompoundTag locationsTag = new CompoundTag();
        for (Map.Entry<UUID, GlobalBlockPos> entry : playerLocations.entrySet()) {
            locationsTag.put(entry.getKey().toString(), entry.getValue().toNBT());
        }
        tag.put("Locations", locationsTag);
        return tag;
    }

    public void updateLocation(UUID uuid, GlobalBlockPos pos) {
        playerLocations.put(uuid, pos);
        setDirty();
    }

    public GlobalBlockPos getLocation(UUID uuid) {
        return playerLocations.get(uuid);
    }

    /**
     * Returns the live map, not a copy; PlayerLocationTracker iterates it directly.
     */
    public Map<UUID, GlobalBlockPos> getLocations() {
        return playerLocations;
    }
}
