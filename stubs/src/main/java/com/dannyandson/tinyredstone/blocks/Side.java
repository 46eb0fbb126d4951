// Stand-in for Tiny Redstone's Side: the six sides of a panel cell.
package com.dannyandson.tinyredstone.blocks;

public enum Side {
    FRONT, RIGHT, BACK, LEFT, TOP, BOTTOM;

    public Side getOpposite() {
        return switch (this) {
            case FRONT -> BACK;
            case BACK -> FRONT;
            case RIGHT -> LEFT;
            case LEFT -> RIGHT;
            case TOP -> BOTTOM;
            case BOTTOM -> TOP;
        };
    }
}
