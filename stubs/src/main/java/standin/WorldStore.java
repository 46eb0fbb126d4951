// Stand-in for Minecraft's world save: the saved data of each dimension, kept between server runs.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class WorldStore {
    public final Map<String, Map<String, CompoundTag>> dimensions = new HashMap<>();

    public Map<String, CompoundTag> dimension(String id) {
        return dimensions.computeIfAbsent(id, key -> new HashMap<>());
    }
}
