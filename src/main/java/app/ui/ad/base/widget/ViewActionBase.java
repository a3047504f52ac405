/*
 * Abstract hooks for binding an AdRequest with an AdHostCallback, then showing and hiding it.
 */
package app.ui.ad.base.widget;

import ad.control.AdHostCallback;
import ad.control.AdRequest;

public abstract class ViewActionBase extends BaseComponent {
    public abstract void onBind(AdRequest entity, AdHostCallback callback);
    public abstract void onShow(AdRequest entity);
    public abstract void onHide(AdRequest entity);
}
