/*
 * Writes the wall-clock milliseconds within the current hour into the host's "time" variable on
 * each update, and reports the host's duration as its own.
 */
package app.animation;

import animation.AnimationConfig;
import org.xmlpull.v1.XmlPullParser;

public class ClockAnimation extends Animation {
    public AnimationConfig host;

    public ClockAnimation( AnimationConfig host) {
        super();

        this.host = host;
        start();
    }

    @Override
    public void update(long time) {
        // The time argument is ignored, and the modulo keeps the value between 0 and 3,599,999.
        host.variables.setValue("time", "" + (System.currentTimeMillis() % (60 * 60 * 1000)));
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        return false;
    }

    @Override
    public long getDuration() {
        return host.duration;
    }
}
