/*
 * Turns XML child tags into scene elements and then shows or hides them as one set. parseUntilTag
 * reads tags until the named closing tag and hands each known start tag to a handler from the
 * parsers map, which registerHandlers fills in the constructor. Each parseX method builds one
 * element and keeps it only if its own parse succeeds. A kept element is then either attached to
 * parentGroup or registered with the registry, so setParentGroup must be called before parsing for
 * elements to join a group. show and hide then act on the collected children and the optional
 * trigger, and they flip the running flag.
 */
package app.scene.element;

import animation.AnimationConfig;
import animation.listener.AlphaView;
import animation.listener.ElementHandler;
import app.media.texture.ElementRegistry;
import app.media.texture.InteractiveFrame;
import app.media.texture.ImageNumberElement;
import app.media.texture.SceneElement;
import app.media.texture.ImageElement;
import app.media.texture.TextElement;
import app.ui.action.Trigger;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ElementContainer {
    public AnimationConfig context;
    /**
     * Taken from context.root; it receives only top-level elements, meaning those parsed while
     * parentGroup is null.
     */
    public ElementRegistry registry;

    /**
     * Holds only elements whose parse returned true, in document order; show, hide and
     * offsetChildren walk this list.
     */
    public ArrayList<AlphaView> children;
    /**
     * When non-null, new elements are attached to this group instead of the registry; null means
     * top-level.
     */
    public SceneElement parentGroup;
    public Trigger trigger;

    public HashMap<String, ElementHandler<XmlPullParser, Void>> parsers;
    /**
     * Set only by show (true) and hide (false); it stays false until the first show.
     */
    public boolean running;

    public ElementContainer(AnimationConfig context) {
        this.context = context;

        this.registry = context.root;
        this.children = new ArrayList<>();

        // Runs after children exists and context is set, so the handlers can be used as soon as
        // construction ends.
        this.registerHandlers();
    }

    public boolean isRunning() {
        return running;
    }

    public final void parseImage(XmlPullParser parser) {
        ImageElement imageView = new ImageElement(context);
        // A failed parse leaves the element out of both the registry and children, so a bad tag is
        // silently dropped.
        if (imageView.parseAttributes(parser, "Image")) {
            if (parentGroup != null) {
                imageView.setGroup(parentGroup);
            } else
                registry.register(imageView);
            this.children.add(imageView);
        }
    }

    public void offsetChildren(float x, float y) {
        // Every child gets the same x and y, not a per-child shift.
        for (AlphaView v : children)
            v.setPosition(x, y);
    }

    public final void parseImageNumber(XmlPullParser parser) {
        ImageNumberElement numberImage = new ImageNumberElement(context);
        if (numberImage.parseImage(parser, "ImageNumber")) {
            if (parentGroup != null)
                numberImage.setGroup(parentGroup);
            else
                registry.register(numberImage);
            this.children.add(numberImage);
        }
    }

    public void setParentGroup(SceneElement parentGroup) {
        this.parentGroup = parentGroup;
    }

    public final void registerHandlers() {

        // A fresh map is built on each call, so calling this again replaces any handlers added
        // since.
        this.parsers = new HashMap<>();

        // Keys are matched exactly and case-sensitively against parser.getName() in parseUntilTag;
        // any tag name without an entry is skipped.
        this.parsers.put("Image", new ElementHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseImage(parser);
                return null;
            }
        });

        this.parsers.put("Frame", new ElementHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseFrame(parser);
                return null;
            }
        });

        this.parsers.put("Text", new ElementHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseText(parser);
                return null;
            }
        });

        this.parsers.put("ImageNumber", new ElementHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseImageNumber(parser);
                return null;
            }
        });

        this.parsers.put("Group", new ElementHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseGroup(parser);
                return null;
            }
        });

        this.parsers.put("Trigger", new ElementHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseTrigger(parser);
                return null;
            }
        });
    }

    /**
     * Both modes hide every child by resetting alpha and visibility to 0: true ends the running
     * animations, false cancels them.
     */
    public void hide(boolean stopAnimations) {
        for (AlphaView child : children) {
            // The flag chooses stop or pause on each child before it is hidden; either way alpha
            // and visibility end at 0.
            if (stopAnimations)
                child.stop();
            else
                child.pause();

            child.setAlpha(0.0f);
            child.setVisibility(0.0f);
        }

        // Cleared even when children is empty.
        running = false;
    }

    public final void parseGroup(XmlPullParser parser) {
        SceneElement nestedGroup = new SceneElement(context);
        if (nestedGroup.parseScene(parser, "Group")) {
            if (parentGroup != null) {
                // Nested groups link through setParent, while the other element types use
                // setGroup.
                nestedGroup.setParent(parentGroup);
            } else
                registry.register(nestedGroup);
            this.children.add(nestedGroup);
        }
    }

    public final void parseText(XmlPullParser parser) {
        TextElement textElement = new TextElement(context);
        if (textElement.parse(parser, "Text")) {
            if (parentGroup != null)
                textElement.setGroup(parentGroup);
            else
                registry.register(textElement);
            this.children.add(textElement);
        }
    }

    public final void parseFrame(XmlPullParser parser) {
        InteractiveFrame frameElement = new InteractiveFrame(context);
        if (frameElement.parseView(parser, "Frame")) {
            if (parentGroup != null)
                frameElement.setGroup(parentGroup);
            else
                registry.register(frameElement);

            this.children.add(frameElement);

        }
    }

    // Dispatches start tags to the registered handlers until the closing tag is reached
    public boolean parseUntilTag(XmlPullParser parser, String tag) {
        try {
            // The first next() moves past the start tag the parser is on when called, so the
            // opening tag is not dispatched again.
            int event = parser.next();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        ElementHandler<XmlPullParser, Void> handler = this.parsers.get(parser.getName());
                        if (handler != null)
                            handler.handle(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        // Returns as soon as any END_TAG with this name appears, which ends
                        // parsing of the enclosing element.
                        if (parser.getName().equals(tag))
                            return true;
                        break;
                }

                event = parser.next();
            }
        } catch (Throwable e) {
            // Any failure, including one thrown inside a handler, is printed and falls through to
            // return false.
            e.printStackTrace();
        }

        // Also reached when END_DOCUMENT arrives before the closing tag.
        return false;
    }

    public final void parseTrigger(XmlPullParser parser) {
        // Only one trigger is kept: a later Trigger tag replaces an earlier one, and a failed
        // parse leaves the field null, which also drops an earlier trigger.
        trigger = new Trigger(context);
        if (!trigger.parse(parser, "Trigger"))
            trigger = null;
    }

    public void show() {
        for (AlphaView child : children) {
            // Alpha uses a 0–255 scale while visibility uses 0–1; hide sets both back to 0.
            child.setAlpha(255f);
            child.setVisibility(1.0f);
            child.start();
        }

        // The trigger fires only after every child has been made visible and started.
        if (this.trigger != null)
            trigger.fire();

        running = true;
    }
}
