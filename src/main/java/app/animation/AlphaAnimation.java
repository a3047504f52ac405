/*
 * Drives an AlphaView's alpha from timed keyframes. parse reads Alpha elements, each with an "a"
 * expression and a "time", and keeps the largest time as the duration. update, fed an offset by
 * the base class's tick, interpolates linearly between the two keyframes around that offset.
 * lastAlpha suppresses setAlpha calls that would repeat the value already applied.
 */
package app.animation;

import animation.listener.AlphaView;

import app.ui.expression.AnimatedValue;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlphaAnimation extends Animation {
    public AlphaView view;
    public ArrayList<AlphaFrame> frames;
    public long duration;
    /**
     * Starts at -1 so the first computed alpha is applied, unless that alpha is itself -1.
     */
    public float lastAlpha;

    public AlphaAnimation(AlphaView listener) {
        view = listener;
        frames = new ArrayList<AlphaFrame>();
        lastAlpha = -1.0f;
    }

    public static class AlphaFrame {
        public AnimatedValue frame;
        public long time;

        public AlphaFrame(AnimatedValue frame, long time) {
            this.frame = frame;
            this.time = time;
        }
    }

    public final void addFrame(AnimatedValue frame, long time) {
        AlphaFrame frameObj = new AlphaFrame(frame, time);
        frames.add(frameObj);
    }

    @Override
    public void update(long elapsedTime) {
        int index;
        float startVal = 0;
        long startTime = 0;
        int count = frames.size();
        for (index = 0; index < count; ++index) {
            AlphaFrame frame = frames.get(index);
            // Frames are read in list order, so they must be sorted by time. Each frame already
            // passed becomes the start point for interpolation. If the offset is past every frame,
            // the loop ends without touching the view.
            if (elapsedTime > frame.time) {
                startVal = frame.frame.getValue();
                startTime = frame.time;
                continue;
            }
            if (elapsedTime == frame.time) {
                // Float.equals compares bit patterns, so NaN matches NaN while 0.0 and -0.0 count
                // as different.
                if (!Float.valueOf(frame.frame.getValue()).equals(lastAlpha)) {
                    view.setAlpha(frame.frame.getValue());
                    lastAlpha = frame.frame.getValue();
                }
                return;
            }
            // Linear interpolation between the previous frame and this one
            float interpolated = startVal + (frame.frame.getValue() - startVal) * ((float) (elapsedTime - startTime) / (frame.time - startTime));
            if (!Float.valueOf(interpolated).equals(lastAlpha)) {
                view.setAlpha(interpolated);
                lastAlpha = interpolated;
            }
            break;
        }

    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ((parser.getName()).equals("Alpha")) {
                            AnimatedValue frame = new AnimatedValue(view.getVariables(), null, parser.getAttributeValue(null, "a"), 0, null, false);
                            // A missing or non-numeric time throws NumberFormatException, which
                            // the catches below do not handle.
                            long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                            // The largest time becomes the cycle length that tick loops on.
                            if (time > duration) {
                                duration = time;
                            }
                            addFrame(frame, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("AlphaAnimation")) {
                            return true;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on a parser error or at end of document without the closing AlphaAnimation tag.
        return false;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
