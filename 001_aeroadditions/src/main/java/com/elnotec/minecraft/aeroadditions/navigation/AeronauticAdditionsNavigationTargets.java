/*
 * Creates the player and directional compass navigation targets through Simulated's registrate and
 * keeps their suppliers. Both fields stay null until register runs, so code that calls
 * PLAYER_TARGET.get() or DIRECTION_TARGET.get(), as the compass items do, needs register to have
 * run first.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import com.elnotec.minecraft.aeroadditions.AeronauticAdditions;

import dev.simulated_team.simulated.Simulated;
import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;

import java.util.function.Supplier;

public class AeronauticAdditionsNavigationTargets {
    public static Supplier<NavigationTarget> PLAYER_TARGET;
    public static Supplier<NavigationTarget> DIRECTION_TARGET;

    public static void register() {
        PLAYER_TARGET = Simulated.getRegistrate()
                .navTarget("player_compass", PlayerNavigationTarget::new, AeronauticAdditions.PLAYER_COMPASS);
        DIRECTION_TARGET = Simulated.getRegistrate()
                .navTarget("directional_compass", DirectionalCompassNavigationTarget::new, AeronauticAdditions.DIRECTIONAL_COMPASS);
    }
}
