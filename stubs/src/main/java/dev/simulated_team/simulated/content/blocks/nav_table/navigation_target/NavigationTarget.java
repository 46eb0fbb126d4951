// Stand-in for Simulated's NavigationTarget: where a navigation table points for a given item.
package dev.simulated_team.simulated.content.blocks.nav_table.navigation_target;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public interface NavigationTarget {
    @Nullable
    Vec3 getTarget(NavTableBlockEntity navTable, ItemStack stack);

    float getDeadzone();

    float getMaxRange();

    float getModulatingRange();
}
