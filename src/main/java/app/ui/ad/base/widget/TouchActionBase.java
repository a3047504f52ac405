/*
 * Abstract touch hooks for down, up, move, cancel and hover, each given the AdRequest the event
 * concerns.
 */
package app.ui.ad.base.widget;

import ad.control.AdRequest;

public abstract class TouchActionBase extends BaseComponent {
    public abstract void onTouchDown(AdRequest entity);
    public abstract void onTouchUp(AdRequest entity);
    public abstract void onTouchMove(AdRequest entity);
    public abstract void onTouchCancel(AdRequest entity);
    public abstract void onHover(AdRequest entity);
}
