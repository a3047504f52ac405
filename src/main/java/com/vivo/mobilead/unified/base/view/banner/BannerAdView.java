/*
 * Builds a banner ad view whose layout depends on the bound AdModel, and reports clicks to the
 * eventListener inherited from BannerBaseView. bindAd is the single entry point: it stores the
 * model, rebuilds every child view in resetViews, picks one of four layouts (icon, download,
 * blurred image card, or text only), then adds the close button, the optional interaction widget
 * and the optional ad-icon overlay, and finally calls bindView. The layout methods share the views
 * created in resetViews, so resetViews must run first on every bind. Clicks go to onDetailClick
 * (whole banner and main image), onAdClick (brand label, interaction widget and the bound text
 * areas) or onCloseClick (close button or icon overlay).
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appinfo.detail.DrawableUtils;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdMaterialView;
import com.vivo.ad.view.AdProgressBar;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.widget.AdIconClickView;
import com.vivo.mobilead.unified.base.view.widget.AdNativeClickView;
import com.vivo.mobilead.unified.base.view.widget.AdSlotClickView;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DisplayUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.List;

public class BannerAdView extends BannerBaseView implements S8View {

    private TextView titleView;
    private TextView descText;

    private RelativeLayout container;
    private TextView sizeText;
    private AdSlotClickView brandLabel;
    private RelativeLayout actionLayout;
    private TextView countText;
    private ImageView logoIcon;
    private ImageView arrowIcon;
    private TextView downloadText;
    private TextView infoText;
    private RelativeLayout iconLayout;
    private ImageView closeButton;
    private AdMaterialView nativeIconView;
    private AdIconClickView interactionView;
    private TextView nameText;
    private String labelText = StringDecoder.decode(new byte[]{}, 92);
    private String hintText = StringDecryptor.decodeString(new byte[]{}, 139);
    private String tagLabel = StringDecryptor.decodeString(new byte[]{}, 21);
    private AdProgressBar downloadButton;
    private AdNativeClickView mainImage;
    /**
     * Model from the latest bindAd; every listener in this class reads it at click time, so a
     * click after a rebind reports the new model.
     */
    private AdModel adModel;
    /**
     * Shared by the brand label, the interaction widget and each layout's AdViewHelper.bindClick,
     * so all of them report onAdClick instead of onDetailClick; nothing is sent when no
     * eventListener is set.
     */
    private final AdWidgetClickListener adClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View v, AdClickInfo clickInfo) {
            if (BannerAdView.this.eventListener != null) {
                BannerAdView.this.eventListener.onAdClick(adModel, clickInfo);
            }
        }
    };
    /**
     * Attached either to the close button or, when the ad's icon info is clickable, to the icon
     * overlay that replaces the button's own listener in bindIconView.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BannerAdView.this.eventListener != null) {
                BannerAdView.this.eventListener.onCloseClick();
            }
        }
    };

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Height of 90dp used for the root container in the icon, download and text-only layouts, and
     * for the card background and blur crop in layoutCardStyle.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dp2px(getContext(), 90);
    }

    /**
     * The 360dp cap is bounded by the shorter screen side, so rotation does not widen the banner,
     * and a 15dp margin is removed on each side; for example at density 3 on a 1080x2340 screen,
     * min(1080, 1080) minus 90 gives 990px.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DensityUtils.dp2px(getContext(), 360), Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()))
                - DensityUtils.dp2px(getContext(), 15) * 2;
    }

    // 供模糊回调使用的圆角处理入口
    public static Bitmap createRoundBitmap(BannerAdView adView, Bitmap bitmap, float radius) {
        // Static entry to the private roundBitmap; roundBitmap draws into a new bitmap and leaves
        // the passed bitmap as it was.
        return adView.roundBitmap(bitmap, radius);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Discards all children and recreates the shared views with fresh listeners, so a rebind never
     * keeps views, text or state from an earlier model; bindAd relies on it running before any
     * layout method.
     */
    private void resetViews(Context context) {
        //将自己本身的view回收掉，增加点击加入跳转，使用自己的Listener回调
        removeAllViews();
        // A click anywhere on the banner that no child handles counts as a detail click built from
        // the touch coordinates (downX, downY, upX, upY) that the base view records.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    // If building the click info throws, the plain AdClickInfo made just above is
                    // still sent, so the detail click is never lost.
                    try {
                        clickInfo = AdClickInfo.create(
                                downX, downY, upX, upY, false, ClickType.AREA)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable ignored) {
                    }
                    eventListener.onDetailClick(adModel, clickInfo);
                }
            }
        });

        // The whole banner gets a rounded drawable with radius 16 in the color given by the
        // decoded string.
        setBackground(DrawableUtils.createRoundDrawable(getContext(), 16, StringDecryptor.decodeString(new byte[]{}, 204)));
        // The main image is created here because the icon and download layouts place the text
        // block RIGHT_OF its id.
        mainImage = new AdNativeClickView(context, DensityUtils.dp2px(context, 15));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(context, 60),
                DensityUtils.dp2px(context, 60)
        );
        int dp14 = DensityUtils.dp2px(context, 14);
        int dp15 = DensityUtils.dp2px(context, 15);

        imageParams.leftMargin = dp15;
        imageParams.topMargin = dp14;
        imageParams.bottomMargin = dp14;

        mainImage.setLayoutParams(imageParams);
        // Generated ids are needed because RelativeLayout rules such as RIGHT_OF and LEFT_OF refer
        // to siblings by id; both this id and the actionLayout id must be set before any layout
        // method reads them.
        mainImage.setId(ViewIdUtils.generateViewId());
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Clicks on the main image count as detail clicks, not ad clicks.
        mainImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                if (BannerAdView.this.eventListener != null) {
                    BannerAdView.this.eventListener.onDetailClick(adModel, clickInfo);
                }
            }
        });

        // Title is single line, cut off with an ellipsis at the end; layoutCardStyle later turns
        // it white with a shadow for its image background.
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xFF000000);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        logoIcon = new ImageView(context);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 8),
                DensityUtils.dp2px(context, 9));
        logoParams.rightMargin = DensityUtils.dp2px(context, 3);
        logoIcon.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecryptor.decodeString(new byte[]{}, 91)));
        logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        logoIcon.setLayoutParams(logoParams);

        // Shows the download count in the icon layout; sizeText beside it shows formatSize's text.
        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        countText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 33)));
        countText.setSingleLine();
        countText.setIncludeFontPadding(false);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 14)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.7f);
        sizeText.setIncludeFontPadding(false);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 245)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 7.42f),
                DensityUtils.dp2px(context, 7.4f));
        arrowParams.leftMargin = DensityUtils.dp2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowParams);

        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(0xFF000000);
        descText.setAlpha(0.5f);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 221)));
        nameText.setSingleLine();
        nameText.setAlpha(0.5f);

        downloadText = new TextView(context);
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        downloadText.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 218)));
        downloadText.setSingleLine();
        downloadText.setAlpha(0.5f);

        infoText = new TextView(context);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        infoText.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 242)));
        infoText.setSingleLine();
        infoText.setEllipsize(TextUtils.TruncateAt.END);

        // Right-aligned, vertically centered holder for the brand label and, when present, the
        // interaction widget; the icon and download layouts add it without new params, so these
        // params and the 15dp right margin apply there, while the card and text layouts replace
        // them.
        actionLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        brandLabel = new AdSlotClickView(context);
        RelativeLayout.LayoutParams brandParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        brandParams.addRule(RelativeLayout.CENTER_VERTICAL);

        brandLabel.setLayoutParams(brandParams);
        int id = ViewIdUtils.generateViewId();
        actionLayout.setId(id);
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params9.addRule(RelativeLayout.CENTER_VERTICAL);
        params9.rightMargin = DensityUtils.dp2px(context, 15);
        actionLayout.setLayoutParams(params9);
        actionLayout.addView(brandLabel);
        // Until bindAdWidget swaps it for the interaction widget, the brand label reports ad
        // clicks.
        brandLabel.setOnADWidgetClickListener(this.adClickListener);
    }

    /**
     * Layout choice: native, full-screen or compact ads use layoutWithDownload when AdFlagUtils
     * marks card style, else layoutWithIcon; other ads use layoutCardStyle when the material has
     * at least one image, else layoutTextOnly.
     */
    @Override
    public void bindAd(AdModel adModel, int i) {
        this.adModel = adModel;
        resetViews(getContext());

        if (adModel.isNativeAd() ||
                adModel.isFullScreen() ||
                adModel.isCompact()) {
            if (AdFlagUtils.isCardStyle(adModel)) {
                layoutWithDownload(adModel);
            } else {
                layoutWithIcon(adModel);
            }
        } else {
            // A null material, a null image list and an empty list all count as no images, which
            // leads to the text-only layout.
            AdMaterial material = adModel.getMaterial();
            boolean matISEmpty = true;
            if (material != null) {
                List<String> pics = material.getImages();
                if (pics != null && pics.size() > 0) {
                    matISEmpty = false;
                }
            }
            if (matISEmpty) {
                layoutTextOnly(adModel);
            } else {
                layoutCardStyle(adModel);
            }
        }

        // The close button is added after the layout so it is the last child and is drawn over the
        // layout; bindIconView must come after this because it resizes closeButton and adds into
        // iconLayout.
        addCloseButton();
        bindAdWidget(adModel);
        bindIconView(adModel);
        this.pendingLoad = null;
        bindView(this, adModel);
    }

    /**
     * Appends a decoded suffix to the action's button text; when the action info is null or its
     * button text is empty, a decoded default is returned instead.
     */
    private String formatSize(AdActionInfo actionInfo) {
        String size;

        if (actionInfo == null || TextUtils.isEmpty(actionInfo.getButtonText())) {
            size = StringDecryptor.decodeString(new byte[]{}, 77);
        } else {
            size = actionInfo.getButtonText() + StringDecryptor.decodeString(new byte[]{}, 42);
        }
        return size;
    }

    /**
     * Returns a new bitmap of the same size whose corners outside a rounded rectangle of the given
     * radius are transparent; ARGB_4444 keeps an alpha channel at 16 bits per pixel.
     */
    private Bitmap roundBitmap(Bitmap bitmap, float pixels) {
        Bitmap newbmp = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newbmp);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so only the rounded shape drawn next gets
        // alpha.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // With SRC_IN the source bitmap is drawn only where the rounded rectangle already has
        // alpha, which cuts the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return newbmp;
    }

    /**
     * Loads the URL through the shared ImageLoader; a decoded bitmap is shown directly, while raw
     * file data is handed to the view as a GIF with rounding and an overlay color.
     */
    private void loadImageInto(final AdNativeClickView imageView, final String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                // post runs the view update on the UI thread, whatever thread the loader calls
                // back on.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(final String url, final byte[] data, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 168)));
                            imageView.setGifData(data, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a new iconLayout holding a 16dp close button, placed 8dp from the left and 2.33dp
     * from the top of this view.
     */
    private void addCloseButton() {
        iconLayout = new RelativeLayout(getContext());
        closeButton = new ImageView(getContext());
        closeButton.setLayoutParams(new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)
        ));
        closeButton.setImageDrawable(BitmapUtil.loadDrawable(this.getContext(), StringDecoder.decode(new byte[]{}, 150)));
        closeButton.setOnClickListener(this.closeClickListener);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(this.getContext(), 8);
        layoutParams.topMargin = DensityUtils.dp2px(this.getContext(), 2.33f);
        iconLayout.addView(closeButton);
        // Because iconLayout is a RelativeLayout, adding the button here turns its FrameLayout
        // params into RelativeLayout params, which bindIconView later checks for.
        addView(iconLayout, layoutParams);
    }


    /**
     * Icon layout: a 60dp icon on the left, a vertical text block in the middle (title, a row with
     * logo, count, separator, size text and arrow, then the description) and actionLayout on the
     * right.
     */
    private void layoutWithIcon(AdModel adModel) {
        Context context = getContext();

        this.container = new RelativeLayout(context);

        // The container takes the default width and height, so the 60dp icon plus its 14dp top and
        // bottom margins fit inside the 90dp height.
        addView(container, getDefaultWidth(), getDefaultHeight());


        LinearLayout textArea = new LinearLayout(context);
        textArea.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams bannerImageParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bannerImageParam.leftMargin = DensityUtils.dp2px(context, 10);
        bannerImageParam.rightMargin = DensityUtils.dp2px(context, 11);
        bannerImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text block fills the space between the icon and the action column, with 10dp and
        // 11dp gaps.
        bannerImageParam.addRule(RelativeLayout.RIGHT_OF, mainImage.getId());
        bannerImageParam.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        LinearLayout labelLayout = new LinearLayout(context);
        labelLayout.setGravity(Gravity.CENTER_VERTICAL);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelLayout.addView(logoIcon);
        labelLayout.addView(countText);

        View separator = new View(context);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1f), DensityUtils.dp2px(context, 8f));
        sepParams.leftMargin = DensityUtils.dp2px(context, 7f);
        sepParams.rightMargin = DensityUtils.dp2px(context, 7f);
        sepParams.topMargin = DensityUtils.dp2px(context, 0.33f);
        separator.setLayoutParams(sepParams);
        separator.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 184)));
        separator.setAlpha(0.7f);
        labelLayout.addView(separator);

        labelLayout.addView(sizeText);
        labelLayout.addView(arrowIcon);
        textArea.addView(titleView);
        int topMargin = DensityUtils.dp2px(context, 4);

        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        labelParam.topMargin = topMargin;
        textArea.addView(labelLayout, labelParam);

        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        descParam.topMargin = topMargin;
        textArea.addView(descText, descParam);

        // The result is kept in clickHelper, which is passed back in on the next bind.
        clickHelper = AdViewHelper.bindClick(this.getContext(), textArea,
                adModel, clickHelper, adClickListener);

        container.addView(mainImage);
        container.addView(textArea, bannerImageParam);
        container.addView(actionLayout);

        // The icon URL is loaded asynchronously, so the image appears after this method returns.
        loadImageInto(mainImage, AdFieldUtil.getIconUrl(adModel));

        AdActionInfo actionInfo = adModel.getActionInfo();

        AdMaterial material = adModel.getMaterial();
        if (material != null) {
            AdTextUtil.setTitleText(getContext(), adModel, titleView, material.getTitle());
        }

        // The count and size row is hidden when there is no action info and also for compact ads,
        // which then show only title and description.
        if (null != actionInfo) {
            if (adModel.isCompact()) {
                labelLayout.setVisibility(GONE);
            } else {
                countText.setText(String.valueOf(actionInfo.getDownloadCount()));
                sizeText.setText(formatSize(actionInfo));
            }
        } else {
            labelLayout.setVisibility(GONE);
        }

        descText.setText(getDescText(adModel));

        brandLabel.reset();
        brandLabel.updateState();
        brandLabel.setText(adModel);
    }

    /**
     * Card layout for ads with an image: a rounded background frame of default size holding a
     * 52dp-high, vertically centered container with white shadowed text on the left and
     * actionLayout on the right.
     */
    private void layoutCardStyle(AdModel adModel) {
        Context context = getContext();

        FrameLayout background = new FrameLayout(context);
        FrameLayout.LayoutParams backgroundLayoutParams =
                new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        background.setBackground(
                DrawableUtils.createRoundDrawable(context, 16, StringDecryptor.decodeString(new byte[]{}, 77)));

        addView(background, backgroundLayoutParams);

        container = new RelativeLayout(context);

        LinearLayout textArea = new LinearLayout(context);
        textArea.setOrientation(LinearLayout.VERTICAL);
        // Title and description switch to white bold text with a shadow for contrast on the image
        // background; descText also gets full opacity back from the 0.5 set in resetViews.
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4, 0, 4,
                Color.parseColor(StringDecoder.decode(new byte[]{}, 102)));

        descText.setTextColor(0xFFFFFFFF);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        descText.setShadowLayer(4, 0, 4,
                Color.parseColor(StringDecoder.decode(new byte[]{}, 2)));
        descText.setAlpha(1);

        textArea.addView(titleView);
        textArea.addView(descText);

        RelativeLayout.LayoutParams timeSizeLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        timeSizeLayoutParams.leftMargin = DensityUtils.dp2px(context, 24);
        int paddingLandingHorizontal = DensityUtils.dp2px(context, 27);
        timeSizeLayoutParams.topMargin = paddingLandingHorizontal;
        timeSizeLayoutParams.bottomMargin = paddingLandingHorizontal;

        timeSizeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        timeSizeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The text keeps 24dp on the left and stops at the action column; its 27dp top and bottom
        // margins are larger than half the 52dp container.
        timeSizeLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        container.addView(textArea, timeSizeLayoutParams);

        RelativeLayout.LayoutParams actionLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.rightMargin = DensityUtils.dp2px(context, 15);

        container.addView(actionLayout, actionLayoutParams);

        brandLabel.reset();
        brandLabel.updateState();
        brandLabel.setText(adModel);

        AdMaterial material = adModel.getMaterial();
        if (material != null) {
            AdTextUtil.setTitleText(this.getContext(), adModel, titleView, material.getTitle());
            List<String> imageUrls = material.getImages();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                // Only the first image is used, and only when ResourceCache returns a bitmap for
                // it; if none is returned the container has no image background.
                Bitmap bitmap = ResourceCache.getInstance().loadBitmap(imageUrls.get(0));

                if (bitmap != null) {
                    // The unblurred image is set as the container background first, so something
                    // is shown before the blur result is handed to BlurCallback.
                    container.setBackground(new BitmapDrawable(bitmap));
                    // The bitmap is cropped to the default banner size before blurring;
                    // BlurCallback gets this view, the context and that cropped bitmap.
                    bitmap = BitmapBlurUtils.cropCenter(bitmap, getDefaultWidth(), getDefaultHeight());

                    BitmapBlurUtils.blur(bitmap, 1, 50, new BlurCallback(this, context, bitmap));
                }
            }
        }

        descText.setText(getDescText(adModel));

        // The container is 52dp high while the frame is the 90dp default, so the centered gravity
        // leaves 19dp above and below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dp2px(context, 52));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        background.addView(container, layoutParams);

        // Clicks are bound on the outer frame here, not on the text block as in the other layouts,
        // so the whole card reports onAdClick.
        clickHelper = AdViewHelper.bindClick(this.getContext(), background,
                adModel, clickHelper, adClickListener);
    }

    /**
     * Download layout: icon on the left, then a column with the title, a row of app name and size
     * text, and a row of description text with a progress button; actionLayout sits on the right.
     */
    private void layoutWithDownload(AdModel adModel) {
        Context context = getContext();

        this.container = new RelativeLayout(context);

        addView(container, getDefaultWidth(), getDefaultHeight());

        LinearLayout labelLayout = new LinearLayout(context);
        labelLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams bannerImageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerImageParam.leftMargin = DensityUtils.dp2px(context, 10);
        bannerImageParam.rightMargin = DensityUtils.dp2px(context, 11);
        bannerImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
        bannerImageParam.addRule(RelativeLayout.RIGHT_OF, mainImage.getId());
        bannerImageParam.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        LinearLayout bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomContainer.addView(nameText);

        View verticalLine = new View(context);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context, 10));
        lineLayoutParams.leftMargin = DensityUtils.dp2px(context, 7);
        lineLayoutParams.rightMargin = DensityUtils.dp2px(context, 7);
        verticalLine.setLayoutParams(lineLayoutParams);
        verticalLine.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 135)));
        bottomContainer.addView(verticalLine);

        bottomContainer.addView(downloadText);

        LinearLayout downloadLayout = new LinearLayout(context);

        downloadLayout.setOrientation(LinearLayout.HORIZONTAL);
        downloadLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams txtlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the description take the width the line and the progress button leave
        // free, with the end ellipsis cutting long text.
        txtlayoutParams.weight = 1;

        downloadLayout.addView(infoText, txtlayoutParams);

        View verticalLine2 = new View(context);
        LinearLayout.LayoutParams lineLayoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context, 8));
        lineLayoutParams2.leftMargin = DensityUtils.dp2px(context, 4);
        lineLayoutParams2.rightMargin = DensityUtils.dp2px(context, 4);
        lineLayoutParams2.weight = 0;
        verticalLine2.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 108)));
        downloadLayout.addView(verticalLine2, lineLayoutParams2);

        // MATCH_PARENT with weight 0 makes the progress button take its measured width after the
        // weighted description.
        LinearLayout.LayoutParams progParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progParams.weight = 0;

        downloadButton = new AdProgressBar(getContext());
        downloadButton.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 39)), 9);
        downloadButton.setId(ViewIdUtils.generateViewId());

        downloadLayout.addView(downloadButton, progParams);

        labelLayout.addView(titleView);
        int margin = DensityUtils.dp2px(context, 4);
        LinearLayout.LayoutParams botPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        botPara.topMargin = margin;
        labelLayout.addView(bottomContainer, botPara);

        LinearLayout.LayoutParams dlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlParams.topMargin = margin;
        labelLayout.addView(downloadLayout, dlParams);

        // As in the icon layout, only the text column, not the icon, is bound for ad clicks.
        clickHelper = AdViewHelper.bindClick(this.getContext(), labelLayout,
                adModel, clickHelper, adClickListener);

        container.addView(mainImage);
        container.addView(labelLayout, bannerImageParam);
        container.addView(actionLayout);

        loadImageInto(mainImage, AdFieldUtil.getIconUrl(adModel));

        AdActionInfo actionInfo = adModel.getActionInfo();


        if (null != actionInfo) {
            if (adModel.isCompact()) {
                bottomContainer.setVisibility(GONE);
            } else {
                // The app name row text is a decoded prefix plus the app name, cut to its first 8
                // characters; a combined text of 12 characters keeps characters 0 to 7. If the
                // name is empty nameText keeps no text.
                if (!TextUtils.isEmpty(actionInfo.getAppName())) {
                    String appName = actionInfo.getAppName();
                    String text = StringDecoder.decode(new byte[]{}, 106) + appName;
                    if (text.length() > 8) {
                        text = text.substring(0, 8);
                    }
                    nameText.setText(text);
                }

                // Size is divided by 1024 with integer division and raised to at least 1, so 500
                // gives 1 and 5000 gives 4; a decoded unit suffix follows.
                int temp = (int) (((actionInfo.getSize()) / 1024L));
                if (temp <= 0) {
                    temp = 1;
                }
                downloadText.setText(temp + StringDecryptor.decodeString(new byte[]{}, 220));
                infoText.setText(actionInfo.getDescription());

                // For these ads the title shows the app name from the action info, and the title
                // stays unset when there is no action info.
                AdTextUtil.setTitleText(getContext(), adModel, titleView, actionInfo.getAppName());
            }
        } else {
            bottomContainer.setVisibility(GONE);
        }

        // The progress button is bound to the model with the inherited adStyle on every path, even
        // when the row above is hidden.
        downloadButton.bindModel(adModel, adStyle);

        brandLabel.reset();
        brandLabel.updateState();
        brandLabel.setText(adModel);
    }

    /**
     * Static read access to the private adModel for code outside the instance.
     */
    public static AdModel getAdModel(BannerAdView adView) {
        return adView.adModel;
    }

    /**
     * Runs only when the model has icon info: the close button is resized to the icon's pixel size
     * (default 16) and centered, and a clickable icon takes over the close action.
     */
    private void bindIconView(AdModel adModel) {
        AdExtraInfo iconInfo = adModel.getIconInfo();
        if (iconInfo != null) {
            nativeIconView = new AdMaterialView(getContext());

            // At this point the button's params are RelativeLayout ones, because addCloseButton
            // added it to the RelativeLayout iconLayout.
            ViewGroup.LayoutParams imageParams = closeButton.getLayoutParams();

            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);

            if (imageParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) imageParams;
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlParams.width = iconInfo.getWidthPx(getContext(), 16);
                rlParams.height = iconInfo.getHeightPx(getContext(), 16);
                closeButton.setLayoutParams(rlParams);
            }

            // When clickable, the button's own listener is cleared and the icon view, added after
            // it and therefore drawn on top, sends onCloseClick instead; otherwise the new icon
            // view is never added.
            if (iconInfo.isClickable()) {
                closeButton.setOnClickListener(null);
                nativeIconView.setDataToView(iconInfo);
                nativeIconView.setOnClickListener(this.closeClickListener);
                iconLayout.addView(nativeIconView);
            }
        }
    }

    /**
     * Text-only layout for ads without images: title and description on the left with 24dp and
     * 27dp margins, and actionLayout on the right.
     */
    private void layoutTextOnly(AdModel adModel) {
        Context context = getContext();

        this.container = new RelativeLayout(context);

        addView(container, getDefaultWidth(), getDefaultHeight());

        LinearLayout textArea = new LinearLayout(context);
        textArea.setOrientation(LinearLayout.VERTICAL);
        textArea.addView(titleView);
        textArea.addView(descText);
        // Only the text block reports ad clicks; the rest of the banner falls back to the detail
        // click set in resetViews.
        clickHelper = AdViewHelper.bindClick(this.getContext(), textArea,
                adModel, clickHelper, adClickListener);

        RelativeLayout.LayoutParams textAreaParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        textAreaParam.leftMargin = DensityUtils.dp2px(context, 24);
        int baseMargin = DensityUtils.dp2px(context, 27);
        textAreaParam.topMargin = baseMargin;
        textAreaParam.bottomMargin = baseMargin;

        textAreaParam.addRule(RelativeLayout.CENTER_VERTICAL);
        textAreaParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textAreaParam.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        container.addView(textArea, textAreaParam);

        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.rightMargin = DensityUtils.dp2px(context, 15);

        container.addView(actionLayout, actionLayoutParams);

        AdMaterial material = adModel.getMaterial();
        if (material != null) {
            AdTextUtil.setTitleText(this.getContext(), adModel, titleView, material.getTitle());
        }
        descText.setText(getDescText(adModel));

        brandLabel.reset();
        brandLabel.updateState();
        brandLabel.setText(adModel);
    }

    /**
     * 设置广告的扩展区域view，若没有数据则不进行展示
     */
    private void bindAdWidget(AdModel adModel) {
        // Without widget info the brand label keeps its click listener and nothing else changes.
        AdExtraInfo extraInfo = adModel.getWidgetInfo();
        if (extraInfo == null) {
            return;
        }

        if (interactionView != null) {
            actionLayout.removeView(interactionView);
        }
        // The brand label is given the model with flag 1 even when the widget is not clickable.
        brandLabel.setInfo(adModel, 1);

        // A clickable widget takes the ad-click role from the brand label and is added to
        // actionLayout after it, so it is drawn on top.
        if (extraInfo.isClickable()) {
            interactionView = new AdIconClickView(getContext());
            brandLabel.setOnADWidgetClickListener(null);
            interactionView.setOnADWidgetClickListener(adClickListener);
            interactionView.setDataToView(extraInfo);
            actionLayout.addView(interactionView);
        }
    }
}
