// Stand-in for Tiny Redstone's IOverlayBlockInfo: the overlay text a cell reports about itself.
package com.dannyandson.tinyredstone.api;

public interface IOverlayBlockInfo {
    void addText(String title, String info);

    void setPowerOutput(int power);
}
