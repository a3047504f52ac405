/*
 * Abstract hooks for click, long-click and swipe, each taking the AdRequest involved.
 */
package app.ui.ad.base.widget;

import ad.control.AdRequest;

public abstract class ClickActionBase extends BaseComponent {
    public abstract void onClick(AdRequest entity);
    public abstract void onLongClick(AdRequest entity);
    public abstract void onSwipe(AdRequest entity);
}
