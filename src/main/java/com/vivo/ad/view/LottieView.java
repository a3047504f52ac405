package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The view of an ad's animation. No animation engine is in the tree: the view shows its image only.
 */
public class LottieView extends ImageView {
    public LottieView(Context context) {
        super(context);
    }

    /** Pauses the animation: with no engine nothing runs, so nothing changes. */
    public void pauseAnimation() {
    }
}
