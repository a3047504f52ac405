/*
 * Builds a scene's root view and dispatches its touches. register recurses: a scene element
 * contributes each of its alpha views, and a view is added only if it has no parent yet. A
 * gesture's targets are picked once on ACTION_DOWN and kept in touched, so move, up and cancel
 * reach only those elements. The bridge is told of down, move and up with raw screen coordinates.
 */
package app.media.texture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import animation.AnimationConfig;
import animation.listener.AlphaView;
import animation.listener.Clickable;

/**
 * Root view of a scene. Registered elements are added as child views (a group adds its members);
 * touches go to the config's interactive elements that accept them and to the host.
 */
public class ElementRegistry extends FrameLayout {
    public AnimationConfig context;
    public ArrayList<Clickable> touched = new ArrayList<>();

    public ElementRegistry(AnimationConfig context) {
        super(context.context);
        this.context = context;
        setClipChildren(false);
    }

    public void register(Object element) {
        if (element instanceof SceneElement) {
            for (AlphaView child : new ArrayList<>(((SceneElement) element).getAlphaViews())) {
                register(child);
            }
        } else if (element instanceof View && ((View) element).getParent() == null) {
            addView((View) element, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched.clear();
                // Iterates a copy, so elements that change interactiveElements during onTouchStart
                // do not break the loop.
                for (Clickable element : new ArrayList<>(context.interactiveElements)) {
                    if (element.acceptsTouch(x, y)) {
                        touched.add(element);
                        element.onTouchStart(x, y);
                    }
                }
                context.bridge.onTouchDown(ev, (int) ev.getRawX(), (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (Clickable element : touched) element.onTouchMove(x, y);
                context.bridge.onTouchMove(ev, (int) ev.getRawX(), (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                for (Clickable element : touched) {
                    element.onTouchEnd(x, y);
                    // A click fires only if the release point is still accepted, so dragging off
                    // an element ends the touch without a click.
                    if (element.acceptsTouch(x, y)) element.onClick();
                }
                touched.clear();
                context.bridge.onTouchUp(ev, (int) ev.getRawX(), (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
                for (Clickable element : touched) element.onTouchUp(x, y);
                touched.clear();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
