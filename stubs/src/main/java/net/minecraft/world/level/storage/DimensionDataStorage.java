// Stand-in for Minecraft's DimensionDataStorage: a dimension's SavedData, loaded from and saved to the world store.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> store;

    public DimensionDataStorage(Map<String, CompoundTag> store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String id) {
        // Registries are passed as null here; Minecraft passes the level's registry access.
        return (T) cache.computeIfAbsent(id, key -> store.containsKey(key)
                ? factory.deserializer().apply(store.get(key), null)
                : factory.constructor().get());
    }

    public void save() {
        cache.forEach((id, data) -> {
            if (data.isDirty()) {
                store.put(id, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
    }
}
