package app.ui.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/** Shows short toasts and takes floating views off the screen. */
public final class ToastHelper {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Detaches the view from its parent, if it has one. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
