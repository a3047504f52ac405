/*
 * Gives keyframe animations their timing. elapsedTime holds the uptime at which the current cycle
 * began. tick turns it into an offset inside the cycle, passes that to update, and wraps back to 0
 * once the subclass's duration is reached. beginSegment and endSegment measure a suspended
 * interval and push the cycle start forward by it, so offsets resume where they stopped.
 */
package app.animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

public abstract class Animation {
    /**
     * Despite the name, this is an uptime timestamp in milliseconds, not a span.
     */
    public long elapsedTime;
    public long segmentStart;
    public boolean running;
    public boolean paused;
    public boolean timing;

    public Animation() {
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Resuming after pause keeps the old cycle start. A fresh start resets it and applies
        // offset 0 at once.
        if (paused) {
            paused = false;
        } else {
            elapsedTime = SystemClock.uptimeMillis();
            update(0);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            // Applying offset 0 leaves the target showing its first-frame state.
            update(0);
        }
    }

    public void pause() {
        running = false;
        paused = true;
    }

    public abstract void update(long elapsedTime);

    public abstract boolean parse(XmlPullParser parser);

    public abstract long getDuration();

    public void beginSegment() {
        segmentStart = SystemClock.uptimeMillis();
        timing = true;
    }

    // Shifts the start time by the length of the paused segment
    public void endSegment() {
        if (timing) {
            timing = false;
            elapsedTime += SystemClock.uptimeMillis() - segmentStart;
        }
    }

    public void tick() {
        if (!running) {
            return;
        }
        long EStime = SystemClock.uptimeMillis() - elapsedTime;
        // Restart the cycle once the duration has passed or the clock went backwards
        if (EStime >= getDuration() || EStime < 0) {
            elapsedTime = SystemClock.uptimeMillis();
            EStime = 0;
        }
        update(EStime);
    }
}
