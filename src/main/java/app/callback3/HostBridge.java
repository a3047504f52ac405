/*
 * Callbacks a scene runtime uses to reach its host. It asks for sprite and blank bitmaps, plays
 * sounds and music, starts intents, and reports touches, gestures, actions and tracking events.
 * AudioController implements it and forwards most event callbacks to an InteractionListener.
 */
package app.callback3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface HostBridge {

    BitmapSource createSprite(String spriteId, float alpha, int blendMode);

    BitmapSource createBitmap(int width, int height, Bitmap.Config format);

    /**
     * In AudioController, the current stream is stopped first only when replaceExisting is false.
     */
    void playSound(String assetPath, float volume, boolean loop, boolean replaceExisting);

    void playMusic(String assetPath, String[] bindings);

    void requestAd(String method, String[] args, String title, String[] buttons, String message,
                   String contentType, String[] params, String[] headers);

    void startIntent(Intent intent);

    /**
     * Loading may finish later; AudioController plays a path that is not yet loaded once its load
     * completes.
     */
    void loadSound(String assetPath);

    void onRefresh();

    void vibrate2(long duration);

    void vibrateBriefly();

    void hide();

    void onIdle();

    void onAction(String actionName, int targetId, String extra);

    void onViewShown(View view, Map properties);

    void onFling(MotionEvent from, MotionEvent to, float vx, float vy);

    void onReport(String gesture, int startScreenX, int endScreenX, int velocity, Map metadata);

    void onTrack(String gesture, int startScreenX, int endScreenX, int velocity, Map metadata);

    void onEvent(String gesture, int startScreenX, int endScreenX, Map metadata);

    void onEventTimed(String gesture, int screenX, int screenY, int duration, Map metadata);

    void onTouchDown(MotionEvent ev, int screenX, int screenY);

    void onTouchMove(MotionEvent ev, int screenX, int screenY);

    void onTouchUp(MotionEvent ev, int screenX, int screenY);
}
