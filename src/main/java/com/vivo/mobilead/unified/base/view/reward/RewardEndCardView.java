/*
 * A reward video view with a black background whose end card is an EndCardView docked on the right
 * edge or the bottom edge of this RelativeLayout. Each show method creates and wires the card,
 * applies its style before bindData so the right bottom widget gets bound, and constrains the
 * inherited retainView beside or above the card. It then moves the close button to the front and,
 * after 100ms, adds the action view into retainView. Card taps are forwarded to clickCallback with
 * codes that depend on videoCompleted.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;

public class RewardEndCardView extends RewardVideoView {

    public RewardEndCardView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String mApId, int mSkipTime, int mWantPlayTime) {
        super.bindAd(adModel, backUrlInfo, mApId, mSkipTime, mWantPlayTime);
    }

    /**
     * Button taps go to bgClickListener and background or icon taps go to iconClickListener. The
     * fixed END_CARD_VIEW_ID replaces the id generated in initViews, so the layout rules below
     * refer to that constant.
     */
    private void createEndCardView() {
        endCardView = new EndCardView(context);
        endCardView.setId(END_CARD_VIEW_ID);
        endCardView.setDialogListener(dialogListener);
        endCardView.setBtnClick(bgClickListener);
        endCardView.setBgClick(iconClickListener);
    }

    /**
     * Side layout: a column 334dp wide on the right, with retainView constrained to its left. The
     * close button gets a new text color, moves to a 20dp offset and loses its background.
     * bringToFront keeps it above the card, which was added after it.
     */
    @Override
    public void showSideEndCard() {
        createEndCardView();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 334), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(endCardView, layoutParams);

        endCardView.showStyleOne();
        endCardView.bindData(adModel, processName);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) retainView.getLayoutParams();
        rlp.addRule(RelativeLayout.LEFT_OF, endCardView.getId());
        retainView.setLayoutParams(rlp);
        closeView.setCloseTextColor(StringDecryptor.decrypt(new byte[]{}, 129));
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);

        addActionViewDelayed();
    }


    /**
     * Bottom layout: a band 334dp tall along the bottom, with retainView above it. The close
     * button's 350.3dp offset is 16.3dp more than the band's height.
     */
    @Override
    public void showBottomEndCard() {
        createEndCardView();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 334));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(endCardView, layoutParams);
        endCardView.showStyleTwo();
        endCardView.bindData(adModel, processName);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) retainView.getLayoutParams();
        rlp.addRule(RelativeLayout.ABOVE, endCardView.getId());
        retainView.setLayoutParams(rlp);
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    /**
     * Compact layout: a band 288dp tall along the bottom, using the compact card style, with the
     * close button offset by 449.3dp.
     */
    @Override
    public void showCompactBottomEndCard() {
        createEndCardView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 288));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(endCardView, layoutParams);
        endCardView.showStyleThree();
        endCardView.bindData(adModel, processName);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) retainView.getLayoutParams();
        rlp.addRule(RelativeLayout.ABOVE, endCardView.getId());
        retainView.setLayoutParams(rlp);
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void updateSkipTime(long skipTime) {
        super.updateSkipTime(skipTime);
    }

    /**
     * Hides the card together with the views the base class hides.
     */
    @Override
    public void hideViews() {
        super.hideViews();
        endCardView.setVisibility(View.GONE);
    }

    /**
     * After 100ms, obtains the action view, gives it a new id, aligns it to retainView's bottom
     * when its params are RelativeLayout params, and adds it to retainView. If getActionView
     * returns null, nothing is added.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView();

                actionView = getActionView();

                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    retainView.addView(actionView);
                }
            }
        },100l);

    }

    @Override
    public void updateEndCardDesc() {
        // The colored description is only applied while the video is still playing; after
        // completion the call does nothing.
        if (!videoCompleted) {
            endCardView.setColoredDesc(adModel);
        }
    }

    /**
     * Handles button taps. It reports code 3 once the video has completed and 0 before, with the
     * extra offsets reset to 0. It does nothing unless clickCallback, adModel and the click info
     * are all non-null.
     */
    public final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (clickCallback != null && adModel != null && adClickInfo != null) {
                int xy;
                if (videoCompleted) {
                    xy = 3;
                } else {
                    xy = 0;
                }
                adClickInfo.setExtraY(0).setExtraX(0);
                clickCallback.onAdClick(adClickInfo, xy);
            }
        }
    };

    /**
     * Handles background and icon taps, reported with code 4. Unlike the button listener, it also
     * requires clickEnabled.
     */
    public final AdWidgetClickListener iconClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (clickCallback != null && clickEnabled && adModel != null && adClickInfo != null) {
                clickCallback.onIconClick(adClickInfo, 4);
            }
        }
    };
}
