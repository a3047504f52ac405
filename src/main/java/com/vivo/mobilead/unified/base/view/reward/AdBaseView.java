package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.ad.view.AdTouchLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.EndCardActionView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ViewIdUtils;

/**
 * Base of the full-screen reward video views: the close mark, the end card pieces, and the calls the
 * reward screen makes (bind, expose, pause, resume, destroy). onInit/onExpose/onPause/onResume/destroy
 * hand over to the view's own initView/refreshRetainText/pause2/resume2/release2 unless overridden.
 */
public abstract class AdBaseView extends RelativeLayout {
    protected static final int END_CARD_VIEW_ID = ViewIdUtils.generateViewId();

    /** Where clicks on the end card lead (where: 0 during the video, 3 after it, 4 the icon). */
    public interface ClickCallback {
        void onAdClick(AdClickInfo info, int where);

        void onIconClick(AdClickInfo info, int where);
    }

    protected final Context context;
    /** The name of the process the view runs in. */
    protected final String processName;
    protected final RewardCloseView closeView;
    protected EndCardView endCardView;
    protected View actionView;
    protected ClickCallback clickCallback;
    protected boolean clickEnabled = true;
    protected boolean videoCompleted;
    /** The video is held while a dialog of the end card is up. */
    protected final AdFeedbackDialog.AdDialogCallback dialogListener = new AdFeedbackDialog.AdDialogCallback() {
        @Override
        public void onShow() {
            onPause();
        }

        @Override
        public void dismiss() {
            onResume();
        }
    };

    public AdBaseView(Context context) {
        this(context, null);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : context.getPackageName();
        closeView = new RewardCloseView(context);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(closeView);
    }

    public void initView() {
    }

    public abstract void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String posId, int source, int position);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public void onInit() {
        initView();
    }

    /** The view is on screen: its texts are brought up to date. */
    public void onExpose() {
        refreshRetainText();
    }

    public void onPause() {
        pause2();
    }

    public void onResume() {
        resume2();
    }

    public void destroy() {
        release2();
    }

    public void refreshRetainText() {
    }

    public void pause2() {
    }

    public void resume2() {
    }

    public void release2() {
    }

    /** A view with an end card shows it at the right of the video. */
    public void showSideEndCard() {
    }

    /** A view with an end card shows it under the video. */
    public void showBottomEndCard() {
    }

    /** A view with an end card shows its small form under the video. */
    public void showCompactBottomEndCard() {
    }

    /** A view with an end card updates its description. */
    public void updateEndCardDesc() {
    }

    /** The close mark shows skipTime ms from now. */
    public void updateSkipTime(long skipTime) {
        closeView.setVisibility(GONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(VISIBLE);
            }
        }, Math.max(0L, skipTime));
    }

    /** Hides what lies over the video. */
    public void hideViews() {
        closeView.setVisibility(GONE);
        if (actionView != null) {
            actionView.setVisibility(GONE);
        }
    }

    /** Makes the action part shown over the video (once). */
    public void initActionView() {
        if (actionView == null) {
            actionView = new EndCardActionView(context);
            actionView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getActionView() {
        return actionView;
    }

    /**
     * Makes the whole view a click on the ad when wholeArea (the listener hears it); else only the
     * view's own parts are clicks.
     */
    public void setupClickArea(AdModel adModel, boolean wholeArea, AdWidgetClickListener listener) {
        if (!wholeArea || adModel == null) {
            return;
        }
        AdTouchLayout area = new AdTouchLayout(context);
        area.setOnADWidgetClickListener(listener);
        addView(area, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
