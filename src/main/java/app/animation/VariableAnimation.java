/*
 * Animates a Variable by writing interpolated numbers into it as text. parse collects AniFrame
 * elements, each with a "value" expression evaluated against the given AnimationConfig and a
 * "time", and keeps the largest time as the duration. update interpolates linearly between the
 * keyframes around the offset and calls setValue only when the result changes. The constructor
 * calls start before any frames are parsed, so that first update(0) does nothing. Later ticks
 * count from construction time.
 */
package app.animation;

import animation.AnimationConfig;

import app.ui.binding.Variable;
import app.ui.expression.AnimatedValue;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableAnimation extends Animation {
    public Variable scheduler;
    public AnimationConfig listener;
    public long duration;
    public ArrayList<VariableFrame> frames;
    public float lastValue;

    public VariableAnimation(AnimationConfig ele, Variable table) {
        listener = ele;
        scheduler = table;
        frames = new ArrayList<>();
        // Starts at Float.MAX_VALUE so the first real value is written, unless it is exactly that
        // value.
        lastValue = Float.MAX_VALUE;
        start();
    }

    public static class VariableFrame {
        public AnimatedValue frame;
        public long time;

        public VariableFrame(AnimatedValue frame, long time) {
            this.frame = frame;
            this.time = time;
        }
    }

    public final void addFrame(AnimatedValue frame, long time) {
        VariableFrame frameObj = new VariableFrame(frame, time);
        frames.add(frameObj);
    }

    @Override
    public void update(long elapsedTime) {
        int index;
        float startVal = 0;
        long startTime = 0;
        int count = frames.size();
        for (index = 0; index < count; ++index) {
            VariableFrame frame = frames.get(index);
            // Frames must be in ascending time order. An offset past the last frame leaves the
            // variable unchanged.
            if (elapsedTime > frame.time) {
                startVal = frame.frame.getValue();
                startTime = frame.time;
                continue;
            }
            if (elapsedTime == frame.time) {
                // Float.equals compares bit patterns, so NaN matches NaN while 0.0 and -0.0
                // differ.
                if (!Float.valueOf(frame.frame.getValue()).equals(lastValue)) {
                    // Concatenation uses Float.toString, so 1 is written as "1.0" and 0.5 as
                    // "0.5".
                    scheduler.setValue(frame.frame.getValue() + "");
                    lastValue = frame.frame.getValue();
                }
                return;
            }
            // Linear interpolation between the previous frame and this one
            float interpolated = startVal + (frame.frame.getValue() - startVal) * ((float) (elapsedTime - startTime) / (frame.time - startTime));
            if (!Float.valueOf(interpolated).equals(lastValue)) {
                scheduler.setValue(interpolated + "");
                lastValue = interpolated;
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
                        if ((parser.getName()).equals("AniFrame")) {
                            AnimatedValue frame = new AnimatedValue(listener, null, parser.getAttributeValue(null, "value"), 0, null, false);
                            // A missing or non-numeric time throws NumberFormatException, which
                            // escapes this method.
                            long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                            if (time > duration) {
                                duration = time;
                            }
                            addFrame(frame, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Returns true only at the closing VariableAnimation tag. Parser errors
                        // and end of document return false.
                        if (parser.getName().equals("VariableAnimation")) {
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
        return false;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
