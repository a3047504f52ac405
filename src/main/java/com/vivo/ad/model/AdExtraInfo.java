package com.vivo.ad.model;

/**
 * Interaction extras of an ad (whether the interaction is on, its range, duration and count)
 * that fill the macros of report urls.
 */
public class AdExtraInfo {
    private boolean enabled;
    private int startValue;
    private int endValue;
    private long duration;
    private int count;
    private boolean clickable;
    private int widthDp;
    private int heightDp;
    private String imageUrl;
    private double extraX;
    private double extraY;

    public AdExtraInfo() {
    }

    /** A copy of the given extras (none when null). */
    public AdExtraInfo(AdExtraInfo source) {
        if (source != null) {
            enabled = source.enabled;
            startValue = source.startValue;
            endValue = source.endValue;
            duration = source.duration;
            count = source.count;
            clickable = source.clickable;
            widthDp = source.widthDp;
            heightDp = source.heightDp;
            imageUrl = source.imageUrl;
            extraX = source.extraX;
            extraY = source.extraY;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getEndValue() {
        return endValue;
    }

    public long getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    /** Whether the extra's view takes clicks. */
    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** The extra's view width in pixels; defaultDp when it gives none. */
    public int getWidthPx(android.content.Context context, int defaultDp) {
        return com.vivo.mobilead.util.DensityUtils.dp2px(context, widthDp > 0 ? widthDp : defaultDp);
    }

    /** The extra's view height in pixels; defaultDp when it gives none. */
    public int getHeightPx(android.content.Context context, int defaultDp) {
        return com.vivo.mobilead.util.DensityUtils.dp2px(context, heightDp > 0 ? heightDp : defaultDp);
    }

    public void setSizeDp(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The image the extra's view shows. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The click's extra values (ratio, percent) carried into the event report. */
    public double getExtraX() {
        return extraX;
    }

    public void setExtraX(double extraX) {
        this.extraX = extraX;
    }

    public double getExtraY() {
        return extraY;
    }

    public void setExtraY(double extraY) {
        this.extraY = extraY;
    }
}
