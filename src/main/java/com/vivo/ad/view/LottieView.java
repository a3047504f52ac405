package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.mobilead.lottie.TextDelegate;

/**
 * The view of an ad's animation. No animation engine is in the tree: the view shows its image only, so loading,
 * playing, pausing and looping change nothing on screen. It keeps the shake manager of a shake animation and
 * stops it with the animation.
 */
public class LottieView extends ImageView {
    private ShakeManager shakeManager;

    public LottieView(Context context) {
        super(context);
    }

    /** path: the animation file (cached), key: its url. */
    public void loadAnimation(String path, String key) {
    }

    public void loop(boolean loop) {
    }

    /** The interaction type the animation is for. */
    public void setType(int type) {
    }

    public void setTextDelegate(TextDelegate textDelegate) {
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    /** Pauses the animation: with no engine nothing runs, so nothing changes. */
    public void pauseAnimation() {
    }

    public void resumeAnimation() {
    }

    /** Stops the animation and its shake detection. */
    public void stopAnimation() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }
}
