/*
 * Builds and fills a fixed-width ad dialog around a 266.67dp-high card. The card shows one of
 * three layouts, chosen from the content's material flags: a full background image, an icon layout
 * with title, description and rating, or a large media image. initContent builds the whole view
 * tree once, adding optional app-info rows and shake or interaction overlays according to the ad
 * model. initExtraViews then switches visibilities, loads bitmaps and text, and re-lays out the
 * overlay column, using the views initContent created. Every clickable region reports to the
 * shared callback with an integer tag, and dismiss reports the last touch position and movement
 * distance.
 */
package com.vivo.ad.dialog2;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.ad.view.scan.AdViewHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AnimationParams;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.RatingView;
import com.vivo.ad.view.InteractionView;
import com.vivo.ad.view.ShakeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.player.PlayerCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interact.InteractionListener;
import com.vivo.mobilead.unified.base.view.interact.InteractionViewHelper;
import com.vivo.mobilead.unified.base.view.widget.AdCallbackClickView;
import com.vivo.mobilead.unified.base.view.widget.AdNativeClickView;
import com.vivo.mobilead.unified.base.view.widget.AdClickWithNativeView;
import com.vivo.mobilead.unified.base.view.widget.AdSlotClickView;
import com.vivo.mobilead.unified.base.view.widget.AdStyledClickView;
import com.vivo.mobilead.unified.base.view.widget.AdTouchClickView;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdMarkUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.broadcast.VisibilityUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;

/**
 * Passes itself as this to every InteractionView and to InteractionViewHelper.addButtonView it
 * uses, so interaction triggers come back through onAdClick and onWidgetClick.
 */
public class FullScreenAdDialog extends BaseAdDialog implements DialogInterface.OnShowListener, InteractionListener {

    //标题描述区
    public TextView titleView2;
    /**
     * Icon with 11dp corner radius, 65.33dp square, centered in iconContainer; it gets either a
     * static bitmap or GIF data loaded asynchronously in initExtraViews.
     */
    public AdNativeClickView iconView;

    /**
     * 106.67dp-tall strip at the top of contentLayout2 with a BitmapUtil-loaded background; it
     * stays visible only in the icon layout.
     */
    public AdClickWithNativeView iconContainer; //包含图标，摇一摇提示

    /**
     * Added to anchorView after mediaContainer, so it draws above it; shown only when the content
     * has no video, image or icon material, and mediaContainer is hidden then.
     */
    public AdStyledClickView backgroundImage;//背景图

    /**
     * Shake overlay created in initExtraViews for the background-only layout; dismiss prefers its
     * distance over secondShakeView's.
     */
    private ShakeView shakeView;
    /**
     * Shake overlay stacked on mediaImage, created in initContent whenever shake is enabled,
     * whatever the material type.
     */
    private ShakeView secondShakeView;


    /**
     * Fit-centered image 266.67dp tall; visible only in the non-icon media layout.
     */
    private AdStyledClickView mediaImage;

    /**
     * Single-line description under the title, shown only in the icon layout.
     */
    public TextView descriptionView;

    /**
     * Primary action button; it is the only view tagged 9, while every other clickable region here
     * uses 8; it is hidden when the click type is 6.
     */
    public AdSlotClickView actionButton;
    /**
     * Fills anchorView and holds mediaImage, secondShakeView and contentLayout2 in that add order,
     * so the column draws over the image; the ad mark is also attached to it.
     */
    private AdTouchClickView mediaContainer; //media component

    /**
     * Holds the most recently created InteractionView; with adStyle 1 it is assigned up to three
     * times, and dismiss reads touch data from whichever one is current.
     */
    private InteractionView interactionView;
    /**
     * Vertical, horizontally centered column over the media image; children are appended top to
     * bottom, so the order of addView calls in initContent is the on-screen order, and the add*Row
     * helpers need it to exist before they run.
     */
    private LinearLayout contentLayout2;

    /**
     * Interaction view placed in contentLayout2 by initContent; the icon layout removes it from
     * the column again.
     */
    private View extraView2;
    /**
     * Shows download count and score; INVISIBLE keeps its space when data is missing, GONE in the
     * image layout or when app info replaces it.
     */
    private  RatingView ratingView;


    /**
     * Width is 260dp, or 276dp when AdFlagUtils reports app info, the same flag that adds the
     * price, info and sub-info rows; height wraps content, and rootLayout comes from the base
     * class constructor.
     */
    public FullScreenAdDialog(Context context, AdModel adModel, AdActionInfo actionInfo, AdDialogContent adData, String posId, AdWidgetClickListener callback, PlayerCallback playerCallback, int adStyle) {
        super(context, adModel, actionInfo, adData, posId, callback, playerCallback, adStyle);
        int width = DensityUtils.dp2px(getContext(), 260);
        if (AdFlagUtils.isShowAppInfo(adModel)) {
            width = DensityUtils.dp2px(getContext(), 276);
        }
        setContentView(rootLayout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * RoundRectShape takes eight radii, an x/y pair per corner starting top-left, and null inset
     * means a solid shape with no inner hole; all corners here are 3.33dp and the paint fills the
     * shape.
     */
    private Drawable createRoundedDrawable(int color) {
        int roundRadius = DensityUtils.dp2px(getContext(), 3.33f);
        float[] outerRadii = new float[]{roundRadius, roundRadius,
                roundRadius, roundRadius,
                roundRadius, roundRadius,
                roundRadius, roundRadius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }



    /**
     * titleView and reasonViewSecond exist only after addInfoRow, so both may be null when app
     * info is off; the icon layout calls this with GONE.
     */
    private void setFirstRowVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
        if (reasonViewSecond != null) {
            reasonViewSecond.setVisibility(visibility);
        }
    }

    /**
     * labelView comes from addSubInfoRow and buttonLabel from addPriceRow, so both are
     * null-checked; the image layout calls this with GONE because the info row carries the same
     * app data there.
     */
    private void setTitleRowVisibility(int visibility) {
        if (labelView != null) {
            labelView.setVisibility(visibility);
        }
        if (buttonLabel != null) {
            buttonLabel.setVisibility(visibility);
        }
    }

    /**
     * Appends a clickable block with app name, version and size on one horizontal line and the
     * developer below it; the texts are filled only in the image layout of initExtraViews.
     */
    private void addInfoRow() {
        AdCallbackClickView contentLayout = new AdCallbackClickView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);


        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        // Colors come from decoded strings given to Color.parseColor, which throws
        // IllegalArgumentException for an unrecognised color; each text in this row gets a
        // 1dp-radius shadow shifted 1dp down.
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 148)));
        titleView.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 1)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = DensityUtils.dp2px(getContext(), 3);
        infoLayout.addView(titleView, titleParams);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 78)));
        subtitleView.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 10)));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subtitleView.setSingleLine();
        subtitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.rightMargin = DensityUtils.dp2px(getContext(), 3);
        infoLayout.addView(subtitleView, subtitleParams);

        hintView = new TextView(getContext());
        hintView.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 111)));
        hintView.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 29)));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        hintView.setSingleLine();
        hintView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        infoLayout.addView(hintView);


        reasonViewSecond = new TextView(getContext());
        reasonViewSecond.setGravity(Gravity.CENTER);
        reasonViewSecond.setEllipsize(TextUtils.TruncateAt.END);
        reasonViewSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        reasonViewSecond.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 116)));
        reasonViewSecond.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 146)));

        contentLayout.addView(infoLayout);
        contentLayout.addView(reasonViewSecond);

        // Tag 8 is the value shared by all non-button clickable areas; the callback receives it
        // with the click.
        contentLayout.setTag(Integer.valueOf(8));
        contentLayout.setOnADWidgetClickListener(callback);

        // Wrap-content params make the block only as wide as its text, and contentLayout2's
        // gravity centers it.
        contentLayout2.addView(contentLayout, params);
    }


    /**
     * Appends a horizontal row of labelView and extraView; only labelView gets text, and only in
     * the icon layout.
     */
    private void addSubInfoRow() {
        AdCallbackClickView contentLayout = new AdCallbackClickView(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        labelView = new TextView(getContext());
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        labelView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 82)));
        // These params, with centered gravity and 13dp/10dp vertical margins, apply to the whole
        // row when it is added to contentLayout2; labelView itself is added with default params.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        labelParams.topMargin = DensityUtils.dp2px(getContext(), 13);
        labelParams.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        contentLayout.addView(labelView);

        extraView = new TextView(getContext());
        extraView.setEllipsize(TextUtils.TruncateAt.END);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        extraView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 239)));
        contentLayout.addView(extraView);

        contentLayout.setTag(Integer.valueOf(8));
        contentLayout.setOnADWidgetClickListener(callback);

        contentLayout2.addView(contentLayout, labelParams);

    }

    /**
     * Appends app name (buttonLabel) and version (reasonView) side by side in 20dp text, centered
     * across the full width with 10dp above and below.
     */
    private void addPriceRow() {

        AdCallbackClickView contentLayout = new AdCallbackClickView(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        buttonLabel = new TextView(getContext());
        buttonLabel.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 232)));
        buttonLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        buttonLabel.setSingleLine();
        buttonLabel.setEllipsize(TextUtils.TruncateAt.END);
        // The 3dp right padding separates the name from the version text.
        buttonLabel.setPadding(0, 0, DensityUtils.dp2px(getContext(), 3), 0);
        buttonLabel.setGravity(Gravity.CENTER);
        contentLayout.addView(buttonLabel);


        reasonView = new TextView(getContext());
        reasonView.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 94)));
        reasonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        reasonView.setSingleLine();
        reasonView.setEllipsize(TextUtils.TruncateAt.END);
        reasonView.setGravity(Gravity.CENTER);
        contentLayout.addView(reasonView);

        contentLayout.setTag(Integer.valueOf(8));
        contentLayout.setOnADWidgetClickListener(callback);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        contentLayout2.addView(contentLayout, params);
    }

    /**
     * Callers must ensure adModel and its interaction config are non-null; every call site checks
     * isShakeEnabled on a non-null config first. Without shake params the threshold falls back to
     * 10.0.
     */
    private ShakeView createShakeView() {
        ShakeView shakeView = new ShakeView(getContext());
        AnimationParams animationParams = adModel.getInteractionConfig().getShakeParams();
        if (animationParams != null) {
            shakeView.setDistanceThreshold(animationParams.getDistanceThreshold());
        } else {
            shakeView.setDistanceThreshold(10.0F);
        }
        return shakeView;
    }

    @Override
    public void onAdClick(AdClickInfo clickInfo) {
        if (callback != null) {
            if (clickInfo != null) {
                clickInfo.setDownX(-999)
                        .setDownY(-999)
                        .setUpX(-999)
                        .setUpY(-999)
                        .setValidClick(true).setTriggerType(3).setClickType(ClickType.INTERACTION);
            }
            callback.onClick(null, clickInfo);
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the report; touch values stay 0 when no
        // InteractionView was created, that is when adStyle is not 1.
        super.dismiss();
        double touchX = 0;
        double touchY = 0;
        double distance = 0;
        if (interactionView != null) {
            touchX = interactionView.getTouchX();
            touchY = interactionView.getTouchY();
            distance = interactionView.getDistance();
        }
        // 摇一摇时以摇动距离为准
        if (adModel != null && adModel.getInteractionConfig() != null && adModel.getInteractionConfig().isShakeEnabled()) {
            if (shakeView != null) {
                distance = shakeView.getDistance();
            } else if (secondShakeView != null) {
                distance = secondShakeView.getDistance();
            }
        }
        // The ad model is then passed to VisibilityUtil.onAdDismiss.
        AdReportUtil.reportDismiss(adModel, posId, touchX, touchY, distance);
        VisibilityUtil.onAdDismiss(adModel);
    }




    /**
     * 初始化弹框View
     */
    @Override
    public void initContent() {

        // Fixed card height shared by anchorView and mediaImage, so the overlays that copy
        // mediaImageParams cover the same area.
        final int allHeight = DensityUtils.dp2px(getContext(), 266.67f);


        // anchorView is added to the base contentLayout and receives mediaContainer first and
        // backgroundImage second; the later child draws on top.
        anchorView = new AdTouchClickView(getContext());
        LinearLayout.LayoutParams anchorViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, allHeight);
        anchorView.setLayoutParams(anchorViewLayoutParams);
        anchorView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 62)));
        contentLayout.addView(anchorView);


        //增加Media区域
        mediaContainer = new AdTouchClickView(getContext());
        mediaContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        anchorView.addView(mediaContainer);



        //增加媒体区域的图片
        mediaImage = new AdStyledClickView(getContext(), DensityUtils.dp2px(getContext(), 3.33F));
        mediaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams mediaImageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 266.67F));
        mediaImage.setLayoutParams(mediaImageParams);
        mediaContainer.addView(mediaImage);

        //媒体框上增加一层摇一摇的遮罩图
        if (adModel != null && adModel.getInteractionConfig() != null && adModel.getInteractionConfig().isShakeEnabled()) {
            secondShakeView = createShakeView();
            mediaContainer.addView(secondShakeView, new RelativeLayout.LayoutParams(mediaImageParams));
        }


        contentLayout2 = new LinearLayout(getContext());
        contentLayout2.setOrientation(LinearLayout.VERTICAL);
        contentLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams contentLayout2Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout2.setLayoutParams(contentLayout2Params);
        mediaContainer.addView(contentLayout2);


        backgroundImage = new AdStyledClickView(getContext(), DensityUtils.dp2px(getContext(), 3.33F));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams backgroundImageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(backgroundImageParams);
        anchorView.addView(backgroundImage);


        iconContainer = new AdClickWithNativeView(getContext());

        LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 106.67F));
        iconContainer.setLayoutParams(iconContainerParams);
        // The strip's background drawable is loaded by BitmapUtil from a decoded name.
        Drawable backg02 = BitmapUtil.loadDrawable(getContext(), StringDecoder.decode(new byte[]{}, 22));
        iconContainer.setBackgroundDrawable(backg02);

        iconView = new AdNativeClickView(getContext(), DensityUtils.dp2px(getContext(), 11.00F));
        int iconSize = DensityUtils.dp2px(getContext(), 65.33F);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iconView.setLayoutParams(iconParams);
        iconContainer.addView(iconView);


        // With adStyle 1, an interaction view is placed in the icon strip; interactionView is then
        // reassigned a few lines below.
        if (adStyle == 1) {
            interactionView = new InteractionView(getContext(), adModel, callback, this);
            View interactionViewObj = interactionView.getView();
            if (interactionViewObj != null) {
                iconContainer.addView(interactionViewObj);
            }
        }

        contentLayout2.addView(iconContainer);


        //标题框
        titleView2 = new TextView(getContext());
        titleView2.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 116)));
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33F);
        titleView2.setSingleLine();
        titleView2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setMargins(0, DensityUtils.dp2px(getContext(), 20), 0, DensityUtils.dp2px(getContext(), 7));
        titleView2.setLayoutParams(titleLayout);
        contentLayout2.addView(titleView2);

        // The price row goes right after the title, so this call's position fixes its place in the
        // column.
        if (AdFlagUtils.isShowAppInfo(adModel)) {
            addPriceRow();
        }




        //添加描述View
        descriptionView = new TextView(getContext());
        descriptionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 20)));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descriptionView.setSingleLine();
        descriptionView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams descriptionLayout = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionView.setLayoutParams(descriptionLayout);
        contentLayout2.addView(descriptionView);


        // Starts with a 5dp top margin; initExtraViews changes it to 14dp or 9dp when a rating is
        // shown.
        ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams ratingViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingViewParams.setMargins(0, DensityUtils.dp2px(getContext(), 5), 0, 0);
        contentLayout2.addView(ratingView, ratingViewParams);


        //点击按钮添加到contentLayout2下方
        if (adStyle == 1) { //如果是互动样式，向节点添加互动按钮
            // addButtonView adds a view to anchorView and returns its id; that view is looked up,
            // tagged 8 and given mediaImage's size with a 56.33dp bottom margin.
            interactionView = new InteractionView(getContext(), adModel, callback, this);
            extraView2 = interactionView.getView();
            if (extraView2 != null) {
                contentLayout2.addView(extraView2);
                int interactionViewId = InteractionViewHelper.addButtonView(this, -1, adModel, getContext(), anchorView, interactionView);
                View interactionView = anchorView.findViewById(interactionViewId);
                if (interactionView != null) {
                    interactionView.setTag(Integer.valueOf(8));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mediaImageParams);
                    params.bottomMargin = DensityUtils.dp2px(getContext(), 56.33F);
                    interactionView.setLayoutParams(params);
                }
            }
        }


        // The info row follows the interaction view and comes before the action button; the
        // sub-info row comes after the button.
        if (AdFlagUtils.isShowAppInfo(adModel)) {
            addInfoRow();
        }

        //添加按钮
        actionButton = new AdSlotClickView(getContext());
        AdViewHelper.storeSplashView(actionButton);
        actionButton.initView();
        // The button label comes from adModel.
        actionButton.setText(adModel);
        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionButtonParams.setMargins(0, DensityUtils.dp2px(getContext(), 6), 0, 0);
        actionButtonParams.gravity = Gravity.CENTER;
        actionButton.setLayoutParams(actionButtonParams);
        contentLayout2.addView(actionButton);


        if (AdFlagUtils.isShowAppInfo(adModel)) {
            addSubInfoRow();
        }


        // Only this button gets tag 9, so the callback can tell it apart from the area clicks
        // tagged 8.
        actionButton.setTag(Integer.valueOf(9));
        actionButton.setOnADWidgetClickListener(callback);

        // When the ad model does not allow area clicks, only the button, the app-info rows and
        // interaction views report clicks; the image, background, icon and shake overlays stay
        // unwired.
        if (AdStateUtil.isAreaClickable(adModel)) {
            if (null != mediaContainer) {
                mediaContainer.setTag(Integer.valueOf(8));
                mediaContainer.setOnADWidgetClickListener(callback);
            }
            if (null != mediaImage) {
                mediaImage.setTag(Integer.valueOf(8));
                mediaImage.setOnADWidgetClickListener(callback);
            }
            if (null != backgroundImage) {
                backgroundImage.setTag(Integer.valueOf(8));
                backgroundImage.setOnADWidgetClickListener(callback);
            }
            if (null != shakeView) {
                shakeView.setTag(Integer.valueOf(8));
                shakeView.setOnADWidgetClickListener(callback);
            }
            if (null != secondShakeView) {
                secondShakeView.setTag(Integer.valueOf(8));
                secondShakeView.setOnADWidgetClickListener(callback);
            }
            if (null != iconContainer && null != iconContainer) {
                iconContainer.setTag(Integer.valueOf(8));
                iconContainer.setOnADWidgetClickListener(callback);
            }

            if (null != iconView) {
                iconView.setTag(Integer.valueOf(8));
                iconView.setOnADWidgetClickListener(callback);
            }

        }
    }


    @Override
    public void initExtraViews() {

        // Without dialog content nothing is updated, neither the close button nor the ad mark.
        if (dialogContent == null) {
            return;
        }
        updateCloseButton();

        // The background-only layout is used when the content is none of video, image or icon
        // material.
        if (!dialogContent.isVideoMaterial() && !dialogContent.isImageMaterial() && !dialogContent.isIconMaterial()) {


            // The card gets a rounded background in a decoded color; the media stack is hidden and
            // the content bitmap goes into backgroundImage.
            anchorView.setBackgroundDrawable(createRoundedDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 164))));
            mediaContainer.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(dialogContent.getImageBitmap());


            // shakeView is created here and added with backgroundImage's params so it covers the
            // same area; it then receives the same bitmap.
            if (adModel != null && adModel.getInteractionConfig() != null && adModel.getInteractionConfig().isShakeEnabled()) {
                shakeView = createShakeView();
                anchorView.addView(shakeView, backgroundImage.getLayoutParams());
            }

            if (shakeView != null) {
                shakeView.setImageBitmap(dialogContent.getImageBitmap());
            }

            // A third InteractionView. Its view is added only when it already carries
            // RelativeLayout params, which get aligned to the bottom; the helper button is then
            // given backgroundImage's size.
            if (adStyle == 1) {

                interactionView = new InteractionView(getContext(), adModel, callback, this);
                View interactionViewObj = interactionView.getView();

                if (interactionViewObj != null && interactionViewObj.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) interactionViewObj.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    anchorView.addView(interactionViewObj);
                    int buttonViewId = InteractionViewHelper.addButtonView(this, -1, adModel, getContext(), anchorView, interactionView);
                    View interactionView = anchorView.findViewById(buttonViewId);
                    if (interactionView != null) {
                        interactionView.setTag(Integer.valueOf(8));
                        interactionView.setLayoutParams(new RelativeLayout.LayoutParams(backgroundImage.getLayoutParams()));
                    }
                }
            }

        } else {
            // Media layouts get a white card with the background image hidden.
            anchorView.setBackgroundDrawable(createRoundedDrawable(Color.WHITE));
            mediaContainer.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.GONE);
            if (dialogContent.getMaterialType() == 20) { //图标型号
                iconContainer.setVisibility(View.VISIBLE);
                titleView2.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                mediaImage.setVisibility(View.GONE);
                //加载图标图片

                if (!dialogContent.isIconGif()) {
                    iconView.setImageBitmap(dialogContent.getIconBitmap());
                } else {
                    String iconUrl = dialogContent.getIconUrl();
                    ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadCallback() {
                        @Override
                        public void onFileLoaded(String imgUrl, final byte[] data, final File imgFile) {
                            iconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    iconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    iconView.setGifData(data, imgFile);
                                }
                            });
                        }
                    });
                }

                AdTextUtil.setTitleText(getContext(), adModel, titleView2, this.dialogContent.getTitle());
                //加载描述
                descriptionView.setText(this.dialogContent.getDescription());
                // The rating is shown only when the score is above 0 and the download count is
                // non-empty; for example, a score of 0 keeps it INVISIBLE, so its space remains.
                if (adData.getScore() > 0 && !TextUtils.isEmpty(adData.getDownloadCount())) {
                    ratingView.setDownloadStr(adData.getDownloadCount() + StringDecryptor.decodeString(new byte[]{}, 219));
                    ratingView.setRating(adData.getScore());
                    // The top margin is 14dp in portrait and 9dp for any other orientation.
                    int screenOrientation = getContext().getResources().getConfiguration().orientation;
                    LinearLayout.LayoutParams ratingViewParams = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        ratingViewParams.setMargins(0, DensityUtils.dp2px(getContext(), 14), 0, 0);
                    } else {
                        ratingViewParams.setMargins(0, DensityUtils.dp2px(getContext(), 9), 0, 0);
                    }
                    ratingView.setLayoutParams(ratingViewParams);
                    ratingView.setVisibility(View.VISIBLE);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }

                // With app info, the title and rating are hidden. The price row shows the name
                // (max 6 ems) and the version after a decoded prefix, and labelView shows
                // developer, a decoded separator, size / 1024 and a decoded suffix.
                if (AdFlagUtils.isShowAppInfo(adModel) && reasonViewSecond != null) {
                    AdActionInfo info = adModel.getActionInfo();
                    ratingView.setVisibility(View.GONE);
                    titleView2.setVisibility(View.GONE);

                    buttonLabel.setMaxLines(1);
                    buttonLabel.setMaxEms(6);
                    buttonLabel.setEllipsize(TextUtils.TruncateAt.END);
                    AdTextUtil.setTitleText(getContext(), adModel, buttonLabel, info.getAppName());

                    reasonView.setMaxLines(1);
                    reasonView.setEllipsize(TextUtils.TruncateAt.END);
                    reasonView.setText(StringDecoder.decode(new byte[]{}, 145) + info.getVersionName());

                    // size / 1024L is long integer division, so 5,242,880 gives 5120 and 1,500
                    // gives 1; any remainder is dropped.
                    labelView.setText(adModel.getActionInfo().getDeveloper() + StringDecryptor.decodeString(new byte[]{}, 96) + (adModel.getActionInfo().getSize() / 1024L)+ StringDecoder.decode(new byte[]{}, 27));
                    // Hides titleView and reasonViewSecond of the info row, which this layout
                    // leaves empty.
                    setFirstRowVisibility(View.GONE);
                }

                // The interaction view that initContent put in the column is removed in the icon
                // layout; indexOfChild makes this a no-op when it is absent.
                if (this.adStyle == 1) {
                    if (contentLayout2.indexOfChild((extraView2)) >= 0) {
                        contentLayout2.removeView(extraView2);
                    }
                }

            } else {
                // Image layout: the icon strip, title, description and rating are hidden;
                // mediaImage and its shake overlay receive the content bitmap.
                iconContainer.setVisibility(View.GONE);
                titleView2.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                mediaImage.setVisibility(View.VISIBLE);
                mediaImage.setImageBitmap(dialogContent.getImageBitmap());
                if (secondShakeView != null) {
                    secondShakeView.setImageBitmap(dialogContent.getImageBitmap());
                }

                // contentLayout2 is re-laid to wrap content, bottom-aligned and centered, so its
                // visible children sit at the bottom of the image instead of filling it; the
                // params are applied after the app-info branch.
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


                // The 8dp top and 23.33dp bottom margins are applied to the button only when app
                // info is off.
                LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                actionButtonParams.setMargins(0, DensityUtils.dp2px(getContext(), 8),
                        0, DensityUtils.dp2px(getContext(), 23.33F));
                actionButtonParams.gravity = Gravity.CENTER;

                // With app info, the info row gets the name (max 7 ems), the version after a
                // decoded prefix, size / 1024 with a decoded suffix, and the developer; the label
                // and price rows are hidden.
                if (AdFlagUtils.isShowAppInfo(adModel)) {
                    AdActionInfo info = adModel.getActionInfo();
                    titleView.setMaxLines(1);
                    titleView.setMaxEms(7);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    AdTextUtil.setTitleText(getContext(), adModel, titleView, info.getAppName());

                    subtitleView.setMaxLines(1);
                    subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                    subtitleView.setText(StringDecryptor.decodeString(new byte[]{}, 132) + info.getVersionName());

                    hintView.setText(info.getSize() / 1024L +  StringDecoder.decode(new byte[]{}, 75));
                    reasonViewSecond.setText(info.getDeveloper());
                    setTitleRowVisibility(View.GONE);
                } else {
                    actionButton.setLayoutParams(actionButtonParams);
                }

                contentLayout2.setLayoutParams(contentLayoutParams);
            }

            // Click type 6 hides the action button in both media layouts; the background-only
            // layout keeps it.
            if (6 == dialogContent.getClickType()) {
                actionButton.setVisibility(View.GONE);
            }
        }

        // The ad mark is attached to mediaContainer in every layout, even where that container is
        // hidden; the result is stored back into tipView.
        tipView = AdMarkUtil.addAdMark(getContext(), mediaContainer, adModel, tipView, callback);
    }




    @Override
    public void onWidgetClick(View widgetView, AdClickInfo clickInfo) {
        if (callback != null) {
            if (clickInfo != null) {
                clickInfo.setDownX(-999)
                        .setDownY(-999)
                        .setUpX(-999)
                        .setUpY(-999)
                        .setShakeX(0d).setShakeY(0d)
                        .setValidClick(true).setTriggerType(2).setClickType(ClickType.WIDGET);
            }
            callback.onClick(widgetView, clickInfo);

        }
    }
}
