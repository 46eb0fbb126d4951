// Stand-in for Simulated's SimDataComponents: the navigation target item component.
package dev.simulated_team.simulated.index;

import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;
import net.minecraft.core.component.DataComponentType;

public class SimDataComponents {
    public static final DataComponentType<NavigationTarget> TARGET = new DataComponentType<>("simulated:target");
}
