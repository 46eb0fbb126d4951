// Stand-in for Create's HeldItemGhostItemMenu: a menu whose ghost slots copy the carried item and are saved on close.
package com.simibubi.create.foundation.gui.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public abstract class HeldItemGhostItemMenu extends AbstractContainerMenu {
    protected final Inventory playerInventory;
    protected final Player player;
    protected final ItemStack contentHolder;
    protected ItemStackHandler ghostInventory;

    protected HeldItemGhostItemMenu(MenuType<?> type, int id, Inventory inv, ItemStack contentHolder) {
        super(type, id);
        this.playerInventory = inv;
        this.player = inv.player;
        this.contentHolder = contentHolder;
        this.ghostInventory = createGhostInventory();
        addSlots();
    }

    protected abstract ItemStackHandler createGhostInventory();

    protected abstract void addSlots();

    protected abstract boolean allowRepeats();

    protected abstract boolean isInSlot(int index);

    protected abstract void saveData(ItemStack contentHolder);

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // This stub drops clicks on ordinary inventory slots and never consults allowRepeats,
        // whereas Create passes those clicks on to the normal container handling.
        if (slotId >= 0 && slotId < slots.size() && slots.get(slotId) instanceof SlotItemHandler ghost)
            ghost.set(getCarried().isEmpty() ? ItemStack.EMPTY : getCarried().copyWithCount(1));
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        saveData(contentHolder);
    }
}
