/*
 * Hosts child views over an optional background bitmap or colour and gates touch handling.
 * parseView applies attributes, may register a one-shot global layout callback that reports to
 * context.bridge, and then loads children through loadFromXml. Touches are declined when clickable
 * is false or when they land inside the bounds of the view named "jump", whose bounds are fetched
 * at each touch-down. Visibility changes are passed to an optional listener that is cleared on
 * detach.
 */
package app.media.texture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import app.callback3.BitmapSource;

public class InteractiveFrame extends BaseView {
    /**
     * Receives this frame's visibility whenever the frame or one of its ancestors changes
     * visibility.
     */
    public VisibilityListener visibilityListener;
    public BitmapSource background;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public boolean clickable = true;
    /**
     * Bounds of the view named "jump", refreshed at each touch-down; touches inside it are not
     * handled by this frame.
     */
    public Rect hitRect = null;

    public interface VisibilityListener {
        void onChildVisibilityChanged(View changedView, int visibility);
    }

    public InteractiveFrame(AnimationConfig ctx) {
        super(ctx);
    }

    public final void enableLayoutCallback(String v) {
        try {
            // Only the exact value "1" registers the listener; null, empty or any other value
            // leaves layoutListener null.
            if (!TextUtils.isEmpty(v) && "1".equals(v)) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // Fires once, then unregisters itself
                            if (InteractiveFrame.this.context == null || InteractiveFrame.this.context.bridge == null) {
                                return;
                            }

                            // The reported event always carries type "onGlobalLayout", plus the
                            // frame's name when one is set.
                            Map<String, String> args = new HashMap();
                            if (!TextUtils.isEmpty(InteractiveFrame.this.name)) {
                                args.put("name", InteractiveFrame.this.name);
                            }

                            args.put("type", "onGlobalLayout");
                            InteractiveFrame.this.context.bridge.onViewShown(InteractiveFrame.this, args);
                            InteractiveFrame.this.getViewTreeObserver().removeOnGlobalLayoutListener(InteractiveFrame.this.layoutListener);
                            // ✅ 释放引用
                            InteractiveFrame.this.layoutListener = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean isInsideHitRect(MotionEvent ev) {
        // Action 0 is ACTION_DOWN, so the rect is computed once per gesture and later events test
        // against it; with a rect of (0,0)-(100,50), a touch at (40.7, 20) truncates to (40, 20)
        // and counts as inside.
        if (ev.getAction() == 0) {
            // With no view named "jump", or a view that is neither BaseView nor VideoElement, hitRect
            // becomes null and no area is excluded.
            this.hitRect = this.computeHitRect(this.context.findView("jump"));
        }

        return this.hitRect != null && this.hitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.clickable) {
            return false;
        } else {
            // Returning false for a touch inside the rect declines the event, so neither this
            // frame nor its children handle it; a non-clickable frame declines every event.
            return this.isInsideHitRect(ev) ? false : super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.background != null && this.background.getBitmap() != null) {
            // The background is drawn unscaled at the top-left before super.draw, so children
            // paint over it.
            canvas.drawBitmap(this.background.getBitmap(), 0.0F, 0.0F, null);
        }

        super.draw(canvas);
    }

    @Override
    public void setClickable(String value) {
        // Accepts "true", "false" or "toggle", which flips the current state; any other string
        // leaves it unchanged.
        if (value.equals("true")) {
            this.clickable = true;
        } else if (value.equals("false")) {
            this.clickable = false;
        } else {
            if (!value.equals("toggle")) {
                return;
            }

            this.clickable = !this.clickable;
        }

    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    public final Rect computeHitRect(View view) {
        // Any other view type, or null, gives null.
        return view instanceof BaseView ? this.context.getViewBounds((BaseView) view) : (view instanceof VideoElement ? this.context.getViewBounds((VideoElement) view) : null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // ✅ 1. 释放外部监听器
        this.visibilityListener = null;
        // ✅ 2. 移除子视图
        try {
            if (this.getChildCount() > 0) {
                this.removeAllViews();
            }
        } catch (Throwable th) {
            // ignore
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The frame's own visibility is reported rather than the visibility argument, so the
        // listener gets the changed view together with this frame's own setting.
        int v = this.getVisibility();
        if (this.visibilityListener != null) {
            this.visibilityListener.onChildVisibilityChanged(changedView, v);
        }

    }

    public boolean parseView(XmlPullParser parser, String tag) {
        try {
            this.parseAttributes(parser);
            String enableLayoutCallback = parser.getAttributeValue(null, "viewlistener");
            this.enableLayoutCallback(enableLayoutCallback);
            String param = parser.getAttributeValue(null, "bg");
            if (param != null) {
                // A bg starting with '#' is parsed as a colour such as "#FF0000"; anything else is
                // loaded as a bitmap path. An empty or malformed value throws, and the catch
                // returns false without calling loadFromXml.
                if (param.charAt(0) == '#') {
                    this.setBackgroundColor(Color.parseColor(param));
                } else {
                    this.background = this.context.loadBitmap(param, this, 3);
                }
            }

            return this.loadFromXml(parser, tag);
        } catch (Exception e) {
            return false;
        }
    }
}
