/*
 * Models a tappable rectangular button built from XML: parseElement reads position, size and
 * visibility into AnimatedValue objects that report changes back through onValueChanged, then
 * walks child tags into Trigger lists and Normal/Pressed element containers. Touch and click
 * callbacks fire the triggers whose event matches ("down", "up", "click", "double") and swap which
 * container is shown. Bounds are kept in sync with the position values and offset by the parent
 * SceneElement. setTransform must be called before parsing, because child containers take the
 * transform as their parent group and the finished button registers itself with it.
 */
package app.ui.action;

import android.graphics.RectF;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import animation.listener.Clickable;
import animation.listener.Container;
import app.scene.element.ElementContainer;
import app.ui.expression.AnimatedValue;
import app.media.texture.SceneElement;

public class ButtonWidget
        implements AnimatedValue.IndexListener, Clickable, Container {

    /**
     * Read from the "name" attribute and returned by getName.
     */
    public String name;

    /**
     * Set by the visibility value, setVisibility and setClickable; when true, isClipped reports
     * the button as clipped.
     */
    public boolean hidden;

    public AnimatedValue posX;
    public AnimatedValue posY;
    public AnimatedValue width;
    public AnimatedValue height;
    public AnimatedValue visibilityAttr;

    /**
     * Only triggers whose own parse succeeded are kept here; each touch or click callback scans
     * the whole list for its event string.
     */
    public ArrayList<Trigger> triggers;
    /**
     * Hit rectangle used by acceptsTouch, recomputed by updateBounds whenever a non-visibility
     * value changes.
     */
    public RectF bounds;
    public AnimationConfig resources;
    public ElementContainer normalElement;
    public ElementContainer pressedElement;
    /**
     * Parent element whose position offsets the bounds and whose visibility feeds isClipped; null
     * is allowed and skips both.
     */
    public SceneElement transform;

    public ButtonWidget(AnimationConfig res) {
        this.bounds = new RectF();
        this.resources = res;
        this.triggers = new ArrayList<>();
    }

    /* ===================== Parsing ===================== */

    public final void parseChild(XmlPullParser parser) {
        // A Trigger is only added when its parse reports success, so a malformed trigger is
        // silently dropped. Tags other than Trigger, Normal and Pressed are ignored.
        if ("Trigger".equals(parser.getName())) {
            Trigger trigger = new Trigger(resources);
            if (trigger.parse(parser, "Trigger")) {
                triggers.add(trigger);
            }
            return;
        }

        if (parser.getName().equals("Normal")) {
            normalElement = new ElementContainer(resources);
            // The parent group is set before parsing, so the transform must already be assigned
            // when child tags arrive.
            normalElement.setParentGroup(transform);
            // On a failed parse the container is discarded, and the null checks in the touch
            // handlers then skip that state.
            if (!normalElement.parseUntilTag(parser, "Normal"))
                normalElement = null;
        }
        else if (parser.getName().equals("Pressed")) {
            pressedElement = new ElementContainer(resources);
            pressedElement.setParentGroup(transform);
            if (!pressedElement.parseUntilTag(parser, "Pressed"))
                pressedElement = null;
        }
    }

    /* ===================== Interaction ===================== */

    @Override
    public boolean acceptsTouch(float localX, float localY) {
        return bounds.contains(localX, localY);
    }

    @Override
    public void onTouchStart(float localX, float localY) {
        for (Trigger t : triggers) {
            if (t.event != null && t.event.equals("down")) {
                t.fire();
            }
        }

        // While pressed, the Pressed container is shown and Normal hidden; onTouchEnd and onClick
        // reverse this.
        if (pressedElement != null) {
            pressedElement.show();
        }
        if (normalElement != null) {
            normalElement.hide(true);
        }
    }

    @Override
    public void onTouchMove(float localX, float localY) {
        // no-op
    }

    @Override
    public void onTouchEnd(float localX, float localY) {
        for (Trigger t : triggers) {
            if (t.event != null && t.event.equals("up")) {
                t.fire();
            }
        }

        if (pressedElement != null) {
            pressedElement.hide(true);
        }
        if (normalElement != null) {
            normalElement.show();
        }
    }

    /* ===================== Properties ===================== */

    @Override
    public void onValueChanged(String name, float value) {
        // A change is treated as visibility when its name matches the visibility value's raw text,
        // or "visibility" when that value is absent; any other change means position or size
        // moved.
        if (name != null && name.equals(
                valueOrDefault(visibilityAttr, "visibility"))) {
            // Only a strictly positive value shows the button: 0 or -1 both hide it.
            hidden = !(value > 0);
        } else {
            updateBounds();
        }
    }

    @Override
    public void onTouchUp(float localX, float localY) {
        // no-op
    }

    @Override
    public void setAnimation(String name) {
        // no-op
    }

    @Override
    public boolean isClipped() {
        if (hidden)
            return true;

        // A transform visibility of anything other than exactly 1 counts as clipped, so a
        // partially faded parent also clips.
        return transform != null && transform.getVisibility() != 1f;
    }

    /* ===================== Click ===================== */

    @Override
    public void onClick() {
        for (Trigger t : triggers) {
            if (t.event != null && t.event.equals("click")) {
                t.fire();
            }
        }

        if (pressedElement != null) {
            pressedElement.hide(true);
        }
        if (normalElement != null) {
            normalElement.show();
        }
    }

    @Override
    public void setVisibility(String state) {
        // Strings other than "true", "false" and "toggle" leave hidden unchanged.
        switch (state) {
            case "true":
                hidden = false;
                break;

            case "false":
                hidden = true;
                break;

            case "toggle":
                hidden = !hidden;
                break;
        }
    }

    @Override
    public void setClickable(String state) {
        // Clickability is stored in the same hidden flag as visibility.
        setVisibility(state);
    }
    
    @Override
    public void onDoubleClick() {
        for (Trigger t : triggers) {
            if (t.event != null && t.event.equals("double")) {
                t.fire();
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /* ===================== Helpers ===================== */

    public void updateBounds() {
        // Nothing is recomputed until all four geometry values exist, which during parsing means
        // until height is built.
        if (posX == null || posY == null ||
                width == null || height == null)
            return;

        bounds.set(
                posX.getValue(),
                posY.getValue(),
                posX.getValue() + width.getValue(),
                posY.getValue() + height.getValue()
        );

        // Example: x=10, y=20, w=100, h=50 with the transform at (5, 5) gives bounds (15, 25, 115,
        // 75).
        if (transform != null) {
            bounds.offset(
                    transform.getX(),
                    transform.getY()
            );
        }
    }

    /* ===================== Parsing ===================== */

    public boolean parseElement(XmlPullParser parser, String endTag) {
        try {
            name = parser.getAttributeValue(null, "name");

            // Each geometry value defaults to 0 and passes this as listener, so later changes
            // reach onValueChanged.
            posX = new AnimatedValue(
                    resources, null,
                    parser.getAttributeValue(null, "x"),
                    0f, this, true
            );
            posY = new AnimatedValue(
                    resources, null,
                    parser.getAttributeValue(null, "y"),
                    0f, this, true
            );
            width = new AnimatedValue(
                    resources, null,
                    parser.getAttributeValue(null, "w"),
                    0f, this, true
            );
            height = new AnimatedValue(
                    resources, null,
                    parser.getAttributeValue(null, "h"),
                    0f, this, true
            );

            // Visibility defaults to 1, which onValueChanged reads as shown.
            visibilityAttr = new AnimatedValue(
                    resources, "visibility",
                    parser.getAttributeValue(null, "visibility"),
                    1f, this, false
            );

            // Initial bounds come from the raw values only; the transform offset is added later by
            // updateBounds.
            bounds.set(
                    posX.getValue(),
                    posY.getValue(),
                    posX.getValue() + width.getValue(),
                    posY.getValue() + height.getValue()
            );

            int eventType;
            // Reads forward until the matching end tag; if the document ends first, the loop exits
            // and false is returned.
            while ((eventType = parser.next())
                    != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {
                    parseChild(parser);
                }
                else if (eventType == XmlPullParser.END_TAG
                        && parser.getName().equals(endTag)) {

                    // Starts the button in its released look before registering it with the
                    // parent.
                    if (normalElement != null)
                        normalElement.show();

                    if (pressedElement != null)
                        pressedElement.hide(true);

                    if (transform != null)
                        transform.addButton(this);

                    return true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /* ===================== Utilities ===================== */

    public String valueOrDefault(AnimatedValue value, String def) {
        return value != null ? value.rawValue : def;
    }

    public void setTransform(SceneElement parent) {
        transform = parent;
    }
}
