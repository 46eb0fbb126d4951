// Stand-in for Tiny Redstone's PanelCellPos: a cell index on a panel (index = layer*64 + row*8 + col).
package com.dannyandson.tinyredstone.blocks;

import com.dannyandson.tinyredstone.api.IPanelCell;

public class PanelCellPos {
    private final PanelTile panelTile;
    private final int index;

    private PanelCellPos(PanelTile panelTile, int index) {
        this.panelTile = panelTile;
        this.index = index;
    }

    public static PanelCellPos fromIndex(PanelTile panelTile, int index) {
        return new PanelCellPos(panelTile, index);
    }

    public int getIndex() {
        return index;
    }

    public PanelTile getPanelTile() {
        return panelTile;
    }

    public IPanelCell getIPanelCell() {
        return panelTile.getIPanelCell(this);
    }

    /**
     * This stub gives null for a side off the panel's 8 x 8 x 8 grid, whereas Tiny Redstone can
     * also give a neighbour for the world block beyond the panel edge.
     */
    public PanelCellNeighbor getNeighbor(Side side) {
        int n = neighborIndex(side);
        IPanelCell cell = n < 0 ? null : panelTile.getIPanelCell(fromIndex(panelTile, n));
        return cell == null ? null : new PanelCellNeighbor(cell, side);
    }

    int neighborIndex(Side side) {
        int layer = index / 64, row = index / 8 % 8, col = index % 8;
        switch (side) {
            case FRONT -> row++;
            case BACK -> row--;
            case RIGHT -> col++;
            case LEFT -> col--;
            case TOP -> layer++;
            case BOTTOM -> layer--;
        }
        if (Math.min(layer, Math.min(row, col)) < 0 || Math.max(layer, Math.max(row, col)) > 7)
            return -1;
        return layer * 64 + row * 8 + col;
    }
}
