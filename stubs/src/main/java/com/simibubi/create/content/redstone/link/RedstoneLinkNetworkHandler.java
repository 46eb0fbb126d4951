// Stand-in for Create's RedstoneLinkNetworkHandler: link networks per level, keyed by a pair of frequencies.
package com.simibubi.create.content.redstone.link;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RedstoneLinkNetworkHandler {
    private final Map<Level, Map<Couple<Frequency>, Set<IRedstoneLinkable>>> networks = new HashMap<>();

    public static class Frequency {
        public static final Frequency EMPTY = new Frequency(ItemStack.EMPTY);

        private final ItemStack stack;

        private Frequency(ItemStack stack) {
            this.stack = stack;
        }

        public static Frequency of(ItemStack stack) {
            return stack.isEmpty() ? EMPTY : new Frequency(stack.copyWithCount(1));
        }

        public ItemStack getStack() {
            return stack;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Frequency f && ItemStack.isSameItemSameComponents(stack, f.stack);
        }

        @Override
        public int hashCode() {
            return stack.isEmpty() ? 0 : Objects.hash(stack.getItem(), stack.get(DataComponents.CUSTOM_DATA));
        }
    }

    public Set<IRedstoneLinkable> getNetworkOf(Level level, IRedstoneLinkable actor) {
        return networks.computeIfAbsent(level, l -> new HashMap<>())
                .computeIfAbsent(actor.getNetworkKey(), k -> new LinkedHashSet<>());
    }

    public void addToNetwork(Level level, IRedstoneLinkable actor) {
        getNetworkOf(level, actor).add(actor);
    }

    public void removeFromNetwork(Level level, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = getNetworkOf(level, actor);
        network.remove(actor);
        update(network);
    }

    public void updateNetworkOf(Level level, IRedstoneLinkable actor) {
        update(getNetworkOf(level, actor));
    }

    /**
     * In this stub every alive member counts, whatever its distance, and dead members stay in the
     * set, whereas Create only links members within the configured link range and drops members
     * that are no longer alive.
     */
    private static void update(Set<IRedstoneLinkable> network) {
        int power = 0;
        for (IRedstoneLinkable link : network)
            if (link.isAlive())
                power = Math.max(power, link.getTransmittedStrength());
        for (IRedstoneLinkable link : network)
            if (link.isAlive() && link.isListening())
                link.setReceivedStrength(power);
    }
}
