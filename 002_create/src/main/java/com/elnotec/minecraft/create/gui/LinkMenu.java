/*
 * Backs a held-item ghost-slot menu for editing a link cell's two frequency items on a panel
 * block. The constructor loads the given frequency stacks into a two-slot ghost inventory, and the
 * player sets items in slots 0 and 1. On the server, saveData then writes copies of both slots
 * back to the link cell found at pos and cellIndex and flags the panel. pos and cellIndex stay
 * fixed for the menu's life; only the transmitter flag can change.
 */
package com.elnotec.minecraft.create.gui;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.elnotec.minecraft.create.TinyCreate;
import com.elnotec.minecraft.create.TinyRedstoneLink;
import com.simibubi.create.foundation.gui.menu.HeldItemGhostItemMenu;
import com.simibubi.create.foundation.item.ItemHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class LinkMenu extends HeldItemGhostItemMenu {
    private final BlockPos pos;
    private final int cellIndex;
    private boolean isTransmitter;

    public LinkMenu(int containerId, Inventory playerInventory, ItemStack stack, BlockPos pos, int cellIndex, boolean isTransmitter, List<ItemStack> freqs) {
        super(TinyCreate.LINK_MENU_TYPE.get(), containerId, playerInventory, stack);
        this.pos = pos;
        this.cellIndex = cellIndex;
        this.isTransmitter = isTransmitter;
        // Wraps the incoming stacks so ItemHelper can load them into the ghost inventory, which
        // getFreq1 and getFreq2 later read as slots 0 and 1.
        ItemContainerContents contents = ItemContainerContents.fromItems(freqs);
        ItemHelper.fillItemStackHandler(contents, ghostInventory);
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    public boolean isTransmitter() {
        return isTransmitter;
    }

    public void setTransmitter(boolean transmitter) {
        isTransmitter = transmitter;
    }

    public ItemStack getFreq1() {
        // Returns a copy, so the caller can change or keep the stack without altering what the
        // ghost slot holds.
        return ghostInventory.getStackInSlot(0).copy();
    }

    public ItemStack getFreq2() {
        return ghostInventory.getStackInSlot(1).copy();
    }

    @Override
    protected boolean allowRepeats()
    {
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    protected void addSlots() {
        // Menu slot order is hotbar (menu indices 0-8), then main inventory (9-35), then the two
        // ghost slots (36 and 37). With leftCol 8 and ySize 166, the hotbar sits at y 142 with x
        // running from 8 to 152 in steps of 18.
        int leftCol = 8;
        int ySize = 166;

        for (int hotbarSlot = 0; hotbarSlot < 9; ++hotbarSlot) {
            addSlot(new Slot(playerInventory, hotbarSlot, leftCol + hotbarSlot * 18, ySize - 24));
        }
        for (int playerInvRow = 0; playerInvRow < 3; ++playerInvRow) {
            for (int playerInvCol = 0; playerInvCol < 9; ++playerInvCol) {
                // Adding 9 skips the hotbar indices, so the three rows cover inventory indices
                // 9-35; y works out to 84, 102 and 120 for rows 0, 1 and 2.
                addSlot(new Slot(playerInventory, playerInvCol + playerInvRow * 9 + 9, leftCol + playerInvCol * 18,  ySize - (4 - playerInvRow) * 18 - 10));
            }
        }

        addSlot(new SlotItemHandler(ghostInventory, 0, 44, 35));
        addSlot(new SlotItemHandler(ghostInventory, 1, 116, 35));
    }

    @Override
    protected boolean isInSlot(int index)
    {
        return false;
    }

    @Override
    protected void saveData(ItemStack contentHolder)
    {
        // Only the server writes to the cell; on the client this returns with no effect.
        if (player.level().isClientSide()) return;
        BlockEntity te = player.level().getBlockEntity(pos);
        // If the block entity is not a panel, or the cell at cellIndex is not a link, nothing is
        // saved and no error is raised.
        if (te instanceof PanelTile panelTile) {
            PanelCellPos cPos = PanelCellPos.fromIndex(panelTile, cellIndex);
            IPanelCell cell = cPos.getIPanelCell();
            if (cell instanceof TinyRedstoneLink link) {
                link.updateFrequencies(getFreq1(), getFreq2());
                panelTile.flagSync();
            }
        }
    }

    @Override
    protected ItemStackHandler createGhostInventory() {
        // Two slots, one per frequency; the constructor, addSlots and the getters all rely on
        // indices 0 and 1.
        return new ItemStackHandler(2);
    }
}
