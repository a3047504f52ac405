/*
 * Builds a native banner ad view. initView inflates a media layout and a separate text panel,
 * fills the title, description and button text from the ad data, and registers their ids with a
 * NativeAdHolder.Builder kept in the inherited builder field. Content then arrives through
 * applyBigBitmap, which shows the picture as both the icon and a foreground over background
 * layers, or through attachView, which places a ready view in the media frame. A bitmap kept in
 * cachedBitmap is recycled by destroy after the base class teardown.
 */
package ad.download.popup;

import ad.control.AdRequest;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import image.loader.BitmapLoader;
import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;

public class NativeBannerAdView extends NativeAdView2 {

    /**
     * The simple class name, used as the log tag here and handed to the anonymous load listener
     * through getLogTag.
     */
    private static final String logTag = NativeBannerAdView.class.getSimpleName();
    private View rootView;
    private RelativeLayout textContainer;
    private ImageView iconView;
    private AspectRatioFrameLayout mediaView;
    private ImageView adLogoView;
    /**
     * Either the RGB_565 mutable copy made in applyBigBitmap or the bitmap delivered by the loader
     * callback; destroy recycles it and nulls it, so a second destroy does nothing.
     */
    private Bitmap cachedBitmap;
    private View.OnClickListener clickListener;

    public NativeBannerAdView(@NonNull Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    public void initView() {
        // The root is inflated without a parent and is added to this view only at the end of
        // initView.
        this.rootView = View.inflate(getContext(), R.layout.a1u, null);
        NativeAdHolder.Builder styleBuilder = new NativeAdHolder.Builder(this.rootView);
        styleBuilder.setMediaId(R.id.ct9);
        this.builder = styleBuilder;
        this.mediaView = (AspectRatioFrameLayout) this.rootView.findViewById(R.id.ct9);
        this.adLogoView = (ImageView) this.rootView.findViewById(R.id.ad_logo);
        // The text panel is inflated separately and is not added to any parent here; it is
        // reachable through getTextContainer.
        this.textContainer = (RelativeLayout) View.inflate(getContext(), R.layout.k18, null);
        TextView tv_tittle = this.textContainer.findViewById(R.id.tv_tittle);
        this.iconView = this.textContainer.findViewById(R.id.ywt);
        this.builder.setTitleId(R.id.tv_tittle);
        TextView tv_desc = this.textContainer.findViewById(R.id.tv_desc);
        this.builder.setDescId(R.id.tv_desc);
        TextView tv_desc_btn = this.textContainer.findViewById(R.id.tv_btn);
        this.builder.setCallToActionId(R.id.tv_btn);
        this.builder.setMediaId(R.id.ct9);
        tv_tittle.setText(this.adData.getTitle());
        tv_desc.setText(this.adData.getDesc());
        tv_desc_btn.setText(this.adData.getButtonText());
        // Only the title, description and button go into the inherited childViews list; the root,
        // logo and icon do not.
        this.childViews.add(tv_tittle);
        this.childViews.add(tv_desc);
        this.childViews.add(tv_desc_btn);
        // Without an ad logo, the logo view keeps whatever the layout gives it.
        if (this.adData.getAdLogo() != null) {
            this.adLogoView.setImageBitmap(this.adData.getAdLogo());
        }
        // -1 is MATCH_PARENT, so the root fills this view on both axes, centered.
        addView(this.rootView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    }

    public RelativeLayout getTextContainer() {
        return textContainer;
    }

    @Override
    public String getRenderType() {
        return StringDecryptor.decodeString(new byte[]{}, 252);
    }

    @Override
    public void destroy() {
        // adParam must be non-null here, because its description is read for the log before any
        // teardown.
        DebugLog.debug(logTag, StringDecoder.decode(new byte[]{}, 104) + this.adParam.getDescription());
        super.destroy();
        // Recycling runs after super.destroy; the isRecycled check and the nulling keep repeated
        // destroy calls from recycling twice.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }

    @Override
    public void applyBigBitmap(Bitmap bitmap) {
        // The foreground image fits inside its bounds without cropping and gets a fixed id.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.kyg);
        // The same bitmap also fills the icon in the text panel.
        this.iconView.setImageBitmap(bitmap);
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        // 17 is Gravity.CENTER, and by default the foreground fills the media frame.
        FrameLayout.LayoutParams minParams = new FrameLayout.LayoutParams(-1, -1, 17);
        // Small images keep their own size instead of filling the container
        if (currentWidth < 150 || currentHeight < 150) {
            // For example, a 120x300 bitmap is laid out at exactly 120x300 px because its width is
            // under 150, while a 200x150 bitmap fills the frame because neither side is below 150.
            minParams.width = currentWidth;
            minParams.height = currentHeight;
        }
        // The background layers get a mutable RGB_565 copy rather than the bitmap passed in, and
        // destroy recycles that copy.
        this.cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Order sets the stacking: setupBackground adds the cropped copy and the border first, so
        // the fitted foreground added next is drawn on top of them.
        setupBackground(this.mediaView, this.cachedBitmap);
        this.mediaView.addView(imageView, minParams);
    }

    @Override
    public boolean isReady() {
        // There are no size or state checks, so the banner reports ready as soon as it is asked.
        return true;
    }

    @Override
    public void attachView(View view) {
        // The supplied view fills the media frame; the icon is loaded from its URL only when one
        // is present, otherwise iconView keeps its layout image.
        this.mediaView.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (!TextUtils.isEmpty(this.adData.getIconUrl())) {
            Glide.with(view.getContext()).load(this.adData.getIconUrl()).into(this.iconView);
        }
    }

    /**
     * With a bitmap, stacks a center-cropped image and a stretched border drawable in the frame.
     * Without one, it uses the ad image URL: both layers are added at once with an empty image,
     * and the load callback later fills the image or sets a background colour. With no URL, only a
     * background colour is set.
     */
    private void setupBackground(final AspectRatioFrameLayout frameLayout, Bitmap mainBitmap) {
        if (mainBitmap != null) {
            int bitmapWidth = mainBitmap.getWidth();
            int bitmapHeight = mainBitmap.getHeight();
            ImageView mainImage = createImageView(getContext(), mainBitmap);
            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameLayout.addView(mainImage, new FrameLayout.LayoutParams(-1, -1));
            ImageView borderImage = new ImageView(getContext());
            borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
            borderImage.setImageResource(R.drawable.nz4);
            frameLayout.addView(borderImage, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView mainImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(-1, -1);
                mainParams.gravity = Gravity.CENTER;
                frameLayout.addView(mainImage, mainParams);
                ImageView borderImage = new ImageView(getContext());
                borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
                borderImage.setImageResource(R.drawable.nz4);
                frameLayout.addView(borderImage, new FrameLayout.LayoutParams(-1, -1));
                loadBigBitmap(imageUrl, new BitmapLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String key, Bitmap bitmap) {
                        // If adParam is null when the callback runs, it only logs and returns
                        // without touching any view.
                        if (NativeBannerAdView.getBinderOf(NativeBannerAdView.this) == null) {
                            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 1), StringDecryptor.decodeString(new byte[]{}, 79));
                            return;
                        }
                        // A null bitmap is handled like a failure: a plain colour shows behind the
                        // border.
                        if (bitmap == null) {
                            DebugLog.logDebug(NativeBannerAdView.getLogTag(), StringDecryptor.decodeString(new byte[]{}, 249));
                            frameLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 181)));
                            return;
                        }
                        DebugLog.logDebug(NativeBannerAdView.getLogTag(), StringDecoder.decode(new byte[]{}, 146));
                        // The loaded bitmap becomes cachedBitmap, so destroy will recycle it as
                        // well.
                        NativeBannerAdView.setCachedBitmap(NativeBannerAdView.this, bitmap);
                        mainImage.setImageBitmap(NativeBannerAdView.getCachedBitmap(NativeBannerAdView.this));
                    }

                    @Override
                    public void onLoadFailed(String key, String error) {
                        if (NativeBannerAdView.getBinderOfView(NativeBannerAdView.this) == null) {
                            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 56));
                            return;
                        }
                        DebugLog.logDebug(NativeBannerAdView.getLogTag(), StringDecoder.decode(new byte[]{}, 225) + error);
                        // On failure a solid colour is set, and the empty image view and the
                        // border stay in place.
                        frameLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 137)));
                    }
                });
            } else {
                frameLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 178)));
            }
        }
        // Logged on every path, before any asynchronous load has finished.
        DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[]{}, 251));
    }

    /**
     * These static accessors give the anonymous listener access to instance fields; getBinderOf
     * and getBinderOfView both return adParam.
     */
    public static AdRequest getBinderOf(NativeBannerAdView x0) {
        return x0.adParam;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static Bitmap getCachedBitmap(NativeBannerAdView x0) {
        return x0.cachedBitmap;
    }

    public static AdRequest getBinderOfView(NativeBannerAdView x0) {
        return x0.adParam;
    }

    /**
     * Assigns the bitmap and returns it, so the assignment can be used inline.
     */
    public static Bitmap setCachedBitmap(NativeBannerAdView x0, Bitmap x1) {
        x0.cachedBitmap = x1;
        return x1;
    }
}
