/*
 * Banner contract: decides from five inputs whether to show, binds a View with an int and two
 * strings, reports visibility, and dismisses.
 */
package app.plugin;

import android.view.View;

public interface BannerView {
    boolean isVisible();
    boolean shouldShow(String configFlag, String expKey, boolean groupFlag, boolean fetchFlag, boolean checkResult);
    void bind(View view, int i, String value, String extra);
    void dismiss();
}
