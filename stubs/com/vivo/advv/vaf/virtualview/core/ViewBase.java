package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for vivo VirtualView's ViewBase: a virtual view that takes attributes by id. The stand-in knows no
 * common attributes, so every attribute goes to the subclass.
 */
public class ViewBase {
    protected VafContext mContext;
    protected float mScaleFactor = 1f;
    protected String mActionParam;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
    }

    /** Whether this view took the attribute. */
    public boolean setAttribute(int key, int value) {
        return false;
    }

    /** Whether this view took the attribute. */
    public boolean setAttribute(int key, String value) {
        return false;
    }

    /** Called when all attributes are parsed, with the scale of the layout. */
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    /** Makes the view ready to be used again. */
    public void reset() {
        mScaleFactor = 1f;
    }

    /** The view's action parameter (JSON text), null when it has none. */
    public String getActionParam() {
        return mActionParam;
    }
}
