package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * Base of the express ad views: the ad and its request, the size scale of the layout, and the listeners its
 * parts report to. Subclasses size and build the tag, score and label parts.
 */
public abstract class BaseAdView extends RelativeLayout {
    protected Context mContext;
    protected AdModel mAdModel;
    protected AdParams mAdParams;
    protected float sizeScale = 1f;
    protected DialogInterface.OnShowListener mOnShowListener;
    protected DialogInterface.OnDismissListener mOnDismissListener;
    protected OnClickListener mIconClickListener;
    protected AdWidgetClickListener mWidgetClickListener;

    public BaseAdView(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /** Works out the pixel sizes of the layout for this ad. */
    public abstract void initSizes(AdModel adModel, AdParams adParams);

    public abstract LinearLayout createDefaultTagLayout(AdModel adModel, AdParams adParams);

    public abstract LinearLayout createScoreLayout(AdActionInfo actionInfo);

    /** The app's download count as shown. */
    public String getDownloadCountText(AdActionInfo actionInfo) {
        return actionInfo == null ? "" : actionInfo.getDownloadCount();
    }
}
