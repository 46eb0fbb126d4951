// Stand-in for Simulated's SimulatedRegistrate: records navigation targets by name with their items.
package dev.simulated_team.simulated.registrate;

import com.tterrag.registrate.util.nullness.NonNullSupplier;
import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class SimulatedRegistrate {
    public record NavTargetEntry(Supplier<? extends NavigationTarget> target, Supplier<? extends Item> item) {}

    private final Map<String, NavTargetEntry> navTargets = new LinkedHashMap<>();

    public SimulatedRegistrate(ResourceLocation id, String modid) {
    }

    /**
     * The tab is ignored in this stub, which just returns itself; Registrate's defaultCreativeTab
     * sets the creative tab that entries registered afterwards are added to.
     */
    public SimulatedRegistrate defaultCreativeTab(ResourceKey<CreativeModeTab> tab) {
        return this;
    }

    public <T extends NavigationTarget> Supplier<T> navTarget(String name, Supplier<T> factory, Supplier<? extends Item> item) {
        Supplier<T> target = NonNullSupplier.lazy(factory);
        navTargets.put(name, new NavTargetEntry(target, item));
        return target;
    }

    public Map<String, NavTargetEntry> getNavTargets() {
        return navTargets;
    }
}
