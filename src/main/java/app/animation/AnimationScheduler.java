/*
 * Runs a frame loop for a list of animations on the main looper. Each message ticks every
 * animation and then posts the next message, until config.stopped is seen. pause cancels the
 * pending message and starts each animation's suspended-segment timer. resume closes those
 * segments and posts the loop again; it is the only method here that starts the loop.
 */
package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import animation.AnimationConfig;

import java.util.ArrayList;

public class AnimationScheduler {
    public AnimationConfig config;
    public Handler handler;
    public ArrayList<Animation> animations;

    public AnimationScheduler(AnimationConfig config) {
        this.config = config;
        animations = new ArrayList<Animation>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (AnimationScheduler.this.config.stopped) {
                    // Drops queued ticks and posts none, so the loop stays idle until resume.
                    removeMessages(0);
                } else {
                    for (Animation ani : animations) {
                        ani.tick();
                    }
                    // Reschedules every frameInterval minus 3 ms.
                    sendEmptyMessageDelayed(0, AnimationScheduler.this.config.frameInterval - 3);
                }
            }
        };
    }

    public void clear() {
        animations.clear();
        // Also cancels a pending tick so nothing fires on the now empty list.
        handler.removeMessages(0);
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    public void pause() {
        handler.removeMessages(0);
        for (Animation animation : animations) {
            animation.beginSegment();
        }
    }

    public void resume() {
        if (animations.size() > 0) {
            for (Animation animation : animations) {
                animation.endSegment();
            }
            // The first tick after resuming waits a full frameInterval.
            handler.sendEmptyMessageDelayed(0, config.frameInterval);
        }
    }
}
