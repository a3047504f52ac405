package app.ui.toast;

import android.content.Context;

/** Converts dp and sp sizes to pixels with the display metrics of the given context. */
public final class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Scales a text-size value (sp) to pixels. */
    public static int toScaledPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
