package com.vivo.mobilead.unified.base.interactive;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A virtual view of an ad's star score, shown by the SDK's rating view.
 */
public class RatingView extends NativeViewBase {
    private final com.vivo.ad.view.RatingView mNative;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new com.vivo.ad.view.RatingView(context.forViewConstruction());
        __mNative = mNative;
    }

    public void setRating(float rating) {
        mNative.setRating(rating);
    }
}
