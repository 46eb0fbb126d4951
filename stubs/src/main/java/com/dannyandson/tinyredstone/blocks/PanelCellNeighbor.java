// Stand-in for Tiny Redstone's PanelCellNeighbor: reads a neighbouring cell's output on the side facing back.
package com.dannyandson.tinyredstone.blocks;

import com.dannyandson.tinyredstone.api.IPanelCell;

public class PanelCellNeighbor {
    private final IPanelCell cell;
    private final Side side;

    PanelCellNeighbor(IPanelCell cell, Side side) {
        this.cell = cell;
        this.side = side;
    }

    public int getWeakRsOutput() {
        return cell.getWeakRsOutput(side.getOpposite());
    }

    public int getStrongRsOutput() {
        return cell.getStrongRsOutput(side.getOpposite());
    }
}
