package com.vivo.ad.model;

/**
 * A rectangle in pixels (left, top, right, bottom) read from a virtual view attribute.
 */
public class AdConfig {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
