/*
 * Abstract lifecycle hooks for start, stop, resume, pause, destroy and refresh, each receiving the
 * affected AdRequest.
 */
package app.ui.ad.base.widget;

import ad.control.AdRequest;

public abstract class ViewLifecycleBase extends BaseComponent {
    public abstract void onStart(AdRequest entity);
    public abstract void onStop(AdRequest entity);
    public abstract void onResume(AdRequest entity);
    public abstract void onPause(AdRequest entity);
    public abstract void onDestroy(AdRequest entity);
    public abstract void onRefresh(AdRequest entity);
}
