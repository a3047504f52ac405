/*
 * Runs a fling on the main looper, ticking about every 16 ms from the moment fling is called.
 * While the travelled distance V0·t + A·t²/2 is short of S, each tick reports the remaining
 * distance. Once the fling overshoots, a shrinking negative velocity walks a value along the
 * points list one segment at a time, clamping at each point. A new fling call cancels the pending
 * ticks of the previous one, and onEnd runs on the first tick that schedules no further tick.
 */
package animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class FlingAnimator {

    /**
     * This static array is shared by every instance. With {0, 0}, the first overshoot tick clamps
     * at 0, reports 0 and ends the fling.
     */
    public static float[] DEFAULT_POINTS = {0F, 0F};
    public float[] points;
    public float velocity;
    public float offset;
    public float decay;
    public float minStep;
    public int step;
    private Handler flingHandler;

    public interface Callback2 {
        void onUpdate(float remain);

        void onEnd();
    }

    public void fling(final float V0, final float A, final float S, final Callback2 callback, float[] newPoints) {
        if (newPoints != null)
            this.points = newPoints.clone();
        if (this.points == null)
            this.points = DEFAULT_POINTS;
        if (flingHandler != null)
            flingHandler.removeCallbacksAndMessages(null);
        // All walk state is reset on each call, so an earlier fling leaves no trace except its
        // points list.
        step = 1;
        offset = 0;
        //初始速度为0
        velocity = 0;
        decay = 0.036f;
        minStep = 0.0006f;
        flingHandler = new Handler(Looper.getMainLooper()) {

            // The start time is taken when the handler is built inside fling, so elapsed time
            // counts from that call.
            long startTime = SystemClock.uptimeMillis();

            @Override
            public void handleMessage(Message msg) {
                // For example, with V0 1000, A -2000 and S 250, at dt 0.25 S1 is 187.5 and tValue
                // is 0.25, so onUpdate receives 62.5. At dt 0.5 the remainder reaches 0.
                long currTime = (SystemClock.uptimeMillis() - startTime);
                float dt = currTime / 1000F;
                //求出位移
                float S1 = V0 * dt + A * dt * dt / 2;
                //剩余位移占总位移的比例
                float tValue = (S - S1) / S;


                //判断是否返回
                if (tValue < 0) {
                    // Each tick after overshoot, velocity drops by decay and decay shrinks by
                    // minStep. Starting from 0.036, decay reaches its floor of 0.01 after 44
                    // ticks.
                    velocity = velocity - decay;
                    decay -= minStep;
                    if (decay < 0.01f) {
                        decay = 0.01f;
                    }
                    tValue = velocity;
                }

                if (tValue > 0) {
                    sendEmptyMessageDelayed(0, 16);
                } else {
                    // Walks the segment from points[step-1] to points[step]. The walk reads
                    // points[1], so the list needs at least two values.
                    if (points[step] >= points[step - 1]) {
                        tValue = points[step - 1] - tValue - offset;
                        if (tValue >= points[step]) {
                            tValue = points[step];
                            // When a point is reached, the walk moves to the next segment, and
                            // offset grows by the absolute values of both ends.
                            offset += Math.abs(points[step]) + Math.abs(points[step - 1]);
                            ++step;
                        }
                        if (step < points.length)
                            sendEmptyMessageDelayed(0, 16);
                    } else {
                        tValue = points[step - 1] + tValue + offset;
                        if (tValue <= points[step]) {
                            tValue = points[step];
                            offset += Math.abs(points[step]) + Math.abs(points[step - 1]);
                            ++step;
                        }
                        if (step < points.length)
                            sendEmptyMessageDelayed(0, 16);
                    }
                }

                callback.onUpdate(S * tValue);
                // No pending tick means nothing more was scheduled, so this is the final update.
                if (!hasMessages(0))
                    callback.onEnd();
            }
        };
        flingHandler.sendEmptyMessageDelayed(0, 16);
    }
}
