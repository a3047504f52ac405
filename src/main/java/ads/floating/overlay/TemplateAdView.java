package ads.floating.overlay;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import app.callback3.InteractionListener;

/**
 * A template ad view: shows the scene at its path (built by an AudioController, as FrameElement
 * and OverlayLayout do) and passes the scene's video reports and commands to the caller's
 * ActionCallBack. It is placed by translation; the caller adds it to a parent.
 */
public class TemplateAdView extends FrameLayout {
    /** State of a view that fills its parent; other states keep the scene's own size. */
    public static final int STATE_FULL = 1;

    public String key;
    public int state;
    public int orientation;
    public Map params;
    public HashMap<ZkViewSDK.KEY, Object> extras = new HashMap<>();
    public ZkViewSDK.ActionCallBack callback;
    public AudioController controller;
    public View content;

    public InteractionListener listener = new InteractionListener() {
        @Override
        public void onViewShown(View view, Map map) {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onLoad(String str) {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onEvent(String sceneId, int sceneType, int duration, Map map) {
            if (callback != null)
                callback.onVideoStart(params, sceneId, sceneType, duration, map);
        }

        @Override
        public void onTrack(String sceneId, int sceneType, int position, int duration, Map map) {
            if (callback != null)
                callback.onVideoProgress(params, sceneId, sceneType, position, duration, map);
        }

        @Override
        public void onEventTimed(String sceneId, int sceneType, int position, int duration, Map map) {
            if (callback != null)
                callback.onVideoPause(params, sceneId, sceneType, position, duration, map);
        }

        @Override
        public void onReport(String sceneId, int sceneType, int position, int duration, Map map) {
            if (callback != null)
                callback.onVideoPlayEnd(params, sceneId, sceneType, position, duration, map);
        }

        @Override
        public void onAction(String action, int sceneType, String extend) {
            if (callback != null)
                callback.doAction(params, action, null, extend, sceneType, extras);
        }

        @Override
        public void onTouchDown(MotionEvent ev, int screenX, int screenY) {
        }

        @Override
        public void onTouchUp(MotionEvent ev, int screenX, int screenY) {
        }

        @Override
        public void onFling(MotionEvent from, MotionEvent to, float vx, float vy) {
        }
    };

    /**
     * Builds the scene at once and reports onLoadSuccess when it holds any element, onLoadFailed
     * otherwise. The view starts hidden until display().
     */
    public TemplateAdView(Activity activity, Context context, int state, String path,
                             HashMap<ZkViewSDK.KEY, Object> extras, int orientation, Map params,
                             ZkViewSDK.ActionCallBack callback) {
        super(context);
        this.key = path;
        this.state = state;
        this.params = params;
        this.callback = callback;
        int size = state == STATE_FULL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        setLayoutParams(new LayoutParams(size, size));
        setVisibility(View.GONE);
        controller = new AudioController(activity != null ? activity : context, 1, 0, 0);
        content = controller.attachView(path, listener);
        if (content != null && content.getParent() == null)
            addView(content);
        updateExtras(extras);
        applyOrientation(orientation);
        if (callback == null)
            return;
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0)
            callback.onLoadSuccess(params, key, state, this.extras);
        else
            callback.onLoadFailed(params, key, this.extras);
    }

    public String getKey() {
        return key;
    }

    /** Where the view first shows, as for moveTo. */
    public void setStartPosition(int x, int y) {
        moveTo(x, y);
    }

    public void moveTo(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public void setDisplayed(boolean displayed) {
        setVisibility(displayed ? View.VISIBLE : View.GONE);
    }

    /** Shows the view and runs its scene. */
    public void display() {
        setVisibility(View.VISIBLE);
        controller.resume();
    }

    public void pause() {
        controller.pause();
    }

    /** The scene element of that name, or null. */
    public View findChild(String name) {
        return controller.getStore().findView(name);
    }

    /** Adds the extras and publishes each to the scene as a variable named after its key. */
    public void updateExtras(HashMap<ZkViewSDK.KEY, Object> extras) {
        if (extras == null)
            return;
        this.extras.putAll(extras);
        for (Map.Entry<ZkViewSDK.KEY, Object> entry : extras.entrySet()) {
            controller.getStore().setProperty(entry.getKey().name(), String.valueOf(entry.getValue()));
        }
    }

    /** Publishes the orientation to the scene as the variable "orientation". */
    public void applyOrientation(int orientation) {
        this.orientation = orientation;
        controller.getStore().setProperty("orientation", orientation + "");
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void detach() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null)
            parent.removeView(this);
    }

    /** Detaches the view and frees its scene, sounds and bitmaps. */
    public void release() {
        detach();
        controller.destroy();
        callback = null;
    }
}
