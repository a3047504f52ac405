/*
 * Creates views by tag name and receives show, hide and recycle notices.
 */
package animation.listener;

import android.view.View;
import animation.AnimationConfig;

public interface ViewFactory {

    View createView(String tagName, AnimationConfig parentHandler);

    void onShow();

    void onHide();

    void onRecycle();
}
