/*
 * Stores the set of active chunk-loader positions as level saved data. load rebuilds the set from
 * NBT, reading either a list of compound positions or an older list of int arrays, while save
 * always writes compounds. add and remove mark the data dirty only when the set actually changes.
 */
package com.elnotec.minecraft.aeroadditions.chunkloader;

import com.elnotec.minecraft.aeroadditions.GlobalBlockPos;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class ChunkLoaderSavedData extends SavedData {
    private final Set<GlobalBlockPos> activeLoaders = new HashSet<>();

    public static ChunkLoaderSavedData load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        ChunkLoaderSavedData data = new ChunkLoaderSavedData();
        // getList gives an empty list when the key is missing or its elements are another type, so
        // on legacy data this check fails and falls through; an empty tag yields an empty set.
        if (!tag.getList("Loaders", Tag.TAG_COMPOUND).isEmpty()) {
            // Current format: a list of compound positions
            ListTag listTag = tag.getList("Loaders", Tag.TAG_COMPOUND);
            for (int i = 0; i < listTag.size(); i++) {
                data.activeLoaders.add(GlobalBlockPos.fromNBT(listTag.getCompound(i)));
            }
        } else if (!tag.getList("Loaders", Tag.TAG_INT_ARRAY).isEmpty()) {
            // Legacy support: assume minecraft:overworld
            ListTag listTag = tag.getList("Loaders", Tag.TAG_INT_ARRAY);
            for (int i = 0; i < listTag.size(); i++) {
                // Each array needs at least three entries, read as x, y, z.
                int[] arr = listTag.getIntArray(i);
                BlockPos bp = new BlockPos(arr[0], arr[1], arr[2]);
                data.activeLoaders.add(new GlobalBlockPos(Level.OVERWORLD, bp));
            }
        }
        return data;
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider lookupProvider) {
        ListTag listTag = new ListTag();
        for (GlobalBlockPos pos : activeLoaders) {
            listTag.add(pos.toNBT());
        }
        tag.put("Loaders", listTag);
        return tag;
    }

    public void add(GlobalBlockPos pos) {
        // Set.add returns false for a position already present, so a duplicate leaves the data
        // clean.
        if (this.activeLoaders.add(pos)) setDirty();
    }

    public void remove(GlobalBlockPos pos) {
        if (this.activeLoaders.remove(pos)) setDirty();
    }

    /**
     * Returns the live set, not a copy; only add and remove mark the data dirty.
     */
    public Set<GlobalBlockPos> getActiveLoaders() {
        return activeLoaders;
    }
}
