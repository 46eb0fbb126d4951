// Stand-in for Tiny Redstone's PosInPanelCell: a looked-at point inside a panel cell.
package com.dannyandson.tinyredstone.blocks;

public class PosInPanelCell {
}
