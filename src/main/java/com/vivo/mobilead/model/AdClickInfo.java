package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.click.ClickType;

/** Where and how an ad was clicked: touch points, the clicked view, its area and click kind. */
public class AdClickInfo {
    private int rawX;
    private int rawY;
    private int x;
    private int y;
    private boolean clickFlag;
    private ClickType clickType;
    private View view;
    private boolean handlerJump;
    private int area;
    private double extraX;
    private double extraY;
    private int sceneType;
    private int position;

    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean clickFlag, ClickType clickType) {
        return new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickFlag(clickFlag)
                .setClickType(clickType);
    }

    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public AdClickInfo setClickType(ClickType clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickInfo setView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo setHandlerJump(boolean handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickInfo setExtraX(double extraX) {
        this.extraX = extraX;
        return this;
    }

    public AdClickInfo setExtraY(double extraY) {
        this.extraY = extraY;
        return this;
    }

    public AdClickInfo setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    /** The index of the clicked item in a list of ads. */
    public AdClickInfo setPosition(int position) {
        this.position = position;
        return this;
    }
}
