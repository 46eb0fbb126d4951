// Stand-in for Minecraft's Inventory: a player's 36 main slots (hotbar 0-8) and the offhand (slot 36).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int OFFHAND_SLOT = 36;

    public final Player player;
    public int selected;
    /**
     * No armor slots here, so the offhand is 36; Minecraft's inventory puts it at 40.
     */
    private final ItemStack[] items = new ItemStack[37];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelected() {
        return items[selected];
    }
}
