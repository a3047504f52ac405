/*
 * Moves an AlphaView along keyframed x/y positions parsed from XML. parse reads Position tags into
 * keyframes and raises duration to the latest keyframe time. update then finds the keyframes
 * around the given time, interpolates linearly between them and calls setPosition only when the
 * result differs from the last position it sent. Keyframes are never sorted, so update relies on
 * parse order giving rising times.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;

import animation.listener.AlphaView;
import app.ui.expression.AnimatedValue;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PositionAnimation extends Animation {
    public static class PositionKeyframe {
        public AnimatedValue x, y;
        public long time;

        public PositionKeyframe(AnimatedValue x, AnimatedValue y, long time) {
            this.x = x;
            this.y = y;
            this.time = time;
        }
    }

    public AlphaView target;
    public long duration;
    public ArrayList<PositionKeyframe> keyframes;

    /**
     * Last position sent to the target; starting at -1 means the first update sends any position
     * other than (-1, -1).
     */
    public float lastX, lastY;


    public PositionAnimation(AlphaView target) {
        this.target = target;
        keyframes = new ArrayList<>();

        lastX = -1;
        lastY = -1;
    }

    public final void addKeyframe(AnimatedValue x, AnimatedValue y, long time) {
        PositionKeyframe keyframe = new PositionKeyframe(x, y, time);
        keyframes.add(keyframe);
    }

    @Override
    public void update(long time) {
        // Before the first keyframe the path starts from (0, 0) at time 0; after the last keyframe
        // the loop finds nothing and the target keeps its last position.
        float prevX, prevY;
        long prevTime;

        prevX = 0;
        prevY = 0;
        prevTime = 0;

        int n = keyframes.size();

        for (int i=0; i<n; ++i) {
            PositionKeyframe keyframe = keyframes.get(i);
            if (time > keyframe.time) {
                prevX = keyframe.x.getValue();
                prevY = keyframe.y.getValue();
                prevTime = keyframe.time;
                continue;
            }

            if (time == keyframe.time) {
                if(!Float.valueOf(keyframe.x.getValue()).equals(lastX) || !Float.valueOf(keyframe.y.getValue()).equals(lastY)) {
                    target.setPosition(keyframe.x.getValue(), keyframe.y.getValue());
                    lastX = keyframe.x.getValue();
                    lastY = keyframe.y.getValue();
                }
                return;
            }

            // Here prevTime < time < keyframe.time. For example, with (0, 0) at 0, (100, 40) at
            // 1000 and time 250, t = 0.25, giving (25, 10).
            float t = (float)(time - prevTime) / (float)(keyframe.time - prevTime);
            float x = prevX + (keyframe.x.getValue() - prevX) * t;
            float y = prevY + (keyframe.y.getValue() - prevY) * t;

            // Float.equals compares bit patterns, so NaN matches NaN and 0.0 differs from -0.0.
            if(!Float.valueOf(x).equals(lastX) || !Float.valueOf(y).equals(lastY)) {
                target.setPosition(x, y);
                lastX = x;
                lastY = y;
            }

            return;
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int event;
            // Consumes events up to the closing PositionAnimation tag and returns true; reaching
            // the end of the document or a parser error returns false.
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if(event == XmlPullParser.START_TAG) {
                    if(parser.getName().equals("Position")) {
                        AnimatedValue x = new AnimatedValue(target.getVariables(), null, parser.getAttributeValue(null, "x"), 0.f, null, true);
                        AnimatedValue y = new AnimatedValue(target.getVariables(), null, parser.getAttributeValue(null, "y"), 0.f, null, true);
                        // A missing or non-numeric time makes Long.parseLong throw
                        // NumberFormatException, which is not caught here.
                        long time = Long.parseLong(parser.getAttributeValue(null, "time"));

                        if(time > duration)
                            duration = time;

                        addKeyframe(x, y, time);
                    }
                } else if(event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("PositionAnimation"))
                        return true;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
