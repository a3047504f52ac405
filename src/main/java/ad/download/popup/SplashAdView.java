/*
 * Builds a full-screen splash ad. initView picks one of two layouts from the ad mode in
 * NoticeManager, fills the title, description and button text from the inherited adData, shows the
 * host app's name, version and icon, and registers view IDs with a NativeAdHolder.Builder. The
 * media area is filled either by attachView, which lays a supplied ad view over an image loaded
 * from a URL at a 4:3 ratio, or by applyBigBitmap from a loaded bitmap. showAd starts a
 * four-second countdown shown on the close view; the countdown's end and a tap on the close view
 * both call destroy, which cancels the timer before the base teardown.
 */
package ad.download.popup;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import ad.control.AdHostCallback;
import ad.control.AdRequest;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import app.notice.NoticeManager;
import image.loader.BitmapLoader;
import app.asset.loader.DebugLog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;
import com.beldania.PulseLoadingView;

public class SplashAdView extends NativeAdView2 {
    /**
     * Inflated layout for the chosen mode; it is added to this view only at the very end of
     * initView.
     */
    public ViewGroup rootView;
    public TextView closeView;

    public AspectRatioFrameLayout imageContainer;
    /**
     * Row for the source and logo views; created in initView but attached to imageContainer only
     * later, by attachView or applyBigBitmap.
     */
    public LinearLayout actionRow;

    /**
     * Built in initView, started in showAd and cancelled in destroy.
     */
    public CountDownTimer countDownTimer;

    public SplashAdView(Context context, NativeAdData config) {
        super(context, config);
    }

    @Override
    public void initView() {
        int adMode = NoticeManager.getInstance().getAdMode();
        // Mode 0 selects the default layout and measure mode 0; any other value selects the
        // alternate layout and measure mode 1.
        if (adMode == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_default, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_alternate, null);
        }
        TextView title = (TextView) rootView.findViewById(R.id.title_text);
        closeView = (TextView) rootView.findViewById(R.id.close_view);
        imageContainer = (AspectRatioFrameLayout) rootView.findViewById(R.id.image_container);
        TextView desc = (TextView) rootView.findViewById(R.id.desc_text);
        PulseLoadingView downloadBtn = (PulseLoadingView) rootView.findViewById(R.id.action_button);
        // Gives the button's label its own ID so the builder below can register it as the
        // call-to-action view.
        downloadBtn.getLabel().setId(R.id.action_label);
        actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        // This ID is registered as the ad-choice view, so the holder resolves to this row once it
        // is attached.
        actionRow.setId(R.id.logo_row);
        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(rootView);
        builder.setCallToActionId(R.id.action_label);
        builder.setTitleId(R.id.title_text);
        builder.setDescId(R.id.desc_text);
        builder.setMediaId(R.id.image_container);
        builder.setAdChoiceId(R.id.logo_row);
        this.builder = builder;
        if (adMode == 0) {
            imageContainer.setMeasureMode(0);
        } else {
            imageContainer.setMeasureMode(1);
        }
        final int countSeconds = 4;
        // Runs 4000 ms and ticks every 100 ms.
        this.countDownTimer = new CountDownTimer(countSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long leftSecond = millisUntilFinished / 1000;
                // Ticks whose whole-second remainder is still 4 or more are skipped. Each shown
                // value is rounded up, so 2750 ms left gives leftSecond 2 and the view shows 3,
                // and the label counts 4, 3, 2, 1.
                if (getCloseView(SplashAdView.this) == null || leftSecond >= countSeconds) {
                    return;
                }

                getCloseView(SplashAdView.this).setVisibility(View.VISIBLE);
                getCloseView(SplashAdView.this).setText(StringDecoder.decode(new byte[]{}, 38) + (leftSecond + 1)
                        + StringDecoder.decode(new byte[]{}, 145));
            }

            @Override
            public void onFinish() {
                // The countdown ending closes the ad the same way the close view does.
                SplashAdView.this.destroy();
            }
        };
        View root = rootView.findViewById(R.id.ad_root);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, 0, 0, 0);
        // The cast requires ad_root's parent in both layouts to be a FrameLayout; any other parent
        // throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        root.setLayoutParams(params);
        childViews.add(root);

        // Without ad data the method returns before the texts and listeners are set and before the
        // final addView, so the inflated layout is never attached.
        if (adData == null) {
            return;
        }

        if (downloadBtn != null) {
            downloadBtn.setCenterCircleColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 137)));
            downloadBtn.setCircleColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 151)));
        }

        // An empty description becomes ""; an empty title or button text falls back to a fixed
        // string.
        String adDesc = !TextUtils.isEmpty(adData.getDesc()) ? adData.getDesc() : "";
        String adTitle = !TextUtils.isEmpty(adData.getTitle()) ? adData.getTitle() : StringDecoder.decode(new byte[]{}, 253);
        String buttonText = !TextUtils.isEmpty(adData.getButtonText()) ? adData.getButtonText() : StringDecryptor.decodeString(new byte[]{}, 83);
        if (title != null && !TextUtils.isEmpty(adTitle)) {
            title.setText(adTitle);
        }

        // The description view shows the description, or the title when the description is empty.
        if (!TextUtils.isEmpty(adDesc) || !TextUtils.isEmpty(adTitle)) {
            String descText = TextUtils.isEmpty(adDesc) ? adTitle : adDesc;
            desc.setVisibility(View.VISIBLE);
            desc.setText(descText);
        }
        childViews.add(imageContainer);
        childViews.add(downloadBtn);
        downloadBtn.getLabel().setText(buttonText);

        //添加App信息
        fillAppInfo();

        //添加关闭按钮和广告点击
        bindClickListeners(downloadBtn);

        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 2));
        FrameLayout.LayoutParams adContainerLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(rootView, adContainerLayoutParams);
    }

    @Override
    public boolean isReady() {
        // Makes this view fill its parent, centred, each time readiness is checked; the answer is
        // always true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    public final void bindClickListeners(final PulseLoadingView downloadButton) {
        // Consume clicks on the ad background
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashAdView.this.destroy();
            }
        });
        // The download button's label, not the button itself, is what gets the download click
        // handling.
        bindDownloadButton(downloadButton.getLabel());
    }

    @Override
    public String getRenderType() {
        return StringDecoder.decode(new byte[]{}, 148);
    }

    @Override
    public void destroy() {
        // Cancelling first stops any pending tick or onFinish from running after teardown;
        // onFinish also lands here, where cancelling a finished timer has no effect.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.destroy();
    }

    @Override
    public void attachView(View adView) {
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        adViewLayoutParams.gravity = Gravity.CENTER;
        // Sets a 4:3 frame, 1.3333334 being 4 divided by 3, before anything is added.
        this.imageContainer.setAspectRatio(1.3333334F);
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 162) + 1.3333334F);
        // With no bitmap this adds a placeholder image and starts a URL load; the ad view added
        // next sits above it.
        fillImageContainer(this.imageContainer, null);
        this.imageContainer.addView(adView, adViewLayoutParams);
        FrameLayout.LayoutParams actionRowsParams = new FrameLayout.LayoutParams(-2, -2);
        // Added after the ad view, so the source and logo row draws on top in the bottom-right
        // corner.
        actionRowsParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.imageContainer.addView(actionRow, actionRowsParams);
        this.addSourceAndLogo(actionRow);
    }

    @Override
    public void showAd(AdHostCallback adData, String adCacheKey) {
        // The countdown starts only after the base class has shown the ad.
        super.showAd(adData, adCacheKey);
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
    }

    public final void fillAppInfo() {
        TextView appNameText = (TextView) this.rootView.findViewById(R.id.app_name);
        TextView appVersionText = (TextView) this.rootView.findViewById(R.id.app_version);
        ImageView appIconImage = (ImageView) this.rootView.findViewById(R.id.app_icon);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // Looks up this app's own package, with no extra flags.
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appNameText.setText(getContext().getResources().getString(labelRes));
            appVersionText.setText(packageInfo.versionName);
            Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
            appIconImage.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyBigBitmap(Bitmap adLogoBitmap) {
        // A missing bitmap marks the ad not visible; it stores an empty parameter when the network
        // type is not -1, and otherwise reports an ERROR event with the last error.
        if (adLogoBitmap == null) {
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 35), StringDecryptor.decodeString(new byte[]{}, 162));
            if (adParam.getNetworkType() != -1) {
                adParam.putParam(StringDecryptor.decodeString(new byte[]{}, 132), "");
            } else {
                AdRequest.reportEvent(adParam.getConfig(StringDecoder.decode(new byte[]{}, 241)), AdRequest.EventType.ERROR, adParam.getLastError());
            }

            this.visible = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(adLogoBitmap);
        imageView.setId(R.id.logo_image);
        int width = adLogoBitmap.getWidth();
        int height = adLogoBitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        // Bitmaps narrower or shorter than 150 px keep their pixel size rather than filling the
        // frame; a 120x300 bitmap gets 120x300 layout params.
        if (width < 150F || height < 150F) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // Only landscape bitmaps change the frame ratio: 800x450 gives 1.777…, while square or
        // portrait bitmaps keep the current ratio.
        if (width > height) {
            this.imageContainer.setAspectRatio(1F * width / height);
        }

        this.imageContainer.addView(imageView, layoutParams);
        FrameLayout.LayoutParams actionRowsParams = new FrameLayout.LayoutParams(-2, -2);
        actionRowsParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.imageContainer.addView(this.actionRow, actionRowsParams);
        this.addSourceAndLogo(actionRow);
    }

    public final void fillImageContainer(final AspectRatioFrameLayout adContainer, final Bitmap bitmap) {
        if (bitmap != null) {
            // The overlay image is added after the ad image, so FrameLayout draws it on top with
            // FIT_XY stretching.
            adContainer.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
            ImageView scanImdView = new ImageView(getContext());
            scanImdView.setScaleType(ImageView.ScaleType.FIT_XY);
            scanImdView.setImageResource(R.drawable.image_overlay);
            adContainer.addView(scanImdView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // If the URL is empty, nothing is added to the container.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = super.createImageView(getContext(), null);
                adContainer.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView scanImdView = new ImageView(getContext());
                scanImdView.setScaleType(ImageView.ScaleType.FIT_XY);
                scanImdView.setImageResource(R.drawable.image_overlay);
                adContainer.addView(scanImdView, new FrameLayout.LayoutParams(-1, -1));
                BitmapLoader.LoadListener listener = new BitmapLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap imageBitmap) {
                        // When the view's adParam is null by the time the load finishes, the
                        // result is logged and dropped.
                        if (getReporter(SplashAdView.this) == null) {
                            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 91));
                            return;
                        }

                        // A null bitmap only logs, leaving the placeholder empty under the
                        // overlay.
                        if (imageBitmap == null) {
                            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 237), StringDecryptor.decodeString(new byte[]{}, 113));
                            return;
                        }
                        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 89));
                        imageView.setImageBitmap(imageBitmap);
                    }

                    @Override
                    public void onLoadFailed(String imageUrl, String reason) {
                        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 90) + reason);
                    }
                };
                // The load is asynchronous; the image view already in the container is filled by
                // the listener.
                this.loadBigBitmap(imageUrl, listener);
            }
        }

        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 236), StringDecryptor.decodeString(new byte[]{}, 72));
    }

    /**
     * Static accessors that give the anonymous timer and image-load listener access to this view's
     * fields.
     */
    public static TextView getCloseView(SplashAdView view) {
        return view.closeView;
    }

    public static AdRequest getReporter(SplashAdView view) {
        return view.adParam;
    }
}
