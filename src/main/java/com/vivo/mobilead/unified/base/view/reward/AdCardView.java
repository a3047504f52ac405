/*
 * A LinearLayout that shows one ad as a card: a rounded vertical container holding an icon, a row
 * of app name, version and size, a colored title line, an action button and, once data is bound,
 * an AdDetailView. The constructor builds these views and wires their click handlers, and
 * setAdData then fills them from an AdModel. Clicks on the icon, the container and the button go
 * to the AdViewClickListener set with setBtnClick. The click info carries touch coordinates that
 * onInterceptTouchEvent records on ACTION_UP. setLayoutOrientation chooses the container width and
 * title size that onLayout applies. Each time the view is attached, a pre-draw listener runs
 * AdViewCheckUtil once over the bound views.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appinfo.detail.DrawableUtils;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdViewClickListener;
import com.vivo.ad.view.AdFeedbackDialog.AdDialogCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdDetailView;
import com.vivo.mobilead.unified.base.view.widget.AdBannerClickView;
import com.vivo.mobilead.unified.base.view.widget.AdLinearContainer;
import com.vivo.mobilead.unified.base.view.widget.AdTouchView;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.AdViewCheckUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.List;

public class AdCardView extends LinearLayout {
    private AdViewClickListener clickListener;
    private AdModel adData = null;
    private AdLinearContainer container = null;
    private AdBannerClickView actionButton;
    private AdTouchView icon;
    private TextView title;
    private TextView advertiserView, infoView, sizeView;
    private LinearLayout infoLayout;
    /**
     * Title text. setAdData replaces it with the first material's non-empty title, and
     * updateDescription makes sure it ends with the suffix before coloring it.
     */
    private String description = StringDecryptor.decode(new byte[]{}, 31);
    /**
     * Only 0 and 1 are acted on in onLayout: 0 gives a full-width container with an 18dip title, 1
     * gives a 233dp container with a 16dip title, and any other value leaves both unchanged.
     */
    private int orientation = 0;
    /**
     * Appended to the title by updateDescription; its first two characters get their own color
     * span.
     */
    private String suffix = StringDecryptor.decode(new byte[]{}, 59);
    private AdDetailView contentView;
    /**
     * Written on every ACTION_UP seen by onInterceptTouchEvent and read by the icon and container
     * click handlers when they build AdClickInfo.
     */
    public int touchRawX, touchRawY, touchX, touchY;
    private AdDialogCallback permissionListener;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds every child view, so actionButton, title, container and contentView exist before
        // setAdData or updateDescription can touch them.
        initLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again on every attach. The listener removes itself on its first pre-draw, so
        // the check runs once per attachment, and onDetachedFromWindow removes it if no draw
        // happened.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the release is recorded, so the coordinates match the tap that fires a child's
        // click. Returning the default result lets the event continue to the children.
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            // Raw values are screen coordinates; getX and getY are relative to this card.
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The params object is changed in place after super.onLayout has already placed the
        // children, so a new width takes effect on a later layout pass.
        if (container != null && container.getLayoutParams() instanceof LayoutParams) {
            LinearLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
            if (orientation == 0) {
                params.width = LayoutParams.MATCH_PARENT;
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if (orientation == 1) {
                // 233dp converted to pixels, for example 699px at a density of 3.
                params.width = DensityUtils.dp2px(getContext(), 233f);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    public void setAdData(AdModel adData) {
        this.adData = adData;
        if (icon != null) {
            // The icon loads asynchronously. A decoded bitmap is shown as a plain image, while raw
            // bytes or a file go to the GIF path with a rounded overlay color.
            ImageLoader.getInstance().loadImage(AdFieldUtil.getIconUrl(adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                    // post runs the update on the view's UI thread, where setting the image is
                    // allowed.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(final String url, final byte[] bytes, final File file) {
                    super.onFileLoaded(url, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either bytes or a file is enough for setGifData; the update is
                            // skipped only when both are null.
                            if (bytes != null || file != null) {
                                icon.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 119)));
                                icon.setGifData(bytes, file);
                            }
                        }
                    });
                }
            });
        }

        // The app info row is filled only when hasAppInfo is true. An exception from any getter is
        // caught, leaving whichever texts were already set.
        if (AdFlagUtils.hasAppInfo(adData)) {
            try {
                AdActionInfo actionInfo = adData.getActionInfo();
                if (actionInfo != null) {
                    advertiserView.setText(actionInfo.getAppName());
                    infoView.setText(StringDecoder.decode(new byte[]{}, 80) + actionInfo.getVersionName());
                    // Integer division, so a size of 5,000,000 becomes 4882 before the decoded
                    // unit text is appended.
                    sizeView.setText(actionInfo.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 8));
                }
            } catch (Exception e) {
            }
        }

        actionButton.setText(adData);
        actionButton.updateState();
        actionButton.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 120)));
        // With no button color in the ad, a 30f-radius gradient is built from two fixed colors;
        // otherwise a round drawable with the ad's own color is used.
        if (TextUtils.isEmpty(AdFieldUtil.getButtonBgColor(adData))) {
            actionButton.setBackground(DrawableUtils.createGradientDrawable(getContext(), 30f,
                    StringDecoder.decode(new byte[]{}, 102), StringDecryptor.decode(new byte[]{}, 167)));
        } else {
            actionButton.setBackground(DrawableUtils.createRoundDrawable(getContext(), 30f, AdFieldUtil.getButtonBgColor(adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        actionButton.setTypeface(typeface);

        // Only the first material is consulted. Its title replaces description only when
        // non-empty, and updateDescription is called again to re-append the suffix and recolor the
        // title.
        if (adData != null && adData.getAdInfo() != null && adData.getAdInfo().getMaterials() != null) {
            List<AdMaterial2> adMaterial2s = adData.getAdInfo().getMaterials();
            if (adMaterial2s != null && adMaterial2s.size() > 0) {
                AdMaterial2 adMaterial2 = adMaterial2s.get(0);
                if (adMaterial2 != null && adMaterial2.getTitle() != null && !adMaterial2.getTitle().isEmpty()) {
                    description = adMaterial2.getTitle();
                    updateDescription();
                }
            }
        }

        // bindData receives true only when getOrientation returns 1, and false for every other
        // value.
        if (DensityUtils.getOrientation(getContext()) == 1) {
            contentView.bindData(adData, true, "");
        } else {
            contentView.bindData(adData, false, "");
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = DensityUtils.dp2px(getContext(), 13F);
        // addView throws if the child already has a parent, so removing first lets setAdData run
        // more than once. The detail view always ends up last, below the action button.
        container.removeView(contentView);
        container.addView(contentView, params);
    }

    /**
     * The listener is read when a click happens, so it can be set before or after setAdData.
     */
    public void setBtnClick(AdViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The container's children are added in order: icon, info row, title and action button. The
     * detail view is appended later by setAdData.
     */
    private void initLayout() {
        setId(ViewIdUtils.generateViewId());
        container = new AdLinearContainer(getContext());
        DensityUtils.dp2px(getContext(), 199.33333F);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The same 15dp padding on all four sides surrounds the rounded container.
        int padding = DensityUtils.dp2px(getContext(), 15f);
        setPadding(padding, padding, padding, padding);
        container.setLayoutParams(layoutParams);
        container.setOrientation(VERTICAL);
        container.setBackground(DrawableUtils.createRoundDrawable(getContext(), 16f, StringDecryptor.decode(new byte[]{}, 161)));
        addView(container);

        initIcon();

        initInfoViews(getContext());

        initTitle();

        initActionButton();

        // A click on the card body is reported only when a listener is set and AdStateUtil says
        // the ad is clickable. If building the detailed AdClickInfo throws, the blank one created
        // first is sent instead, and the area code is always 4.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && AdStateUtil.isClickable(adData)) {
                    AdClickInfo clickInfo = new AdClickInfo();

                    try {
                        clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickType.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception e) {
                    }

                    clickListener.onAdClick(adData, clickInfo, 4);
                }
            }
        });
        // Created here but only added to the container in setAdData. Creating it early lets
        // setPermissionDialogListener forward a listener before data is bound.
        contentView = new AdDetailView(getContext());
    }

    private void initActionButton() {
        actionButton = new AdBannerClickView(getContext());
        // 41.33dp tall and full width, with 10dp above and below and 15dp on each side.
        int height = DensityUtils.dp2px(getContext(), 41.33F);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        int verGap = DensityUtils.dp2px(getContext(), 10f);
        int horGap = DensityUtils.dp2px(getContext(), 15f);
        layoutParams.topMargin = verGap;
        layoutParams.leftMargin = horGap;
        layoutParams.rightMargin = horGap;
        layoutParams.bottomMargin = verGap;
        container.addView(actionButton, layoutParams);

        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                // The button reports through onButtonClick with code 3. It requires a non-null
                // model and click info, and unlike the icon and container it does not consult
                // AdStateUtil here.
                if (clickListener == null || adData == null || clickInfo == null) {
                    return;
                }
                clickListener.onButtonClick(adData, clickInfo, 3);
            }
        });
    }

    private void initTitle() {
        title = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 10f);
        title.setLayoutParams(layoutParams);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // One line, ellipsized at the end, so a long title never grows the card.
        title.setLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(DensityUtils.dp2px(getContext(), 10f), 0, DensityUtils.dp2px(getContext(), 10f), 0);
        // At this point adData is still null, so updateDescription only appends the suffix and
        // colors the initial text. title must be created before this call because
        // updateDescription sets its text.
        updateDescription();
        container.addView(title, layoutParams);
    }

    private void initInfoViews(Context context) {
        advertiserView = new TextView(context);
        infoView = new TextView(context);
        sizeView = new TextView(context);
        advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        advertiserView.setMaxLines(1);
        // Caps the app name at 5 ems and the version text at 9 ems, each on one ellipsized line,
        // so the row keeps room for the size.
        advertiserView.setMaxEms(5);
        advertiserView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setMaxLines(1);
        infoView.setMaxEms(9);
        infoView.setEllipsize(TextUtils.TruncateAt.END);

        advertiserView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 214)));
        infoView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 19)));
        sizeView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 167)));
        LinearLayout.LayoutParams viewsLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewsLayoutParam.rightMargin = DensityUtils.dp2px(context, 5);
        LinearLayout.LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.rightMargin = DensityUtils.dp2px(context, 5);

        infoLayout = new LinearLayout(context);
        infoLayout.addView(advertiserView, viewsLayoutParam);
        infoLayout.addView(infoView, viewsLayoutParam);
        // Added with default params, so the size text has no right margin, being last in the row.
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(HORIZONTAL);
        // Centering keeps the three texts together in the middle of the full-width row.
        infoLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 10f);
        // initLayout creates container before calling this, so the view is added in normal
        // construction.
        if (container != null) {
            container.addView(infoLayout, layoutParams);
        }
    }

    private void initIcon() {
        icon = new AdTouchView(getContext(), DensityUtils.dp2px(getContext(), 12f));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageSize = DensityUtils.dp2px(getContext(), 50f);
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 15f);
        if (container != null) {
            container.addView(icon, layoutParams);
        }
        // Same behavior as the container click: the listener and clickability checks, the fallback
        // to a blank AdClickInfo and area code 4.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && AdStateUtil.isClickable(adData)) {
                    AdClickInfo clickInfo = new AdClickInfo();

                    try {
                        clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickType.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception e) {
                    }

                    clickListener.onAdClick(adData, clickInfo, 4);
                }
            }
        });
    }

    public void setLayoutOrientation(int orientation) {
        // A layout is requested only on a real change, and onLayout then reapplies the width and
        // title size for the new value.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    // Colors the text before the suffix, the first two characters of the suffix and the rest separately.
    private void updateDescription() {
        // When the ad's package is installed, the title text is replaced by a fixed string. The
        // first material's type is set to 10 and its title overwritten in the shared model, so
        // later readers of that model see the new title.
        if (adData != null && adData.getActionInfo() != null && adData.getAdInfo() != null && DeepLinkUtil.isAppInstalled(getContext(), adData.getActionInfo().getPackageName())) {
            description = StringDecryptor.decode(new byte[]{}, 2);
            List<AdMaterial2> adMaterial2List = adData.getAdInfo().getMaterials();
            if (adMaterial2List != null && adMaterial2List.size() > 0) {
                AdMaterial2 adMaterial2 = adMaterial2List.get(0);
                if (adMaterial2 != null && adMaterial2.getTitle() != null && !adMaterial2.getTitle().isEmpty()) {
                    adMaterial2.setType(10);
                    adMaterial2.setTitle(StringDecryptor.decode(new byte[]{}, 11));
                }
            }
        }

        // The contains check keeps repeated calls from appending the suffix twice.
        if (!description.contains(suffix)) {
            description += suffix;
        }
        SpannableStringBuilder spn = new SpannableStringBuilder(description);

        // The spans start at the first occurrence of the suffix. With a 4-character description
        // and a 4-character suffix, startIndex is 4 and the three spans cover 0–4, 4–6 and 6–8.
        int startIndex = description.indexOf(suffix);
        // After the append above the suffix is present, so this branch sets the title text.
        if (startIndex != -1) {
            spn.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decode(new byte[]{}, 113))), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spn.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decode(new byte[]{}, 164))), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spn.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 152))), startIndex + 2, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spn);
        }
    }

    // Runs once before the first draw, then unregisters itself.
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing first keeps the check to one run for this attachment. Returning true lets
            // the current frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Uses the advertiser text as it stands at the first draw, so data bound later is not
            // part of this check.
            AdViewCheckUtil.check(getContext(), adData, advertiserView, String.valueOf(advertiserView.getText()), actionButton, container);
            return true;
        }
    };

    /**
     * Stored here and also passed straight to the detail view, which exists from construction
     * onward.
     */
    public void setPermissionDialogListener(AdDialogCallback listener) {
        this.permissionListener = listener;
        if (contentView != null) {
            contentView.setPermissionDialogListener(listener);
        }
    }
}
