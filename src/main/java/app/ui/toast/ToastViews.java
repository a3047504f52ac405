package app.ui.toast;

import android.view.View;

/** Lets go of a view shown over the game: it is taken off its parent. */
public final class ToastViews {

    public static void release(View view) {
        ToastHelper.removeView(view);
    }
}
