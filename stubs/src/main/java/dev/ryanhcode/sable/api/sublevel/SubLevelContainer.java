// Stand-in for Sable's SubLevelContainer: the sub-levels of one level.
package dev.ryanhcode.sable.api.sublevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.joml.Quaterniondc;

public class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();

    private final List<SubLevel> subLevels = new ArrayList<>();

    public static synchronized SubLevelContainer getContainer(Level level) {
        return CONTAINERS.computeIfAbsent(level,
                l -> l instanceof ServerLevel ? new ServerSubLevelContainer() : new SubLevelContainer());
    }

    public List<SubLevel> getAllSubLevels() {
        return subLevels;
    }

    public SubLevel addSubLevel(BlockPos min, BlockPos max, Quaterniondc orientation) {
        SubLevel subLevel = new SubLevel(min, max, orientation);
        subLevels.add(subLevel);
        return subLevel;
    }
}
