/*
 * A FrameLayout that stands for one scene element and keeps its on-screen state in step with
 * animated values. parseAttributes creates one AnimatedValue per attribute with this view as its
 * listener. Every change reaches apply, which recomputes the view property from the attribute, the
 * group's matching property and the extra values set through the AlphaView and Container calls.
 * loadFromXml then reads the child animations into the shared AnimationConfig and into the local
 * list that start, pause and stop walk. setGroup links the group and reapplies every property.
 */
package app.media.texture;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import animation.listener.AlphaView;
import animation.listener.Container;
import app.animation.AlphaAnimation;
import app.animation.Animation;
import app.animation.PositionAnimation;
import app.animation.RotationAnimation;
import app.animation.SizeAnimation;
import app.animation.SourcesAnimation;
import app.ui.expression.AnimatedValue;

/**
 * A drawn scene element. Its attributes (x, y, w, h, alpha 0..255, rotation, pivotX, pivotY,
 * visibility) are animated values; the view follows them, adding its group's position, rotation,
 * alpha and visibility, and its own animation values. Size sets the measured size and bounds.
 */
public class BaseView extends FrameLayout implements AlphaView, Container, AnimatedValue.IndexListener {
    /**
     * Shared animation state; its context field also supplies the Android Context passed to the
     * superclass.
     */
    public AnimationConfig context;
    public String name;
    /** The group this element belongs to, if any. */
    public SceneElement images;
    /**
     * Kept at 0, 0, width, height by apply for width and height.
     */
    public Rect bounds = new Rect();
    public AnimatedValue xAttribute;
    public AnimatedValue yAttribute;
    public AnimatedValue widthAttribute;
    public AnimatedValue heightAttribute;
    public AnimatedValue alphaAttribute;
    public AnimatedValue rotationAttribute;
    public AnimatedValue pivotXAttribute;
    public AnimatedValue pivotYAttribute;
    public AnimatedValue visibilityAttribute;
    public ArrayList<Animation> animations = new ArrayList<>();
    /**
     * Extra alpha factor from setAlpha, on the 0..255 scale, which apply multiplies in.
     */
    public float alphaValue = 255;
    public float rotationValue;
    public float rotationXValue;
    public float rotationYValue;
    /**
     * Visibility factor from setActive; 0 hides the view whatever the visibility attribute says.
     */
    public float activeValue = 1;
    /**
     * Offsets from setShift and from setPosition; both pairs are added to the translation in
     * apply.
     */
    public float shiftX;
    public float shiftY;
    public float positionX;
    public float positionY;

    public BaseView(AnimationConfig context) {
        super(context.context);
        this.context = context;
        // A ViewGroup skips onDraw unless this is cleared. Turning clipping off lets children draw
        // outside the bounds.
        setWillNotDraw(false);
        setClipChildren(false);
    }

    /**
     * A null-safe read, so apply works before parseAttributes has created the values.
     */
    public static float valueOf(AnimatedValue value, float def) {
        return value != null ? value.getValue() : def;
    }

    /** Reads the common attributes; each value reports its changes to this view. */
    public void parseAttributes(XmlPullParser parser) {
        name = parser.getAttributeValue(null, "name");
        // The numbers passed here (0, 255 for alpha, 1 for visibility) match the fallbacks apply
        // gives valueOf.
        xAttribute = new AnimatedValue(context, "x", parser.getAttributeValue(null, "x"), 0, this, true);
        yAttribute = new AnimatedValue(context, "y", parser.getAttributeValue(null, "y"), 0, this, true);
        // Both the short and the long attribute names are read, and the short one wins when both
        // are present; rotation also accepts angle.
        String width = parser.getAttributeValue(null, "w");
        if (width == null) width = parser.getAttributeValue(null, "width");
        widthAttribute = new AnimatedValue(context, "width", width, 0, this, true);
        String height = parser.getAttributeValue(null, "h");
        if (height == null) height = parser.getAttributeValue(null, "height");
        heightAttribute = new AnimatedValue(context, "height", height, 0, this, true);
        alphaAttribute = new AnimatedValue(context, "alpha", parser.getAttributeValue(null, "alpha"), 255, this, false);
        String rotation = parser.getAttributeValue(null, "rotation");
        if (rotation == null) rotation = parser.getAttributeValue(null, "angle");
        rotationAttribute = new AnimatedValue(context, "rotation", rotation, 0, this, false);
        pivotXAttribute = new AnimatedValue(context, "pivotX", parser.getAttributeValue(null, "pivotX"), 0, this, true);
        pivotYAttribute = new AnimatedValue(context, "pivotY", parser.getAttributeValue(null, "pivotY"), 0, this, true);
        visibilityAttribute = new AnimatedValue(context, "visibility", parser.getAttributeValue(null, "visibility"), 1, this, false);
    }

    /**
     * Reads the element's animations up to its closing tag. Stops early, returning true, on a
     * Mask or Paint child, which the caller reads.
     */
    public boolean loadFromXml(XmlPullParser parser, String tag) {
        try {
            int event;
            // Reading ends at the first END_TAG with this element's tag name.
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String child = parser.getName();
                    // The parser is left on the Mask or Paint start tag, and any animations after
                    // it are not read here.
                    if (child.equals("Mask") || child.equals("Paint")) {
                        return true;
                    }
                    Animation animation = null;
                    if (child.equals("PositionAnimation")) {
                        animation = new PositionAnimation(this);
                    } else if (child.equals("AlphaAnimation")) {
                        animation = new AlphaAnimation(this);
                    } else if (child.equals("RotationAnimation")) {
                        animation = new RotationAnimation(this);
                    } else if (child.equals("SizeAnimation")) {
                        animation = new SizeAnimation(this);
                    } else if (child.equals("SourcesAnimation") && this instanceof ImageElement) {
                        animation = new SourcesAnimation((ImageElement) this);
                    }
                    // Only animations whose parse returns true are added, both to the shared
                    // context and to the local list.
                    if (animation != null && animation.parse(parser)) {
                        context.addAnimation(animation);
                        animations.add(animation);
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A parse error is printed and the method returns false, as it does when the document
            // ends before the closing tag.
            e.printStackTrace();
        }
        return false;
    }

    /** True while drawing composites with the group's images (ImageElement with an xfermode). */
    public boolean usesLayerMode() {
        return false;
    }

    public void setGroup(SceneElement group) {
        this.images = group;
        // Hands this view to the group; applyAll then pulls in the group's current position,
        // alpha, rotation and visibility.
        group.addAlphaView(this);
        applyAll();
    }

    /** Sets the named attribute's value; the view follows through the value's notice. */
    public void setProperty(String property, float value) {
        AnimatedValue target = null;
        switch (property) {
            case "x": target = xAttribute; break;
            case "y": target = yAttribute; break;
            // Long and short names reach the same attribute. Visibility cannot be set here, and
            // unknown names are ignored.
            case "width": case "w": target = widthAttribute; break;
            case "height": case "h": target = heightAttribute; break;
            case "alpha": target = alphaAttribute; break;
            case "rotation": case "angle": target = rotationAttribute; break;
            case "pivotX": target = pivotXAttribute; break;
            case "pivotY": target = pivotYAttribute; break;
            default: break;
        }
        if (target != null) {
            target.setValue(value);
        }
    }

    @Override
    public void onValueChanged(String property, float value) {
        apply(property);
    }

    @Override
    public void onPropertyChanged(String property) {
        apply(property);
    }

    public final void applyAll() {
        // One name per pair is enough, since apply handles x with y, width with height, rotation
        // with rotationX and rotationY, and pivotX with pivotY.
        apply("x");
        apply("width");
        apply("alpha");
        apply("rotation");
        apply("pivotX");
        apply("visibility");
    }

    public final void apply(String property) {
        if (property == null) {
            return;
        }
        switch (property) {
            case "x":
            case "y":
                // Both axes are recomputed for either name. The translation sums the attribute,
                // the group offset, the position and the shift; for example, x 10, group x 100,
                // position 5 and shift 0 give 115.
                setTranslationX(valueOf(xAttribute, 0) + (images != null ? images.getX() : 0) + positionX + shiftX);
                setTranslationY(valueOf(yAttribute, 0) + (images != null ? images.getY() : 0) + positionY + shiftY);
                break;
            case "width":
            case "height":
                bounds.set(0, 0, (int) valueOf(widthAttribute, 0), (int) valueOf(heightAttribute, 0));
                // onMeasure reads the same attributes, so requestLayout makes the new size take
                // effect.
                requestLayout();
                invalidate();
                break;
            case "alpha":
                float groupAlpha = images != null ? images.getAlpha() / 255f : 1;
                // Three factors on the 0..255 scale (attribute, group alpha, alphaValue) are
                // scaled to 0..1 and clamped. For example, 255 with group alpha 128 and alphaValue
                // 255 gives 255 × 128/255 × 255 / 255 / 255 ≈ 0.50.
                super.setAlpha(Math.max(0, Math.min(1, valueOf(alphaAttribute, 255) * groupAlpha * alphaValue / 255f / 255f)));
                break;
            case "rotation":
            case "rotationX":
            case "rotationY":
                // super is called here because this class overrides these setters to store extra
                // values; calling its own versions would loop back into apply.
                super.setRotation(valueOf(rotationAttribute, 0) + (images != null ? images.getRotation() : 0) + rotationValue);
                super.setRotationX((images != null ? images.getRotationX() : 0) + rotationXValue);
                super.setRotationY((images != null ? images.getRotationY() : 0) + rotationYValue);
                break;
            case "pivotX":
            case "pivotY":
                setPivotX(valueOf(pivotXAttribute, 0));
                setPivotY(valueOf(pivotYAttribute, 0));
                break;
            case "visibility":
                // Any zero factor hides the element. INVISIBLE keeps the element's layout space.
                float visible = valueOf(visibilityAttribute, 1) * activeValue * (images != null ? images.getVisibility() : 1);
                setVisibility(visible != 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored: the view is always exactly its width and height
        // attributes, truncated to whole pixels.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) valueOf(widthAttribute, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) valueOf(heightAttribute, 0), MeasureSpec.EXACTLY));
    }

    @Override
    public void setAlpha(float alpha) {
        // The argument is on the 0..255 scale, because apply divides alphaValue by 255. The
        // platform alpha itself is set only through super.setAlpha.
        alphaValue = alpha;
        apply("alpha");
    }

    @Override
    public void setRotation(float rotation) {
        rotationValue = rotation;
        apply("rotation");
    }

    @Override
    public void setRotationX(float rotation) {
        rotationXValue = rotation;
        apply("rotation");
    }

    @Override
    public void setRotationY(float rotation) {
        rotationYValue = rotation;
        apply("rotation");
    }

    @Override
    public void setVisibility(float visibility) {
        // Goes through the attribute, whose change notice reapplies visibility; before
        // parseAttributes this does nothing.
        if (visibilityAttribute != null) {
            visibilityAttribute.setValue(visibility);
        }
    }

    @Override
    public void setActive(float active) {
        activeValue = active;
        apply("visibility");
    }

    @Override
    public void setSize(float width, float height) {
        // Each attribute's notice triggers apply, which updates the bounds and requests layout.
        if (widthAttribute != null) widthAttribute.setValue(width);
        if (heightAttribute != null) heightAttribute.setValue(height);
    }

    @Override
    public void setShift(float x, float y) {
        // Shift and position are separate offsets, so setting one keeps the other.
        shiftX = x;
        shiftY = y;
        apply("x");
    }

    @Override
    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
        apply("x");
    }

    @Override
    public void start() {
        for (Animation animation : animations) animation.start();
    }

    @Override
    public void pause() {
        for (Animation animation : animations) animation.pause();
    }

    @Override
    public void stop() {
        for (Animation animation : animations) animation.stop();
    }

    @Override
    public AnimationConfig getVariables() {
        return context;
    }

    /** "true", "false" or "toggle"; other values change nothing. */
    @Override
    public void setVisibility(String value) {
        if (visibilityAttribute == null) {
            return;
        }
        // value must not be null.
        if (value.equals("true") || value.equals("false")) {
            visibilityAttribute.setValue(value.equals("true") ? 1 : 0);
        } else if (value.equals("toggle")) {
            // Only exactly 1 counts as visible here, so a value such as 0.5 toggles to 1.
            visibilityAttribute.setValue(visibilityAttribute.getValue() == 1 ? 0 : 1);
        }
    }

    /** "play" starts the element's animations, "stop" stops them. */
    @Override
    public void setAnimation(String value) {
        // Any other value is ignored; pause cannot be reached through this call.
        if (value.equals("play")) {
            start();
        } else if (value.equals("stop")) {
            stop();
        }
    }

    @Override
    public void setClickable(String value) {
        // Calls the platform's boolean setClickable; any other value leaves the view unchanged.
        if (value.equals("true") || value.equals("false")) {
            setClickable(value.equals("true"));
        } else if (value.equals("toggle")) {
            setClickable(!isClickable());
        }
    }

    @Override
    public String getName() {
        // Null when the XML element has no name attribute.
        return name;
    }
}
