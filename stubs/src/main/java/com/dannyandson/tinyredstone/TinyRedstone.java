// Stand-in for Tiny Redstone's TinyRedstone: keeps the panel cell classes and their items both ways.
package com.dannyandson.tinyredstone;

import com.dannyandson.tinyredstone.api.IPanelCell;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class TinyRedstone {
    public static final Map<Class<? extends IPanelCell>, Item> ITEM_BY_CELL = new LinkedHashMap<>();
    public static final Map<Item, Class<? extends IPanelCell>> CELL_BY_ITEM = new LinkedHashMap<>();

    public static void registerPanelCell(Class<? extends IPanelCell> cellClass, Item item) {
        ITEM_BY_CELL.put(cellClass, item);
        CELL_BY_ITEM.put(item, cellClass);
    }
}
