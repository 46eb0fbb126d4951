// Stand-in for Tiny Redstone's IPanelCellInfoProvider: a cell that fills the overlay info.
package com.dannyandson.tinyredstone.api;

import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.blocks.PosInPanelCell;

public interface IPanelCellInfoProvider {
    void addInfo(IOverlayBlockInfo overlayBlockInfo, PanelTile panelTile, PosInPanelCell pos);
}
