/*
 * Animates an AlphaView's width and height from keyframes parsed from XML. parse turns each Size
 * tag into a keyframe and raises duration to the latest keyframe time. update finds the keyframes
 * around the given time, interpolates both sides linearly and calls setSize only when the result
 * differs from the size last sent. Keyframes keep parse order, so update relies on their times
 * rising.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;

import animation.listener.AlphaView;
import app.ui.expression.AnimatedValue;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SizeAnimation extends Animation {
    public static class SizeKeyframe {
        public AnimatedValue width, height;
        public long time;

        public SizeKeyframe(AnimatedValue width, AnimatedValue height, long time) {
            this.width = width;
            this.height = height;
            this.time = time;

        }
    }

    public AlphaView target;
    public long duration;
    public ArrayList<SizeKeyframe> keyframes;

    /**
     * A value of -1 means no size has been sent yet, so the first update sends any size other than
     * -1 by -1.
     */
    public float lastWidth, lastHeight;


    public SizeAnimation(AlphaView target) {
        this.target = target;
        keyframes = new ArrayList<>();

        lastWidth = -1;
        lastHeight = -1;
    }

    public final void addKeyframe(AnimatedValue width, AnimatedValue height, long time) {
        SizeKeyframe keyframe = new SizeKeyframe(width, height, time);
        keyframes.add(keyframe);
    }

    @Override
    public void update(long time) {
        // Before the first keyframe, interpolation starts from 0 by 0 at time 0; after the last
        // keyframe nothing is set and the target keeps its size.
        float prevSx, prevSy;
        long prevTime;

        prevSx = 0;
        prevSy = 0;
        prevTime = 0;

        int n = keyframes.size();

        for (int i=0; i<n; ++i) {
            SizeKeyframe keyframe = keyframes.get(i);
            if (time > keyframe.time) {
                prevSx = keyframe.width.getValue();
                prevSy = keyframe.height.getValue();
                prevTime = keyframe.time;
                continue;
            }

            if (time == keyframe.time) {
                if(!Float.valueOf(keyframe.width.getValue()).equals(lastWidth) || !Float.valueOf(keyframe.height.getValue()).equals(lastHeight)) {
                    target.setSize(keyframe.width.getValue(), keyframe.height.getValue());
                    lastWidth = keyframe.width.getValue();
                    lastHeight = keyframe.height.getValue();
                }
                return;
            }

            // Here prevTime < time < keyframe.time. For example, with 100x50 at 0, 300x150 at 400
            // and time 100, t = 0.25 and the size is 150x75.
            float t = (float)(time - prevTime) / (float)(keyframe.time - prevTime);
            float sx = prevSx + (keyframe.width.getValue() - prevSx) * t;
            float sy = prevSy + (keyframe.height.getValue() - prevSy) * t;

            // A change in either side triggers one setSize call that passes both values.
            if(!Float.valueOf(sx).equals(lastWidth) || !Float.valueOf(sy).equals(lastHeight)) {
                target.setSize(sx, sy);
                lastWidth = sx;
                lastHeight = sy;
            }

            return;
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int event;
            // Reads up to the closing SizeAnimation tag and returns true; the end of the document
            // or a parser error returns false, and other tags are skipped.
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if(event == XmlPullParser.START_TAG) {
                    if(parser.getName().equals("Size")) {
                        AnimatedValue width = new AnimatedValue(target.getVariables(), null, parser.getAttributeValue(null, "w"), 0.f, null, true);
                        AnimatedValue height = new AnimatedValue(target.getVariables(), null, parser.getAttributeValue(null, "h"), 0.f, null, true);
                        // Long.parseLong throws an uncaught NumberFormatException if time is
                        // missing or not a number.
                        long time = Long.parseLong(parser.getAttributeValue(null, "time"));

                        if(time > duration)
                            duration = time;

                        addKeyframe(width, height, time);
                    }
                } else if(event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("SizeAnimation"))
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
