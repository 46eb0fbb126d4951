// Stand-in for Tiny Redstone's PanelCellSegment: the part of a cell that was clicked.
package com.dannyandson.tinyredstone.blocks;

public enum PanelCellSegment {
    BASE, FRONT, RIGHT, BACK, LEFT
}
