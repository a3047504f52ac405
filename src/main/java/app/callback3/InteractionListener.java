/*
 * Callbacks from a displayed scene to its owner: view shown, close, load and ready, event, track,
 * timed event and report notices, named actions, and touch and fling gestures. OverlayLayout's
 * implementation acts only on the anim_end action.
 */
package app.callback3;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface InteractionListener {
    void onViewShown(View view, Map map);

    void onClose();

    void onLoad(String str);

    void onReady();

    void onEvent(String str, int i, int i2, Map map);

    void onTrack(String str, int i, int i2, int i3, Map map);

    void onEventTimed(String str, int i, int i2, int i3, Map map);

    void onReport(String str, int i, int i2, int i3, Map map);

    void onAction(String str, int i, String str2);

    void onTouchDown(MotionEvent ev, int screenx_id, int screeny_id);

    void onTouchUp(MotionEvent ev, int id, int weight);

    void onFling(MotionEvent from, MotionEvent to, float vx, float vy);

}
