// Stand-in for Tiny Redstone's PanelCellItem: the item a panel cell is placed from.
package com.dannyandson.tinyredstone.items;

import net.minecraft.world.item.Item;

public class PanelCellItem extends Item {
    public PanelCellItem() {
        super(new Item.Properties());
    }
}
