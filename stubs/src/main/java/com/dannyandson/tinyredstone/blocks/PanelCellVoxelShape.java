// Stand-in for Tiny Redstone's PanelCellVoxelShape: a cell's box, from one corner to the other.
package com.dannyandson.tinyredstone.blocks;

import org.joml.Vector3d;

public class PanelCellVoxelShape {
    public static final PanelCellVoxelShape BUTTONSHAPE = new PanelCellVoxelShape(new Vector3d(0.3125, 0, 0.25), new Vector3d(0.6875, 0.1875, 0.75));
    public static final PanelCellVoxelShape BUTTONSHAPE_TOP = new PanelCellVoxelShape(new Vector3d(0.3125, 0.8125, 0.25), new Vector3d(0.6875, 1, 0.75));
    public static final PanelCellVoxelShape BUTTONSHAPE_FRONT = new PanelCellVoxelShape(new Vector3d(0.3125, 0.25, 0.8125), new Vector3d(0.6875, 0.75, 1));
    public static final PanelCellVoxelShape QUARTERCELLSLAB = new PanelCellVoxelShape(new Vector3d(0, 0, 0), new Vector3d(1, 0.25, 1));

    public final Vector3d from;
    public final Vector3d to;

    public PanelCellVoxelShape(Vector3d from, Vector3d to) {
        this.from = from;
        this.to = to;
    }
}
