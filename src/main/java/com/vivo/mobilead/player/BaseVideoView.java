package com.vivo.mobilead.player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/**
 * Base of the ad video views: builds the views on creation (subclass views first, then the cover
 * image over them) and declares the playback controls.
 */
public abstract class BaseVideoView extends RelativeLayout {
    /** The cover shown over the video until it plays. */
    protected ImageView cover;

    public BaseVideoView(Context context) {
        super(context);
        initViews();
    }

    public abstract void initViews();

    /** Adds the cover over the views the subclass made. */
    protected void onViewsInitialized() {
        cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(cover);
    }

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void setDataSource(AdModel adData);

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract int getDuration();

    public abstract void setMediaCallback(VideoCallback videoCallback);

    public abstract void pauseVideo();

    public abstract void reset();

    public abstract void resumeVideo();
}
