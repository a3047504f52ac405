/*
 * The activity calls these methods from its own callbacks. The six lifecycle methods move a
 * LifecycleRegistry, so every observer added through getLifecycle hears each step in turn. The
 * result, new-intent and focus calls skip the registry and go straight to GameManager.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Holds the game activity's lifecycle and moves it along as the activity's own callbacks come in,
 * so that every observer added to it (GameManager first) hears of each step.
 */
public class ActivityLifecycleDelegate {

    private final LifecycleRegistry registry;

    public ActivityLifecycleDelegate(LifecycleOwner owner) {
        // The registry starts in the INITIALIZED state and reports the given owner to its
        // observers.
        registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // The registry moves its state and its observers only as far as the events it is given, so
        // each method must be called from the matching activity callback, in the activity's own
        // order.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Bypasses the registry: GameManager gets the activity, request code, result code and data as
     * they are.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GameManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        GameManager.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Passes the focus flag on to GameManager.onWindowFocusChanged and does nothing else.
     */
    public void showAdIfAllowed(boolean focus) {
        GameManager.getInstance().onWindowFocusChanged(focus);
    }
}
