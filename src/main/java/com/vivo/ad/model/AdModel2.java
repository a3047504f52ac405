package com.vivo.ad.model;

/**
 * The interaction of an ad's animated (lottie) view: its click type, the animation's url, the touch area and the
 * animation parameters. Click types (the SDK's numbers are not in the tree; these follow the view's own checks):
 * 1 to 4 swipe, 5 shake, any other a tap.
 */
public class AdModel2 {
    private int clickType = -1;
    private String sourceUrl;
    private AdRect adConfig;
    private AnimationParams animationParams;

    public static boolean isSwipeType(int clickType) {
        return clickType >= 1 && clickType <= 4;
    }

    public static boolean isShakeType(int clickType) {
        return clickType == 5;
    }

    public static boolean isClickType(int clickType) {
        return clickType >= 0 && !isSwipeType(clickType) && !isShakeType(clickType);
    }

    /** The interaction type the animation plays for: the click type. */
    public int getType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setAdConfig(AdRect adConfig) {
        this.adConfig = adConfig;
    }

    public AnimationParams getAnimationParams() {
        return animationParams;
    }

    public void setAnimationParams(AnimationParams animationParams) {
        this.animationParams = animationParams;
    }
}
