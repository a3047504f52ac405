package com.vivo.mobilead.model;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.model.click.ClickType;

/** Where and how an ad was clicked: touch points, the clicked view, its area and click kind. */
public class AdClickInfo {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    private boolean clickFlag;
    private ClickType clickType;
    private View view;
    private boolean handlerJump;
    private int area;
    public double extraX;
    public double extraY;
    private int sceneType;
    private int position;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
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
    public int actionType;
    public int clickArea;
    private boolean interactive;
    private String token;
    private String source;
    private int sourceType;
    private boolean skipDeepLink;
    private boolean fullClick;
    private boolean autoDL;
    private int origin;
    private int type;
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

    /** Whether the click asks for the app's download at once (not just its page). */
    public AdClickInfo setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    /** The token of the ad request. */
    public AdClickInfo setToken(String token) {
        this.token = token;
        return this;
    }

    /** The ad position (or source text) the ad was shown for. */
    public AdClickInfo setSource(String source) {
        this.source = source;
        return this;
    }

    /** The kind of source the ad was shown from. */
    public AdClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /** Whether the click should not open the ad's deep link. */
    public AdClickInfo setSkipDeepLink(boolean skipDeepLink) {
        this.skipDeepLink = skipDeepLink;
        return this;
    }

    /** Whether the click was on the whole ad (not one of its parts). */
    public AdClickInfo setFullClick(boolean fullClick) {
        this.fullClick = fullClick;
        return this;
    }

    /** Whether the app downloads on its own after the click. */
    public AdClickInfo setAutoDL(boolean autoDL) {
        this.autoDL = autoDL;
        return this;
    }

    /** Where the click came from (4: a panel over the video, 6: the ad's page, -1: the video itself). */
    public AdClickInfo setOrigin(int origin) {
        this.origin = origin;
        return this;
    }

    /** The click's kind (1: the app's download or launch, 2: the ad's page). */
    public AdClickInfo setType(int type) {
        this.type = type;
        return this;
    }
}
