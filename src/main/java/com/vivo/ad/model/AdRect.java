package com.vivo.ad.model;

/**
 * A rectangle in pixels (left, top, right, bottom) read from a virtual view attribute; its getters give it at the
 * layout's scale.
 */
public class AdRect {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float scaleFactor = 1f;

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

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getLeft() {
        return left * scaleFactor;
    }

    public float getTop() {
        return top * scaleFactor;
    }

    public float getWidth() {
        return (right - left) * scaleFactor;
    }

    public float getHeight() {
        return (bottom - top) * scaleFactor;
    }
}
