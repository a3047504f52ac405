/*
 * Abstract container holding a public ActionDispatcher. It declares initialisation, styling from
 * four strings, event handling with an AdHostCallback, and attaching a child for an AdRequest.
 */
package app.ui.ad.base.widget;

import ad.control.AdHostCallback;
import ad.control.AdRequest;

public abstract class ContainerView extends BaseComponent {
    
    public ActionDispatcher dispatcher;
    
    public abstract void initialize();
    public abstract void applyStyle(String style, String parentName, String unitName, String appId);
    public abstract void handleEvent(AdRequest entity, AdHostCallback callback);
    public abstract void attachChild(AdRequest entity);
}
