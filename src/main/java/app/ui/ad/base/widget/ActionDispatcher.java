/*
 * Abstract handler that takes a ResultMap payload and a Callback2, with a public enabled flag.
 * Callback2 declares no methods.
 */
package app.ui.ad.base.widget;

import ad.control.ResultMap;

public abstract class ActionDispatcher {
    
    public boolean enabled;
    
    public abstract void dispatch(ResultMap payload, Callback2 result);
    
    public interface Callback2 {
    }
}
