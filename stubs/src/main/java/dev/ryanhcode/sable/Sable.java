// Stand-in for Sable's Sable: HELPER finds the sub-level holding an entity.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevel;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import net.minecraft.world.entity.Entity;

public class Sable {
    public static final Helper HELPER = new Helper();

    public static class Helper {
        public SubLevel getContaining(Entity entity) {
            for (SubLevel subLevel : SubLevelContainer.getContainer(entity.level()).getAllSubLevels()) {
                if (subLevel.contains(entity.blockPosition())) {
                    return subLevel;
                }
            }
            return null;
        }
    }
}
