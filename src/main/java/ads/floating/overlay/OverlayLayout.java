/*
 * A full-size FrameLayout that hosts the scene view from an AudioController and adds itself to a
 * parent view. Construction builds a close URL from the base URL and attaches at once: it creates
 * a controller with speed 1 and the measured screen size, asks it for the root view with this
 * layout's listener, and adds that view. show resumes the controller. The listener's only active
 * callback runs the end action once when the scene reports "anim_end".
 */
package ads.floating.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import app.callback3.InteractionListener;

public class OverlayLayout extends FrameLayout {
    public Context context;
    public Runnable onEndAction;
    public View parentView;
    public View content = null;
    public String closeUrl = null;
    public AudioController controller;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls attach. Every callback except onAction is empty.
     */
    public InteractionListener listener = new InteractionListener() {

        @Override
        public void onTouchDown(MotionEvent ev, int screenX, int screenY) {

        }

        @Override
        public void onViewShown(View view, Map map) {

        }

        @Override
        public void onReady() {

        }

        @Override
        public void onEvent(String uri, int code, int variant, Map properties) {

        }

        @Override
        public void onTrack(String uri, int code, int variant, int s2, Map properties) {

        }

        @Override
        public void onEventTimed(String uri, int code, int variant, int s2, Map properties) {

        }

        @Override
        public void onReport(String uri, int code, int variant, int s1, Map properties) {

        }

        @Override
        public void onTouchUp(MotionEvent ev, int screenX, int screenY) {

        }

        @Override
        public void onAction(String action, int count, String context) {
            if (action != null) {
                if (action.equals("anim_end")) {
                    // The action is dropped after one run, so a repeated anim_end does nothing
                    // until setOnEnd sets a new one.
                    if (onEndAction != null) {
                        onEndAction.run();
                        onEndAction = null;
                    }
                }
            }
        }

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onLoad(String url) {

        }
    };

    public OverlayLayout(Context context, View parent, String baseUrl) {
        super(context);
        this.context = context;
        try {

            // Ensures exactly one slash before close/: "x" and "x/" both give "x/close/". A null
            // base URL throws here, and the catch skips attach.
            if (!baseUrl.endsWith("/"))
                closeUrl = baseUrl + "/close/";
            else
                closeUrl = baseUrl + "close/";
            this.parentView = parent;
            // -1 is MATCH_PARENT for both width and height.
            setLayoutParams(new LayoutParams(-1, -1));
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void attach() {
        try {
            if (controller == null) {
                controller = new AudioController(context, 1, 0, 0);
            }
            content = controller.attachView(closeUrl, listener);
            // The view is added only when it has no parent, so calling attach again does not add
            // the cached root view twice.
            if (content != null && content.getParent() == null) {
                addView(content);
                invalidate();
            }
            // parentView must be a ViewGroup; errors from the cast or from addView are printed and
            // ignored.
            if (parentView != null)
                ((ViewGroup) parentView).addView(this);


        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public void init() {
        attach();
    }


    public synchronized void resumeAudio() {
        if (controller == null) return;
        controller.resume();
    }

    public void show() {
        resumeAudio();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            // Content sits at the top-left corner at its measured size.
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (content != null) {
                // Content is measured with this layout's specs, then each direct child of content
                // with the same specs. A content view that is not a ViewGroup makes the cast
                // throw, and the catch prints it.
                content.measure(widthMeasureSpec, heightMeasureSpec);
                ViewGroup group = (ViewGroup) content;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = group.getChildAt(i);
                    childAt.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnEnd(Runnable onEnd) {
        this.onEndAction = onEnd;
    }

}
