package com.vivo.mobilead.unified.base.view.panel.touch;

/**
 * Where a panel was touched (pixels on the screen; -999: not by a touch).
 */
public class TouchInfo {
    private final int x;
    private final int y;

    public TouchInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
