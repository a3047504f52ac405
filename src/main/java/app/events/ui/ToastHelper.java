package app.events.ui;

import android.view.View;
import android.view.ViewGroup;

/** Takes overlay views (tips, toasts) off the screen. */
public class ToastHelper {

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
