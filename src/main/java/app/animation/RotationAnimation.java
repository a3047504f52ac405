/*
 * Drives the rotation of an AlphaView about one axis from keyframed angles parsed from XML. parse
 * turns start tags into keyframes and picks the axis. update linearly interpolates between the
 * keyframes around the given time and calls the matching setter only when the angle changes.
 * Keyframes are not sorted, so update depends on parse order giving rising times.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;

import animation.listener.AlphaView;
import app.ui.expression.AnimatedValue;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RotationAnimation extends Animation {
    public static class RotationKeyframe {
        public AnimatedValue value;
        public long time;

        public RotationKeyframe(AnimatedValue value, long time) {
            this.value = value;
            this.time = time;

        }
    }

    public AlphaView target;
    // 0 = Rotation, 1 = RotationX, 2 = RotationY
    public int rotationAxis;
    public long duration;
    public ArrayList<RotationKeyframe> keyframes;


    /**
     * Last angle applied; because it starts at 0, a computed angle of exactly 0 is not sent until
     * some other angle has been.
     */
    public float lastValue;

    public RotationAnimation(AlphaView target) {
        this.target = target;
        keyframes = new ArrayList<>();

        lastValue = 0.f;
    }

    public final void addKeyframe(AnimatedValue value, long time) {
        RotationKeyframe keyframe = new RotationKeyframe(value, time);
        keyframes.add(keyframe);
    }

    @Override
    public void update(long time) {
        // Before the first keyframe the angle ramps from 0 at time 0; past the last keyframe
        // nothing is set.
        float prevValue;
        long prevTime;

        prevValue = 0.f;
        prevTime = 0;

        int n = keyframes.size();

        for (int i=0; i<n; ++i) {
            RotationKeyframe keyframe = keyframes.get(i);
            if (time > keyframe.time) {
                prevValue = keyframe.value.getValue();
                prevTime = keyframe.time;
                continue;
            }

            if (time == keyframe.time) {
                if(!Float.valueOf(keyframe.value.getValue()).equals(lastValue)) {
                    // A rotationAxis outside 0 to 2 calls no setter, yet lastValue is still
                    // updated below.
                    if(rotationAxis == 0)
                        target.setRotation(keyframe.value.getValue());
                    else if(rotationAxis == 1)
                        target.setRotationX(keyframe.value.getValue());
                    else if(rotationAxis == 2)
                        target.setRotationY(keyframe.value.getValue());

                    lastValue = keyframe.value.getValue();
                }
                return;
            }

            // For example, with 0 at time 0, 90 at time 600 and a current time of 200, t = 1/3 and
            // the angle is 30.
            float t = (float)(time - prevTime) / (float)(keyframe.time - prevTime);
            float value = prevValue + (keyframe.value.getValue() - prevValue) * t;

            // Float.equals compares bit patterns, so NaN counts as unchanged and -0.0 counts as a
            // change from 0.0.
            if(!Float.valueOf(value).equals(lastValue)) {
                if(rotationAxis == 0)
                    target.setRotation(value);
                else if(rotationAxis == 1)
                    target.setRotationX(value);
                else if(rotationAxis == 2)
                    target.setRotationY(value);

                lastValue = value;
            }

            return;
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Every start tag adds a keyframe, not only the rotation ones. The tag name only
                // sets the axis, and because rotationAxis is a single field, the last Rotation,
                // RotationX or RotationY tag read decides it for all keyframes.
                if(event == XmlPullParser.START_TAG) {
                    if(parser.getName().equals("Rotation"))
                        rotationAxis = 0;
                    else if(parser.getName().equals("RotationX"))
                        rotationAxis = 1;
                    else if(parser.getName().equals("RotationY"))
                        rotationAxis = 2;

                    AnimatedValue value = new AnimatedValue(target.getVariables(), null, parser.getAttributeValue(null, "angle"), 0.f, null, false);
                    long time = Long.parseLong(parser.getAttributeValue(null, "time"));

                    if(time > duration)
                        duration = time;

                    addKeyframe(value, time);
                } else if(event == XmlPullParser.END_TAG) {
                    // Returns true at the closing RotationAnimation tag; the end of the document
                    // or a parser error returns false.
                    if (parser.getName().equals("RotationAnimation"))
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
