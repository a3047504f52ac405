/*
 * Turns a drag inside a rectangle into script variables and event triggers. parse builds the
 * position values and the visibility flag, then reads child tags up to its own closing tag. It
 * keeps the last Path that parses and every Trigger that parses. Touch callbacks store the press
 * point and publish offsets relative to it. They fire the Triggers whose event matches.
 * acceptsTouch gates all of this on visibility, clickability and the current bounds.
 */
package app.scene.element;

import android.graphics.RectF;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import animation.listener.Clickable;
import animation.listener.Container;
import app.ui.action.Trigger;
import app.ui.expression.AnimatedValue;

/**
 * A draggable area (x, y, w, h). While dragged it publishes <name>.move_x / <name>.move_y (the
 * point on its Path child for the drag offset, or the offset itself without a path) and
 * <name>.state (1 pressed, 0 released); its Trigger children fire on down, up, click and double.
 */
public class SliderElement implements Clickable, Container {
    public AnimationConfig context;
    public String name;
    public AnimatedValue x;
    public AnimatedValue y;
    public AnimatedValue width;
    public AnimatedValue height;
    public PositionPath path;
    public ArrayList<Trigger> triggers = new ArrayList<>();
    public boolean visible = true;
    public boolean clickable = true;
    public float startX;
    public float startY;

    public SliderElement(AnimationConfig context) {
        this.context = context;
    }

    public boolean parse(XmlPullParser parser, String tag) {
        try {
            name = parser.getAttributeValue(null, "name");
            x = new AnimatedValue(context, null, parser.getAttributeValue(null, "x"), 0, null, true);
            y = new AnimatedValue(context, null, parser.getAttributeValue(null, "y"), 0, null, true);
            width = new AnimatedValue(context, null, parser.getAttributeValue(null, "w"), 0, null, true);
            height = new AnimatedValue(context, null, parser.getAttributeValue(null, "h"), 0, null, true);
            // Visibility is evaluated once here. A value of zero hides the slider, and any other
            // value shows it.
            visible = new AnimatedValue(context, null, parser.getAttributeValue(null, "visibility"), 1, null, false).getValue() != 0;
            int event;
            // Child tags other than Path and Trigger are skipped. Reaching the end of the document
            // without the matching end tag makes parse return false.
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("Path")) {
                        PositionPath positionPath = new PositionPath(context);
                        if (positionPath.parsePath(parser, "Path")) {
                            path = positionPath;
                        }
                    } else if (parser.getName().equals("Trigger")) {
                        Trigger trigger = new Trigger(context);
                        if (trigger.parse(parser, "Trigger")) {
                            triggers.add(trigger);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    // Publishes zero offsets with state "0" (released), so the variables exist
                    // before the first touch.
                    publish(0, 0, "0");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void fire(String event) {
        for (Trigger trigger : triggers) {
            // Events are compared as exact strings, and matching triggers fire in the order they
            // were parsed.
            if (event.equals(trigger.event)) {
                trigger.fire();
            }
        }
    }

    public final void publish(float dx, float dy, String state) {
        // Without a name there are no variable keys to write, so nothing is published.
        if (name == null) {
            return;
        }
        float moveX = dx;
        float moveY = dy;
        // A path with fewer than two positions is ignored, and the raw offset is published
        // instead.
        if (path != null && path.positions.size() > 1) {
            path.update(dx, dy, false);
            moveX = path.getOutputX();
            moveY = path.getOutputY();
        }
        // Values are written as float strings. For example, an offset of 30 becomes "30.0".
        context.setVariable(name + ".move_x", moveX + "");
        context.setVariable(name + ".move_y", moveY + "");
        context.setVariable(name + ".state", state);
    }

    @Override
    public boolean acceptsTouch(float px, float py) {
        // Bounds are rebuilt from the current values on every check, so animated x, y, w and h
        // move the hit area.
        RectF bounds = new RectF(x.getValue(), y.getValue(), x.getValue() + width.getValue(), y.getValue() + height.getValue());
        return visible && clickable && bounds.contains(px, py);
    }

    @Override
    public void onTouchStart(float px, float py) {
        startX = px;
        startY = py;
        publish(0, 0, "1");
        fire("down");
    }

    @Override
    public void onTouchUp(float px, float py) {
        // This only resets the state. The "up" trigger fires from onTouchEnd alone.
        publish(0, 0, "0");
    }

    @Override
    public void onTouchEnd(float px, float py) {
        publish(0, 0, "0");
        fire("up");
    }

    @Override
    public void onTouchMove(float px, float py) {
        // For example, a press at (100,200) followed by a move to (130,180) gives dx 30 and dy -20
        // before any path mapping.
        publish(px - startX, py - startY, "1");
    }

    @Override
    public boolean isClipped() {
        return false;
    }

    @Override
    public void onClick() {
        fire("click");
    }

    @Override
    public void onDoubleClick() {
        fire("double");
    }

    @Override
    public void setVisibility(String value) {
        visible = toggle(value, visible);
    }

    /** A slider has no animations of its own; play and stop change nothing. */
    @Override
    public void setAnimation(String value) {
    }

    @Override
    public void setClickable(String value) {
        clickable = toggle(value, clickable);
    }

    /**
     * Any value other than "true", "false" or "toggle" keeps the current flag unchanged.
     */
    public static boolean toggle(String value, boolean current) {
        if (value.equals("true")) return true;
        if (value.equals("false")) return false;
        if (value.equals("toggle")) return !current;
        return current;
    }

    @Override
    public String getName() {
        return name;
    }
}
