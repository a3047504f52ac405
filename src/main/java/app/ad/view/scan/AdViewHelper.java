package app.ad.view.scan;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Keeps the action button of the full-screen ad currently built, without holding it alive.
 */
public class AdViewHelper {

    public static WeakReference<View> splashView = new WeakReference<>(null);

    public static void storeSplashView(View view) {
        splashView = new WeakReference<>(view);
    }
}
