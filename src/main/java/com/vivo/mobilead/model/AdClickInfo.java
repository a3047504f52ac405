package com.vivo.mobilead.model;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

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
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private double shakeX;
    private double shakeY;
    private boolean validClick;
    private int triggerType;
    private boolean autoClick;
    private String requestId;
    private String adId;
    private BackUrlInfo backUrlInfo;
    private int scene;
    private int downloadState;
    private int actionType;
    private int clickArea;
    /** Extra values the click's event report carries. */
    public final Map<String, String> extraParams = new HashMap<>();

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

    /** Where the finger went down (-999: no touch). */
    public AdClickInfo setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdClickInfo setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    /** Where the finger went up (-999: no touch). */
    public AdClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    /** The shake's strength along x and y, for a shake click. */
    public AdClickInfo setShakeX(double shakeX) {
        this.shakeX = shakeX;
        return this;
    }

    public AdClickInfo setShakeY(double shakeY) {
        this.shakeY = shakeY;
        return this;
    }

    /** Whether the click counts (not filtered out). */
    public AdClickInfo setValidClick(boolean validClick) {
        this.validClick = validClick;
        return this;
    }

    /** What made the click (2: a widget, 3: an interaction). */
    public AdClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    /** Whether the click was made by the SDK, not the user. */
    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdClickInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    /** What the click led to (1 app opened, 2 store page, -1 nothing yet). */
    public AdClickInfo setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public AdClickInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }
}
