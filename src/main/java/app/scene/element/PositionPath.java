/*
 * Maps a time value onto a path of points read from XML, giving an (x, y) output. parsePath reads
 * a base x/y offset and the Position children, then decides whether the path runs mainly
 * horizontally or vertically. update then calls one of two mirrored routines. The routine for a
 * horizontal path moves along x and interpolates y linearly on the segment that contains x, and
 * the vertical routine does the same with the axes swapped. Results are stored in outputX and
 * outputY for the getters, so update must run before they are read.
 */
package app.scene.element;

import animation.AnimationConfig;
import app.ui.expression.AnimatedValue;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PositionPath {

    /**
     * Kept in document order; the interpolation treats the first and last entries as the ends of
     * the range.
     */
    public ArrayList<PathPoint> positions;

    public boolean reversed; // true when the path runs mainly vertically
    /**
     * Base offset added to every output coordinate, read from the x and y attributes of the path
     * tag itself.
     */
    public AnimatedValue xValue, yValue;
    /**
     * Last result from update; both stay 0 until update has run.
     */
    public float outputX, outputY;
    public AnimationConfig context;

    public PositionPath(AnimationConfig context) {
        this.context = context;
        this.positions = new ArrayList<>();
    }

    /**
     * Only the time value for the main axis is used; the other argument is ignored for that path.
     */
    public void update(float timeX, float timeY, boolean noScroll) {
        if (!reversed)
            this.interpolateForward(timeX, noScroll);
        else
            this.interpolateReverse(timeY, noScroll);
    }

    public boolean parsePath(XmlPullParser parser, String tag) {

        try {
            xValue = new AnimatedValue(context, null, parser.getAttributeValue(null, "x"), 0, null, true);
            yValue = new AnimatedValue(context, null, parser.getAttributeValue(null, "y"), 0, null, true);

            int event = parser.next();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Position")) {
                            // A new position point was found. Add it to the position list
                            PathPoint newPoint = new PathPoint(
                                    new AnimatedValue(context, null, parser.getAttributeValue(null, "x"), 0, null, true),
                                    new AnimatedValue(context, null, parser.getAttributeValue(null, "y"), 0, null, true)
                            );

                            positions.add(newPoint);

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(tag)) {

                            // At least one Position must have been read by the time the closing
                            // tag arrives.
                            PathPoint first = positions.get(0);
                            PathPoint last = positions.get(positions.size() - 1);

                            // Example: first (0,0) and last (200,50) give dx = -200 and dy = -50;
                            // |dx| > |dy|, so reversed stays false and x drives the path.
                            float dx = first.xCoord.getValue() - last.xCoord.getValue();
                            float dy = first.yCoord.getValue() - last.yCoord.getValue();

                            // The path runs mainly vertically, so interpolate along the Y value.
                            if (Math.abs(dx) < Math.abs(dy))
                                reversed = true;

                            return true;
                        }
                        break;
                }

                event = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public final void interpolateForward(float timeX, boolean noScroll) {
        // Time is measured from the first point's x, so time 0 lands on the first point whatever
        // its x value is.
        float scrollPosX = timeX + positions.get(0).xCoord.getValue();
        PathPoint min = positions.get(0);
        float minX = min.xCoord.getValue();
        PathPoint max = positions.get(positions.size() - 1);
        float maxX = max.xCoord.getValue();

        // We don't know which PathPoint designates the minimum. We have to assume any of them.
        if (minX > maxX) {
            min = max;
            max = positions.get(0);

            minX = maxX;
            maxX = positions.get(0)
                    .xCoord.getValue();
        }

        // Without noScroll, a position outside the range clamps to the end point's coordinates
        // plus the base offset.
        if (scrollPosX <= minX && !noScroll) {
            outputX = min.xCoord.getValue() + xValue.getValue();
            outputY = min.yCoord.getValue() + yValue.getValue();
            return;
        } else if (scrollPosX >= maxX && !noScroll) {
            outputX = max.xCoord.getValue() + xValue.getValue();
            outputY = max.yCoord.getValue() + yValue.getValue();
            return;
        } else if (scrollPosX <= minX && noScroll) {
            min = positions.get(0);
            max = positions.get(1);
        } else if (scrollPosX >= maxX && noScroll) {
            min = positions.get(positions.size() - 2);
            max = positions.get(positions.size() - 1);
        } else {
            min = null;
            max = null;
            // Picks the first consecutive pair whose x values enclose scrollPosX; min and max here
            // mean segment start and end in list order, not sorted values.
            for (int i = 0; i < positions.size() - 1; i++) {
                min = positions.get(i);
                max = positions.get(i + 1);

                // The product is ≤ 0 exactly when scrollPosX lies between the two x values,
                // inclusive, whichever way the segment runs.
                if ((scrollPosX - min.xCoord.getValue()) * (scrollPosX - max.xCoord.getValue()) <= 0.0f)
                    break;
            }
        }

        // Example: points (0,0),(100,50),(200,50) and timeX 50 give scrollPosX 50 on the first
        // segment, so interpolatedY = 50/100 × 50 = 25 and outputY = 0 + 25 + yValue.
        float interpolatedY = (scrollPosX - min.xCoord.getValue()) / (max.xCoord.getValue() - min.xCoord.getValue()) * (max.yCoord.getValue() - min.yCoord.getValue());

        this.outputX = scrollPosX + xValue.getValue();
        this.outputY = min.yCoord.getValue() + interpolatedY + yValue.getValue();

    }

    public float getOutputX() {
        return this.outputX;
    }

    /**
     * Mirror of interpolateForward with x and y swapped: timeY is measured from the first point's
     * y, and x is interpolated.
     */
    public final void interpolateReverse(float timeY, boolean noScroll) {
        float scrollPosY = timeY + positions.get(0).yCoord.getValue();
        PathPoint min = positions.get(0);
        float minY = min.yCoord.getValue();
        PathPoint max = positions.get(positions.size() - 1);
        float maxY = max.yCoord.getValue();

        // We don't know which PathPoint designates the minimum. We have to assume any of them.
        if (minY > maxY) {
            min = max;
            max = positions.get(0);

            minY = maxY;
            maxY = positions.get(0)
                    .yCoord.getValue();
        }

        if (scrollPosY <= minY && !noScroll) {
            outputX = min.xCoord.getValue() + xValue.getValue();
            outputY = min.yCoord.getValue() + yValue.getValue();
            return;
        } else if (scrollPosY >= maxY && !noScroll) {
            outputX = max.xCoord.getValue() + xValue.getValue();
            outputY = max.yCoord.getValue() + yValue.getValue();
            return;
        } else if (scrollPosY <= minY && noScroll) {
            min = positions.get(0);
            max = positions.get(1);
        } else if (scrollPosY >= maxY && noScroll) {
            min = positions.get(positions.size() - 2);
            max = positions.get(positions.size() - 1);
        } else {
            min = null;
            max = null;
            for (int i = 0; i < positions.size() - 1; i++) {
                min = positions.get(i);
                max = positions.get(i + 1);

                if ((scrollPosY - min.yCoord.getValue()) * (scrollPosY - max.yCoord.getValue()) <= 0.0f)
                    break;
            }
        }

        // Example: points (0,0),(40,100) and timeY 50 give interpolatedX = 50/100 × 40 = 20, so
        // outputX = 20 + xValue and outputY = 50 + yValue.
        float interpolatedX = (scrollPosY - min.yCoord.getValue()) / (max.yCoord.getValue() - min.yCoord.getValue()) * (max.xCoord.getValue() - min.xCoord.getValue());

        this.outputX = min.xCoord.getValue() + interpolatedX + xValue.getValue();
        this.outputY = scrollPosY + yValue.getValue();

    }

    public float getOutputY() {
        return this.outputY;
    }

    public static class PathPoint {
        public AnimatedValue xCoord, yCoord;

        public PathPoint(AnimatedValue xCoord, AnimatedValue yCoord) {
            this.xCoord = xCoord;
            this.yCoord = yCoord;
        }
    }
}
