/*
 * Builds the end card shown over a reward video: a vertical container holding an app detail block
 * (icon, title, description, score row) and a button, plus one extra bottom widget that a style
 * method appends. A host creates the view, calls one of showStyleOne, showStyleTwo or
 * showStyleThree, and then bindData. The order matters because bindData only binds the widget that
 * the chosen style created, and the style sets styleType, which the one-shot pre-draw listener
 * reads when it adjusts the title. Release coordinates captured in dispatchTouchEvent go into the
 * AdClickInfo that onClick sends to the listener given to setBgClick.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appinfo.detail.AppDetailView;
import com.vivo.ad.appinfo.detail.DrawableUtils;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog.AdDialogCallback;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.EndCardActionView;
import com.vivo.mobilead.unified.base.view.EndCardBottomView;
import com.vivo.mobilead.unified.base.view.widget.AdBannerClickView;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TitleViewUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.List;

public class EndCardView extends LinearLayout implements View.OnClickListener, S1View {

    private LinearLayout container;
    private AppDetailView iconView;
    private AdBannerClickView endCardView;
    private EndCardBottomView bottomView;

    private EndCardActionView actionView;

    /**
     * Touch positions, both screen-raw and view-local, that dispatchTouchEvent records and onClick
     * copies into the click info. They start at 0, so a click with no recorded release reports the
     * origin.
     */
    private int downX = 0;
    private int downY = 0;
    private int rawDownX = 0;
    private int rawDownY = 0;

    /**
     * Marker whose first occurrence splits the material text into colored segments in
     * setColoredDesc. It is appended when the text lacks it.
     */
    private String separator = StringDecryptor.decrypt(new byte[]{}, 29);
    private AdModel adInfo;
    private String title;
    /**
     * Read by the pre-draw listener: 1 gives the bottom title layout and 2 gives the side layout.
     * Only showStyleOne sets 2; the other styles keep or restore 1.
     */
    private int styleType = 1;
    private String labelText = StringDecoder.decode(new byte[]{}, 83);
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 20);
    private String hintText = StringDecryptor.decrypt(new byte[]{}, 219);

    /**
     * Receives taps on the card background, and is also handed to the icon block. While it is
     * null, background taps do nothing.
     */
    private AdWidgetClickListener clickListener;


    public EndCardView(Context context) {
        this(context, null);
    }

    public EndCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds the part that every style shares. The generated id lets siblings in a RelativeLayout
     * position themselves against this view. Clicks on the view itself go to onClick. Children are
     * added in order, icon block then button, and style methods append after them.
     */
    private void initViews() {
        setId(ViewIdUtils.generateViewId());
        this.setOnClickListener(this);

        container = new LinearLayout(getContext());
        container.setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container);

        iconView = new AppDetailView(getContext());
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(iconView, iconLp);


        addEndCardView(container);
    }

    /**
     * Side style. It appends the bottom widget 18dp below the button, rounds all four corners with
     * radius 16 and pins content to the bottom. It limits the description to one ellipsized line
     * at most 247dp wide and sets styleType to 2. A second call would append a second widget and
     * repoint bottomView at it.
     */
    public void showStyleOne() {
        bottomView = new EndCardBottomView(getContext());
        LayoutParams actionLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLp.topMargin = DensityUtils.dp2px(getContext(), 18);
        container.addView(bottomView, actionLp);

        styleType = 2;

        container.setGravity(Gravity.BOTTOM);
        setBackground(DrawableUtils.createRoundDrawable(getContext(), 16, StringDecoder.decode(new byte[]{}, 179)));
        int hPadding = DensityUtils.dp2px(getContext(),23.3f);
        int bottomPadding = DensityUtils.dp2px(getContext(),16);
        container.setPadding(hPadding, 0, hPadding, bottomPadding);

        TextView desc = iconView.getDescView();
        if (desc != null) {
            desc.setMaxWidth(DensityUtils.dp2px(getContext(),247));
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setSingleLine();
        }
        bottomView.applySideStyle();
    }

    /**
     * Bottom style using the action widget instead of the bottom widget, so bindData binds
     * actionView and bottomView stays null. Only the top corners are rounded, and the padding is
     * wider: 46.3dp on each side and 29.6dp on top.
     */
    public void showStyleTwo() {
        actionView = new EndCardActionView(getContext());
        LayoutParams actionLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(actionView, actionLp);

        styleType = 1;

        container.setGravity(Gravity.BOTTOM);
        setBackground(DrawableUtils.createTopRoundDrawable(getContext(), 16f, StringDecoder.decode(new byte[]{}, 144)));
        int hPadding = DensityUtils.dp2px(getContext(),46.3f);
        int topPadding = DensityUtils.dp2px(getContext(),29.6f);
        int bottomPadding = DensityUtils.dp2px(getContext(),16);
        container.setPadding(hPadding, topPadding, hPadding, bottomPadding);

    }

    /**
     * Compact bottom style. It uses the same bottom widget as the side style with a top-rounded
     * background, and tightens the button margins from the 21.3dp/18dp set in addEndCardView to
     * 17dp/14dp.
     */
    public void showStyleThree() {
        bottomView = new EndCardBottomView(getContext());
        LayoutParams actionLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(bottomView, actionLp);

        styleType = 1;

        container.setGravity(Gravity.BOTTOM);
        setBackground(DrawableUtils.createTopRoundDrawable(getContext(), 16f, StringDecoder.decode(new byte[]{}, 30)));
        int hPadding = DensityUtils.dp2px(getContext(),30);
        int bottomPadding = DensityUtils.dp2px(getContext(),18);
        container.setPadding(hPadding, 0, hPadding, bottomPadding);

        // The cast holds because addEndCardView attached the button with
        // LinearLayout.LayoutParams. The margins are changed in place without requestLayout, so
        // they take effect at the container's next layout pass.
        LayoutParams btnLp = (LayoutParams) endCardView.getLayoutParams();
        btnLp.topMargin = DensityUtils.dp2px(getContext(),17);
        btnLp.bottomMargin = DensityUtils.dp2px(getContext(),14);

        TextView desc = iconView.getDescView();
        if (desc != null) {
            desc.setMaxLines(1);
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setSingleLine();
        }
        bottomView.applyCompactStyle();
    }


    /**
     * Creates the button with end-card styling and scroll-click disabled, so only direct taps on
     * it reach its listener.
     */
    private void addEndCardView(LinearLayout viewGroup) {
        endCardView = new AdBannerClickView(getContext());
        endCardView.initEndCardStyle();
        endCardView.setScrollClcikEnable(false);
        LayoutParams endCardLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endCardLp.topMargin = DensityUtils.dp2px(getContext(),21.3f);
        endCardLp.bottomMargin = DensityUtils.dp2px(getContext(),18);
        viewGroup.addView(endCardView, endCardLp);
    }

    /**
     * Stores the listener for onClick and passes it to the icon block, so taps on the background
     * and on the icon reach the same listener.
     */
    public void setBgClick(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
        if (iconView != null) {
            iconView.setIconClick(clickListener);
        }

    }

    /**
     * Forwards the listener to the button only. It is not stored, so calling this before the
     * button exists has no effect.
     */
    public void setBtnClick(AdWidgetClickListener clickListener) {
        if (endCardView != null) {
            endCardView.setOnADWidgetClickListener(clickListener);
        }
    }

    public void setDownloadBtn(AdModel adModel) {
        if (endCardView != null) {
            endCardView.setText(adModel);
        }
    }

    public void setDialogListener(AdDialogCallback listener) {

    }


    /**
     * Fills the card from the model. For app ads, the app name from the action info replaces the
     * generic title when action info is present. The title is also kept for the pre-draw listener,
     * which adjusts it after layout. Score, download count and size come from the action info;
     * without it, the defaults below apply.
     */
    public void bindData(@NonNull AdModel adModel, String currentProcessName) {
        this.adInfo = adModel;
        String desc;

        title = AdFieldUtil.getTitle(adModel);
        if (AdFlagUtils.isAppAd(adModel)) {
            AdActionInfo actionInfo = adModel.getActionInfo();
            if (actionInfo != null) {
                title = actionInfo.getAppName();
            }
        }

        desc = AdFieldUtil.getDesc(adModel);
        AdActionInfo actionInfo = adModel.getActionInfo();
        String iconUrl = AdFieldUtil.getIconUrl(adModel);
        Bitmap icon = null;
        // URLs with this suffix are fetched as raw data and a file. The result is posted to this
        // view's UI thread before it reaches the icon block. In the meantime setIcon below
        // receives null, because icon is only assigned in the else branch.
        if(!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecryptor.decrypt(new byte[]{}, 76))) {
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String url, final byte[] data, final File file) {
                    super.onFileLoaded(url, data, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setIconData(data, file);
                        }
                    });
                }
            });
        } else {
            // An empty or null URL also takes this branch and is looked up in the resource cache.
            icon = ResourceCache.getInstance().loadBitmap(iconUrl);
        }

        iconView.setIcon(icon);
        iconView.setTitle(title);
        iconView.setDesc(desc);
        // -1 means no score. It stays -1 when action info is null, and for app ads that hides the
        // score and download row. For example, an app ad with no action info calls
        // setLlScoreState(false). Non-app ads always hide the row, whatever the score.
        float score = -1;
        String count = "";
        long appSize = 0;
        if (actionInfo != null) {
            score = actionInfo.getScore();
            count = actionInfo.getDownloadCount();
            appSize = actionInfo.getSize();
        }

        if (AdFlagUtils.isAppAd(adModel)) {
            if (score == -1) {
                iconView.setLlScoreState(false);//控制评分和下载量显示隐藏
            } else {
                iconView.setLlScoreState(true);
                iconView.setScore(score);
                iconView.setDownloadCount(count);
                iconView.setAppSize(appSize);
            }
        } else {
            iconView.hideScore();//控制评分和下载量显示隐藏
        }

        setDownloadBtn(adModel);

        // Only the widget that the chosen style method created is non-null. If no style method
        // ran, neither widget is bound.
        if (bottomView != null) {
            bottomView.bindData(adModel, true, currentProcessName);
        }
        if (actionView != null) {
            actionView.bindData(adModel, true, currentProcessName);
        }

    }

    /**
     * Shows the first material's text in the icon block as three colored spans: the text before
     * the separator, the next two characters, and the rest. It returns without change when ad
     * info, the material list or the first material's text is missing or empty.
     */
    public void setColoredDesc(AdModel adModel) {
        if (adModel.getAdInfo() == null || adModel.getAdInfo().getMaterials() == null) {
            return;
        }
        List<AdMaterial2> adMaterialList = adModel.getAdInfo().getMaterials();
        if (adMaterialList == null || adMaterialList.size() <= 0) {
            return;
        }
        AdMaterial2 adMaterial = adMaterialList.get(0);
        if (adMaterial == null || adMaterial.getText() == null || adMaterial.getText().isEmpty()) {
            return;
        }
        String materialString = adMaterial.getText();
        // When the advertised package is already installed, the shown text becomes a fixed string.
        // The model's first material is also changed in place to type 10 with new text, so other
        // readers of the same model see the change.
        if (adModel.getActionInfo() != null && adModel.getAdInfo() != null
                && DeepLinkUtil.isAppInstalled(getContext(), adModel.getActionInfo().getPackageName())) {
            materialString = StringDecoder.decode(new byte[]{}, 19);
            adMaterial.setType(10);
            adMaterial.setText(StringDecryptor.decrypt(new byte[]{}, 181));
        }

        // Appending guarantees that the separator occurs, so indexOf below always finds it.
        if (!materialString.contains(separator)) {
            materialString += separator;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(materialString);
        int index = materialString.indexOf(separator);
        if (index != -1) {
            ForegroundColorSpan colorSpanText = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 153)));
            builder.setSpan(colorSpanText, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpanTag = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 46)));
            // For example, with the separator at index 5 in a 12-character string, the spans cover
            // 0–5, 5–7 and 7–12.
            builder.setSpan(colorSpanTag, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpanComment = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 39)));
            builder.setSpan(colorSpanComment, index + 2, materialString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            iconView.showBottomText(builder);
        }
    }

    private float touchStartY;
    /**
     * Records where the finger lifted, on ACTION_UP and before normal dispatch. This view
     * dispatches before its children, so the position is captured even when a child handles the
     * touch. onClick, which runs after the up event, then reports that position.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Registers the one-shot title adjustment on each attach. Detaching removes it if it has not
     * fired yet.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Uses the release coordinates stored by dispatchTouchEvent and tags the event as a
            // plain click on the tapped view.
            AdClickInfo clickInfo = AdClickInfo.create(rawDownX, rawDownY, downX, downY, false, ClickType.CLICK).setView(v);
            clickListener.onClick(v, clickInfo);
        }
    }

    // A release after vertical movement is consumed so it does not count as a click.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is 1 pixel: a release 0.5px from the press still clicks, but one
                // 3px away is consumed here, so the base class never sees the up event and no
                // click is performed.
                if (Math.abs(event.getY() - touchStartY) > 1) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Fires on the first draw after attach. It removes itself first so the adjustment runs once
     * per attach, then fits the title against the button and this view. Returning true lets that
     * frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);

            // The default 1, kept by styles two and three, selects BOTTOM; 2, set by style one,
            // selects SIDE.
            DrawableUtils.LayoutStyle style = styleType == 1 ? DrawableUtils.LayoutStyle.BOTTOM : DrawableUtils.LayoutStyle.SIDE;

            TitleViewUtil.adjustTitle(getContext(), adInfo,
                    iconView.getTvTitle(), title,
                    endCardView, EndCardView.this, style, 2);
            return true;
        }
    };

}
