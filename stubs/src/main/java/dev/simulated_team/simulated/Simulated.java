// Stand-in for Simulated's Simulated: the mod's single registrate.
package dev.simulated_team.simulated;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;
import net.minecraft.resources.ResourceLocation;

public class Simulated {
    private static final SimulatedRegistrate REGISTRATE =
            new SimulatedRegistrate(ResourceLocation.fromNamespaceAndPath("simulated", "simulated"), "simulated");

    public static SimulatedRegistrate getRegistrate() {
        return REGISTRATE;
    }
}
