// Stand-in for Create's ItemHelper: loads stored item stacks into an item handler.
package com.simibubi.create.foundation.item;

import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.items.ItemStackHandler;

public class ItemHelper {
    public static void fillItemStackHandler(ItemContainerContents contents, ItemStackHandler handler) {
        for (int i = 0; i < Math.min(contents.getSlots(), handler.getSlots()); i++)
            handler.setStackInSlot(i, contents.getStackInSlot(i).copy());
    }
}
