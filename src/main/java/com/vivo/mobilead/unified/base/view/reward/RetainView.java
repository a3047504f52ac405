package com.vivo.mobilead.unified.base.view.reward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.callback.VideoCallback;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdTimerManager;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

/**
 * The controls over a reward video: the seconds left to the reward, the mute switch and the close
 * mark (shown once the reward is earned or the video is done). Closing before the reward opens the
 * retain dialog (its text, stay, leave, or the ad's action).
 */
public class RetainView extends RelativeLayout {
    private final TextView progressView;
    private final ImageView muteView;
    private final ImageView closeView;
    private Context dialogContext;
    private AdModel adModel;
    private VideoCallback callback;
    private RetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    private String posId;
    private String deepLinkPosId;
    private String retainText;
    private boolean rewarded;
    private long showTimeKey;

    public RetainView(Context context) {
        super(context);
        dialogContext = context;
        int pad = DensityUtils.dp2px(context, 16);
        int size = DensityUtils.dp2px(context, 30);

        progressView = new TextView(context);
        progressView.setId(ViewIdUtils.generateViewId());
        progressView.setTextColor(Color.WHITE);
        progressView.setGravity(Gravity.CENTER);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        progressParams.addRule(ALIGN_PARENT_LEFT);
        progressParams.addRule(ALIGN_PARENT_TOP);
        progressParams.leftMargin = pad;
        progressParams.topMargin = pad;
        addView(progressView, progressParams);

        muteView = new ImageView(context);
        muteView.setId(ViewIdUtils.generateViewId());
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMuteToggle();
                }
            }
        });
        LayoutParams muteParams = new LayoutParams(size, size);
        muteParams.addRule(RIGHT_OF, progressView.getId());
        muteParams.addRule(ALIGN_PARENT_TOP);
        muteParams.leftMargin = pad;
        muteParams.topMargin = pad;
        addView(muteView, muteParams);

        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseRequest();
                }
            }
        });
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.rightMargin = pad;
        closeParams.topMargin = pad;
        addView(closeView, closeParams);
    }

    /** The activity (or other window context) the retain dialog opens in. */
    public void attach(Context context) {
        if (context != null) {
            dialogContext = context;
        }
    }

    /** 0: the controls at the top of the screen; else also kept clear of the bottom edge. */
    public void setStyle(Context context, int style) {
        int pad = style == 0 ? 0 : DensityUtils.dp2px(context, 16);
        setPadding(0, 0, 0, pad);
    }

    public void setMuteUi(boolean muted) {
        muteView.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    public void bind(AdModel adModel, VideoCallback callback) {
        this.adModel = adModel;
        this.callback = callback;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /** Set for an app ad: the retain dialog's action then starts the app's download. */
    public void setDeepLinkPosId(String posId) {
        this.deepLinkPosId = posId;
    }

    public void setRetainText(String text) {
        this.retainText = text;
    }

    /** The show time under which the ad's delayed exposure waits; a click in the dialog cancels it. */
    public void setDSPLongKey(long key) {
        this.showTimeKey = key;
    }

    public void setInteractiveRetainClickListener(RetainClickListener listener) {
        this.retainClickListener = listener;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener listener) {
        this.retainShowListener = listener;
    }

    /** The reward is earned: the countdown goes, the close mark shows. */
    public void showRewarded() {
        rewarded = true;
        progressView.setVisibility(GONE);
        closeView.setVisibility(VISIBLE);
    }

    /** The video is done (or cannot play): the close mark shows. */
    public void showComplete() {
        closeView.setVisibility(VISIBLE);
    }

    /** Whether the reward was earned (the texts for that state apply). */
    public boolean isRewarded() {
        return rewarded;
    }

    /** 1 while the close mark shows, else 0. */
    public int getIconStatus() {
        return closeView.getVisibility() == VISIBLE ? 1 : 0;
    }

    /** Shows the seconds left to the reward. */
    public void updateProgress(int total, int played) {
        if (rewarded) {
            return;
        }
        progressView.setVisibility(VISIBLE);
        progressView.setText(String.valueOf(Math.max(0, total - played)));
    }

    /**
     * Close asked before the reward: the retain dialog opens with the video held. Staying plays on;
     * leaving is choice 504; the ad's action is 503 for an app ad, else 505.
     */
    public void showRetainDialog() {
        if (callback != null) {
            callback.onPause();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        if (adModel != null && !TextUtils.isEmpty(adModel.getTitle())) {
            builder.setTitle(adModel.getTitle());
        }
        builder.setMessage(retainText)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPlay();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retainClick(504);
                    }
                });
        String action = adModel == null ? null : AdFieldUtil.getButtonText(getContext(), adModel);
        if (!TextUtils.isEmpty(action)) {
            builder.setNeutralButton(action, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdTimerManager.getInstance().cancel(showTimeKey);
                    retainClick(deepLinkPosId != null ? 503 : 505);
                    if (callback != null) {
                        callback.onPlay();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(retainShowListener);
        dialog.show();
    }

    private void retainClick(int type) {
        AdClickInfo info = new AdClickInfo().setClickType(ClickType.CLICK).setSource(posId)
                .setUpX(-999).setUpY(-999).setDownX(-999).setDownY(-999);
        if (callback != null && type != 504) {
            callback.onAdClick(info);
        }
        if (retainClickListener != null) {
            retainClickListener.onRetainClick(info, type);
        }
        if (callback != null && type != 504) {
            callback.onAdClickEnd(info);
        }
    }
}
