package app.ui.toast;

import android.view.View;
import android.view.ViewGroup;

/** Takes ad views off the screen when they are cleaned up. */
public class AdViewRemover {

    public static void unregister(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
