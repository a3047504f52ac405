package com.vivo.mobilead.lottie;

import com.vivo.ad.view.LottieView;

/**
 * Replaces the texts of an animation shown in a lottie view. No animation engine is in the tree, so there are
 * no texts to replace or cache.
 */
public class TextDelegate {
    public TextDelegate(LottieView view) {
    }

    /** Whether replaced texts are cached: nothing to cache here. */
    public void setCacheText(boolean cacheText) {
    }
}
