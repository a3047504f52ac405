/*
 * Base for ad dialogs whose views are all built in code. The constructor makes the window
 * transparent and untitled, then runs initLayout, the subclass's initExtraViews and loadAdView, in
 * that order. initLayout creates rootLayout and a 266.67dp-wide vertical contentLayout, which may
 * have a column of three feedback reason labels to its left. It then adds the corner close
 * control, the subclass's initContent views and the bottom close button to contentLayout, in that
 * order. Tapping a reason records selectedReason, reports the click and opens an AdFeedbackDialog.
 * setCloseState chooses which close control shows, and setPositionListener reports anchorView's
 * bounds when the dialog is shown.
 */
package com.vivo.ad.dialog2;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import ad.view.scan.AdViewHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdLabelView;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.player.PlayerCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.widget.AdTouchClickView;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DisplayUtil;
import com.vivo.mobilead.util.ViewIdUtils;

public abstract class BaseAdDialog extends Dialog implements DialogInterface.OnShowListener {
    public AdLabelView adView;
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView labelView;
    public TextView hintView;
    public TextView buttonLabel;
    public Button closeButton;
    /**
     * Host for adView. loadAdView adds to it during construction, so a subclass must assign it in
     * initContent or initExtraViews.
     */
    public AdTouchClickView anchorView;
    public TextView reasonViewSecond;
    public RelativeLayout rootLayout;
    public int adStyle;
    public TextView extraView;
    public TextView reasonView;
    public TextView tipView;
    /**
     * Index of the tapped reason label: 0 for the first in the column, 1 for the second, 2 for the
     * third. It is passed to AdFeedbackDialog.show.
     */
    public int selectedReason;
    private LinearLayout feedbackContainer;
    public AnchorPositionListener positionListener;
    /**
     * 0 lets orientation choose between the bottom button and the corner control, and 1 always
     * uses the bottom button. Any other value leaves both views as they are.
     */
    private int closeState = 0;
    private FrameLayout cornerCloseContainer;
    private Button cornerCloseButton;
    public AdWidgetClickListener callback;
    /**
     * Top margins in dp for the reason column: 20 when the bottom close button shows, 45 when the
     * corner control shows instead.
     */
    private float expandedTopMargin = 20;
    private float collapsedTopMargin = 45;
    public PlayerCallback playerCallback;
    public AdModel adModel;
    public String posId;
    public AdActionInfo adData;
    public AdDialogContent dialogContent;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public BaseAdDialog(Context context,
                        AdModel adModel,
                        AdActionInfo adData,
                        AdDialogContent dialogContent,
                        String posId,
                        AdWidgetClickListener callback,
                        PlayerCallback playerCallback,
                        int adStyle) {
        // Java runs this whole constructor before the subclass's field initializers, so
        // initContent and initExtraViews, called from here, see those fields unset.
        super(context, android.R.style.Theme_Dialog);
        this.adStyle = adStyle;
        this.playerCallback = playerCallback;
        this.adModel = adModel;
        this.posId = posId;
        this.adData = adData;
        this.dialogContent = dialogContent;
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // A ColorDrawable of 0 is fully transparent, so only the views drawn by this dialog are
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The order matters: anchorView must exist, set during initLayout or initExtraViews,
        // before loadAdView adds adView to it. The show and dismiss listeners are still null at
        // this point, so the first build gets none.
        initLayout();
        initExtraViews();
        loadAdView(this.adModel, context);
    }

    /**
     * Static entry point used by the reason labels' click listeners.
     */
    public static void openFeedbackDialog(BaseAdDialog baseAdDialog) {
        baseAdDialog.showFeedbackDialog();
    }

    public abstract void initContent();

    /**
     * Builds a 16dp-wide column whose top margin is 20dp, or 10dp when getOrientation returns 2.
     * It adds the column to rootLayout before contentLayout is placed RIGHT_OF its id.
     */
    private View buildReasonList() {
        LinearLayout.LayoutParams labelParams;
        int defaultMargin = DensityUtils.dp2px(getContext(), 20);
        if (2 == DensityUtils.getOrientation(getContext())) {
            defaultMargin = DensityUtils.dp2px(getContext(), 10);
        }
        feedbackContainer = new LinearLayout(getContext());
        feedbackContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), LinearLayout.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.topMargin = defaultMargin;
        feedbackContainer.setLayoutParams(containerLayoutParams);
        feedbackContainer.setId(ViewIdUtils.generateViewId());
        int cornerRadius = DensityUtils.dp2px(getContext(), 3);
        // GradientDrawable reads the radii as x,y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners, so this rounds only the two left corners, by 3dp.
        float[] cornerRadii = {cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
        int padding = DensityUtils.dp2px(getContext(), 3);

        TextView labelRule = new TextView(getContext());
        labelRule.setText(StringDecoder.decode(new byte[]{}, 8));
        labelRule.setId(ViewIdUtils.generateViewId());
        labelRule.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{},87)));
        labelRule.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        labelRule.setPadding(padding, padding, padding, padding);
        labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelRule.setBackground(createBackground(Color.parseColor(StringDecryptor.decodeString(new byte[]{},254)), cornerRadii));

        TextView labelReward = new TextView(getContext());
        labelReward.setText(StringDecoder.decode(new byte[]{}, 69));
        labelReward.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{},11)));
        labelReward.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        labelReward.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelReward.setBackground(createBackground(Color.parseColor(StringDecryptor.decodeString(new byte[]{},236)), cornerRadii));
        rewardParams.topMargin = DensityUtils.dp2px(getContext(), 4);

        TextView labelIrrelevant = new TextView(getContext());
        labelIrrelevant.setText(StringDecoder.decode(new byte[]{}, 124));
        labelIrrelevant.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 63)));
        labelIrrelevant.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        labelIrrelevant.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams irrelevantParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelIrrelevant.setBackground(createBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 219)), cornerRadii));
        irrelevantParams.topMargin = DensityUtils.dp2px(getContext(), 4);

        feedbackContainer.addView(labelRule, labelParams);
        feedbackContainer.addView(labelReward, rewardParams);
        feedbackContainer.addView(labelIrrelevant, irrelevantParams);
        rootLayout.addView(feedbackContainer);

        // Each label sets its own selectedReason before reporting and opening the feedback dialog,
        // so the dialog is shown for the reason that was tapped.
        labelReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 1;
                AdReportUtil.reportReasonClick(adModel, posId);
                openFeedbackDialog(BaseAdDialog.this);
            }
        });
        labelRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 0;
                AdReportUtil.reportReasonClick(adModel, posId);
                openFeedbackDialog(BaseAdDialog.this);
            }
        });
        labelIrrelevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 2;
                AdReportUtil.reportReasonClick(adModel, posId);
                openFeedbackDialog(BaseAdDialog.this);
            }
        });
        return feedbackContainer;
    }

    private void initLayout() {
        rootLayout = new RelativeLayout(getContext());
        int width = DensityUtils.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        View reasonsView = null;
        // The reason column is built only when the flag check for this ad model passes; otherwise
        // contentLayout is added with no position rules.
        if (AdFlagUtils.isReasonListEnabled(adModel)) {
            reasonsView = buildReasonList();
            params.addRule(RelativeLayout.ALIGN_LEFT);
            params.addRule(RelativeLayout.ALIGN_TOP);
            params.addRule(RelativeLayout.RIGHT_OF, reasonsView.getId());
        }
        // Views are then added to contentLayout top to bottom: corner close control, subclass
        // content, bottom close button.
        rootLayout.addView(contentLayout, params);
        initCornerCloseButton();
        initContent();
        initCloseButton();
    }

    /**
     * Routes the feedback dialog's show and dismiss callbacks into onFeedbackShown, with true and
     * false, so subclasses can react.
     */
    private void showFeedbackDialog() {
        AdFeedbackDialog dialogView = new AdFeedbackDialog(getContext(), adModel, posId);
        dialogView.setCallback(new AdFeedbackDialog.AdDialogCallback() {
            @Override
            public void onShow() {
                onFeedbackShown(true);
            }

            @Override
            public void dismiss() {
                onFeedbackShown(false);
            }
        });
        dialogView.show(selectedReason);
    }

    /**
     * No-op hook, called with true when the feedback dialog shows and false when it is dismissed.
     */
    public void onFeedbackShown(boolean isShown) {
    }

    public void onFeedbackHidden(boolean isShow) {
    }

    public abstract void initExtraViews();

    /**
     * A 33dp square button, centred horizontally 27dp below the content above it. A tap dismisses
     * this dialog.
     */
    public void initCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(BitmapUtil.loadDrawable(getContext(), StringDecoder.decode(new byte[]{}, 150)));
        int size = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.topMargin = DensityUtils.dp2px(getContext(), 27);
        closeParams.gravity = Gravity.CENTER_HORIZONTAL;
        closeButton.setLayoutParams(closeParams);
        contentLayout.addView(closeButton);
        AdViewHelper.setupAdButton(closeButton, this);
        closeButton.setOnClickListener(dismissClickListener);
    }

    /**
     * The 15.33dp icon is not clickable and sits inside a 25dp frame that takes the tap and
     * dismisses. This gives a touch target larger than the icon.
     */
    public void initCornerCloseButton() {
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 15.33f), DensityUtils.dp2px(getContext(), 15.33f));
        buttonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        cornerCloseButton = new Button(getContext());
        cornerCloseButton.setClickable(false);
        cornerCloseButton.setBackgroundDrawable(BitmapUtil.loadDrawable(getContext(), StringDecryptor.decodeString(new byte[]{},58)));
        cornerCloseButton.setLayoutParams(buttonParams);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 25), DensityUtils.dp2px(getContext(), 25));
        containerParams.gravity = Gravity.RIGHT;
        cornerCloseContainer = new FrameLayout(getContext());
        cornerCloseContainer.setLayoutParams(containerParams);
        cornerCloseContainer.addView(cornerCloseButton);
        contentLayout.addView(cornerCloseContainer);
        cornerCloseContainer.setOnClickListener(dismissClickListener);
    }

    /**
     * For example, with closeState 0 and orientation 1, the bottom button shows with a 27dp top
     * margin and the reason column moves to 20dp. In any other orientation the corner control
     * shows and the column moves to 45dp. With closeState 1 the bottom button always shows, 27dp
     * down for orientation 1 and 13dp otherwise, and the column moves to 20dp.
     */
    public void updateCloseButton() {
        int size = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        int screen = DensityUtils.getOrientation(getContext());
        if (closeState == 0) {
            if (screen == 1) {
                closeParams.topMargin = DensityUtils.dp2px(getContext(), 27);
                closeParams.gravity = Gravity.CENTER_HORIZONTAL;
                closeButton.setLayoutParams(closeParams);
                closeButton.setVisibility(View.VISIBLE);
                cornerCloseContainer.setVisibility(View.GONE);
                updateReasonMargin(expandedTopMargin);
            } else {
                cornerCloseContainer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                updateReasonMargin(collapsedTopMargin);
            }
        } else if (closeState == 1) {
            closeButton.setVisibility(View.VISIBLE);
            cornerCloseContainer.setVisibility(View.GONE);
            if (screen == 1) {
                closeParams.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                closeParams.topMargin = DensityUtils.dp2px(getContext(), 13);
            }
            closeParams.gravity = Gravity.CENTER_HORIZONTAL;
            closeButton.setLayoutParams(closeParams);
            updateReasonMargin(expandedTopMargin);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Reports the anchor view's bounds as left, top, right, bottom
        if (positionListener != null && anchorView != null) {
            int[] location = DisplayUtil.getViewLocation(anchorView);
            int[] size = DisplayUtil.getViewSize(anchorView);
            if (location != null && location.length > 1 && size != null && size.length > 1) {
                // For example, a location of (40,100) and a size of (200,50) give 40, 100, 240,
                // 150.
                positionListener.onAnchorPosition(dialog, location[0], location[1], location[0] + size[0], location[1] + size[1]);
            }
        }
    }

    /**
     * The first call builds adView, aligns it to anchorView's right edge and adds it. Later calls
     * reuse it through update, passing a builder that carries the listeners current at that
     * moment.
     */
    public void loadAdView(AdModel adModel, Context context) {
        AdLabelView.Builder builder = new AdLabelView.Builder(context, adModel, posId);
        builder.setOnShowListener(showListener);
        builder.setOnDismissListener(dismissListener);
        if (adView == null) {
            RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adView = builder.build();
            adView.setId(ViewIdUtils.generateViewId());
            anchorView.addView(adView, adLp);
        } else {
            adView.update(builder);
        }
    }

    /**
     * Takes effect only when loadAdView next runs, since the builder reads this listener only
     * there.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initLayout attaches it to both close controls.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * The new state applies immediately through updateCloseButton.
     */
    public void setCloseState(int closeState) {
        this.closeState = closeState;
        updateCloseButton();
    }

    /**
     * Registers a ShowListenerWrapper built from this dialog as its OnShowListener. A Dialog keeps
     * only one such listener, so this replaces any set earlier.
     */
    public void setPositionListener(final AnchorPositionListener listener) {
        this.positionListener = listener;
        setOnShowListener(new ShowListenerWrapper<>(this));
    }

    public interface AnchorPositionListener {
        void onAnchorPosition(DialogInterface dialogInterface, int left, int top, int right, int bottom);
    }

    /**
     * The corner radii use GradientDrawable's eight-value layout, as shown in buildReasonList.
     */
    public Drawable createBackground(int color, float[] cornerRadii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(cornerRadii);
        return shape;
    }

    /**
     * Does nothing when the reason list is disabled or the column was never built. Otherwise it
     * converts the dp value, for example 45, to pixels and applies it as the column's top margin.
     */
    public void updateReasonMargin(float margin) {
        if (!AdFlagUtils.isReasonListEnabled(adModel)) {
            return;
        }
        if (feedbackContainer !=null) {
            int marginDp = DensityUtils.dp2px(getContext(), margin);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedbackContainer.getLayoutParams();
            params.topMargin = marginDp;
            feedbackContainer.setLayoutParams(params);
        }
    }
}
