/*
 * Renders a native ad inside a view. It prefers the ad's own media view, then a cached large
 * bitmap, then a bitmap fetched from the first non-empty image URL or, failing that, the icon URL.
 * A successful fetch caches the bitmap on the ad data, marks the view visible, applies it, binds
 * the holder when a builder exists and calls showAd. showAd runs the request-parameter steps and
 * hands the view to a host callback or to the shared AdManager. onAttached repeats the
 * bind-and-show path for a view already marked visible, and failures are reported through the
 * request parameters or as request events, depending on network type.
 */
package ad.view.base;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import ad.control.AdHostCallback;
import ad.control.AdManager;
import ad.control.AdRequest;
import ad.view.AdSource;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import image.loader.BitmapLoader;
import app.asset.loader.DebugLog;
import app.ui.toast.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.bsbshr.vivo.R;

import java.util.List;

/**
 * 原生广告视图
 */
public abstract class NativeAdView2 extends NativeAdView {

    public NativeAdView2(@NonNull Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    public NativeAdView2(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * Rendering here passes a null callback, so any showAd reached from this path attaches through
     * AdManager.getInstance() rather than through a host callback.
     */
    public NativeAdView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adData) {
        super(context, attrs, defStyleAttr, adData);
        if (isReady()) {
            this.renderAd(null);
        }
    }

    @Override
    public void renderAd(final AdHostCallback adsManager) {
        // 优先使用媒体视图
        View mediaView = adData.getMediaView();
        if (mediaView != null) {
            // An Android view can have only one parent, so the media view is detached from any
            // previous container before it is attached here.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // On this path and on the cached-bitmap path, renderAd does not call showAd itself;
            // showing is left to onAttached, which checks the visible flag set here.
            visible = true;
            attachView(mediaView);
        } else {
            // 开始处理图片控件
            final String imageUrl = getImageUrl();
            if (adData.getBigBitmap() != null) {
                visible = true;
                applyBigBitmap(adData.getBigBitmap());
            } else {
                // With no usable URL the method returns without setting visible, so a later
                // onAttached does not show the ad. A network type of -1 selects the request-event
                // report instead of reportError.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (adParam.getNetworkType() != -1) {
                        adParam.reportError(StringDecoder.decode(new byte[]{}, 39),
                                StringDecryptor.decode(new byte[]{}, 173), "", "");
                    } else {
                        AdRequest.reportEvent(adParam.getConfig(StringDecoder.decode(new byte[]{}, 210)),
                                AdRequest.EventType.ERROR, adParam.getLastError());
                    }
                    return;
                }
                // The listener checks adParam again on entry and only logs when it is null,
                // because the callbacks run from the loader rather than within this call.
                loadBigBitmap(imageUrl, new BitmapLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            DebugLog.debug(StringDecoder.decode(new byte[]{}, 12),
                                    StringDecoder.decode(new byte[]{}, 1));
                            return;
                        }

                        if (bitmap == null) {
                            adParam.reportError(StringDecryptor.decode(new byte[]{}, 127),
                                    StringDecoder.decode(new byte[]{}, 24), "", "");
                            return;
                        }
                        // Drawing a recycled bitmap fails on Android, so a recycled result is
                        // reported like a missing one and the ad stays hidden.
                        if (bitmap.isRecycled()) {
                            adParam.reportError(StringDecoder.decode(new byte[]{}, 3),
                                    StringDecoder.decode(new byte[]{}, 29), "", "");
                            return;
                        }
                        // Caching the bitmap on the ad data lets a later renderAd take the
                        // getBigBitmap branch instead of fetching the image again.
                        adData.setBigBitmap(bitmap);
                        visible = true;
                        applyBigBitmap(bitmap);
                        // The holder is bound before showAd so its views are registered with the
                        // ad data by the time the view is handed to the host.
                        if (builder != null) {
                            bindHolder(builder.build());
                        }
                        showAd(adsManager, getRenderType());
                    }

                    @Override
                    public void onLoadFailed(String url, String e) {
                        if (adParam == null) {
                            DebugLog.debug(StringDecryptor.decode(new byte[]{}, 190),
                                    StringDecryptor.decode(new byte[]{}, 206));
                            return;
                        }
                        // Failure reporting follows the empty-URL case, passing the loader's error
                        // text to reportError.
                        if (adParam.getNetworkType() != -1) {
                            adParam.reportError(StringDecoder.decode(new byte[]{}, 93),
                                    e, "", "");
                        } else {
                            AdRequest.reportEvent(adParam.getConfig(StringDecoder.decode(new byte[]{}, 200)),
                                    AdRequest.EventType.ERROR, adParam.getLastError());
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the first non-empty image URL, otherwise the icon URL, which may itself be empty or
     * null. For example, a list of "" and "b" gives "b", and an empty or null list gives the icon
     * URL.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> imagesUrl = adData.getImageList();
            if (imagesUrl != null && imagesUrl.size() > 0) {
                for (String imageUrl : imagesUrl) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        return imageUrl;
                    }
                }
            }
            return adData.getIconUrl();
        } else {
            return null;
        }
    }

    /**
     * @param bitmap 可以为空
     */
    public android.widget.ImageView createImageView(Context context, Bitmap bitmap) {
        android.widget.ImageView imageView = new android.widget.ImageView(context);
        // CENTER_CROP fills the view's bounds and crops the overflow. When the bitmap is null, a
        // solid background colour stands in for the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecoder.decode(new byte[]{}, 125));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 78)));
        }
        return imageView;
    }

    public int getSortWeight(AdRequest adLoader) {
        // Only negative values are replaced. For example, -1 becomes 1000, while 0 is returned
        // unchanged.
        int sortWeight = adLoader.getIntParam(StringDecoder.decode(new byte[]{}, 36));// 排序权重,缺省为1000
        if (sortWeight < 0) {
            sortWeight = 1000;
        }
        return sortWeight;
    }


    public void bindDownloadButton(TextView downloadButton) {
        // Installs a listener on the ad data that rewrites the button text as the download
        // progresses. Each callback null-checks the captured button, so passing null is tolerated.
        adData.setDownloadListener(new AdSource.DownloadListener() {
            @Override
            public void appInstalled() {
                if (downloadButton != null) {
                    downloadButton.setText(StringDecoder.decode(new byte[]{}, 189));
                }
            }

            @Override
            public void downloadActive(int percent) {
                if (downloadButton != null) {
                    // The progress text is built as decoded prefix, percent and decoded suffix,
                    // with the percent written as a plain integer.
                    downloadButton.setText(StringDecoder.decode(new byte[]{}, 130) + percent
                            + StringDecryptor.decode(new byte[]{}, 137));
                }
            }

            @Override
            public void downloadFailed(int percent, String msg) {
                if (downloadButton != null) {
                    // On failure the ad's own button text is restored only when it is non-empty;
                    // otherwise the last progress text stays on the button.
                    if (!TextUtils.isEmpty(adData.getButtonText())) {
                        downloadButton.setText(adData.getButtonText());
                    }
                }
            }

            @Override
            public void downloadFinished() {
                if (downloadButton != null) {
                    downloadButton.setText(StringDecryptor.decode(new byte[]{}, 45));
                }
            }
        });
    }

    @Override
    public void showAd(AdHostCallback manager, String priceKey) {
        if (adParam != null) {
            // prepare is called before startLoad, and both run before the retry decision on every
            // show when adParam is set.
            adParam.prepare();
            adParam.startLoad();
            if (adParam.getNetworkType() != -1) {
                // retry runs only when none of the four config values matches its expected string,
                // ignoring case. A null config value never matches, so a missing key counts toward
                // a retry.
                if (!StringDecoder.decode(new byte[]{}, 24)
                        .equalsIgnoreCase(adParam.getConfig(StringDecryptor.decode(new byte[]{}, 232)))
                        && !StringDecryptor.decode(new byte[]{}, 35)
                        .equalsIgnoreCase(adParam.getConfig(StringDecoder.decode(new byte[]{}, 191)))
                        && !StringDecoder.decode(new byte[]{}, 17)
                        .equalsIgnoreCase(adParam.getConfig(StringDecryptor.decode(new byte[]{}, 255)))
                        && !StringDecoder.decode(new byte[]{}, 155)
                        .equalsIgnoreCase(adParam.getConfig(StringDecoder.decode(new byte[]{}, 10)))
                ) {
                    adParam.retry();
                }
            } else {
                AdRequest.reportEvent(adParam.getConfig(StringDecryptor.decode(new byte[]{}, 249)),
                        AdRequest.EventType.WARNING, adParam.getLastError());
            }
        }
        // Exceptions from attaching are logged rather than thrown, so a failing host cannot break
        // the bitmap callback or onAttached that called this method.
        try {
            if (manager != null) {
                manager.addADView(NativeAdView2.this, priceKey);
            } else {
                AdManager.getInstance().attachView(this, priceKey);
            }
        } catch (Exception e) {
            DebugLog.logException(StringDecoder.decode(new byte[]{}, 68),
                    StringDecryptor.decode(new byte[]{}, 245), e);
        }
    }

    @Override
    public void bindHolder(NativeAdHolder mediaHolder) {
        try {
            // The two registerView overloads each run in their own try block. If this cast of the
            // layout params to FrameLayout.LayoutParams throws, the ViewGroup overload below is
            // still attempted.
            adData.registerView(mediaHolder, childViews, (FrameLayout.LayoutParams) mediaHolder.getView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.logException(StringDecoder.decode(new byte[]{}, 249),
                    StringDecoder.decode(new byte[]{}, 217), e);
        }
        try {
            adData.registerView((ViewGroup) mediaHolder.getView(), childViews, mediaHolder.getView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.logException(StringDecryptor.decode(new byte[]{}, 15),
                    StringDecoder.decode(new byte[]{}, 209), e);
        }
    }


    public void loadBigBitmap(final String imageUrl, final BitmapLoader.LoadListener listener) {
        // Delegates to the shared BitmapLoader with this view's context. Because the method is
        // public and not final, a subclass can replace how the image is fetched.
        BitmapLoader.sharedInstance().loadBitmap(getContext(), imageUrl, listener);
    }


    @Override
    public void onAttached(AdHostCallback manager) {
        // A view that never became visible, for example after a failed or empty image load, is
        // neither bound nor shown here.
        if (visible) {
            if (builder != null) {
                bindHolder(builder.build());
            }
            showAd(manager, getRenderType());
        }
    }

    /**
     * 在容器中增加来源和logo
     */
    public void addSourceAndLogo(LinearLayout container) {
        if (adData == null) return;
        // The source label is added only when the ad supplies non-empty source text. It is white
        // 10sp text with 5dp of horizontal padding on a decoded background colour.
        if (!TextUtils.isEmpty(adData.getAdSource())) {
            android.widget.TextView sourceView = new android.widget.TextView(getContext());
            sourceView.setId(R.id.tv_source);
            sourceView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 206)));
            sourceView.setText(adData.getAdSource());
            sourceView.setPadding(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
            sourceView.setGravity(Gravity.CENTER);
            sourceView.setTextColor(Color.WHITE);
            sourceView.setTextSize(10);
            sourceView.setText(adData.getAdSource());
            container.addView(sourceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        android.widget.ImageView logoView = new android.widget.ImageView(getContext());
        int logoWidth;
        int logoHeight = DensityUtils.dpToPx(getContext(), 15);
        if (adData.getAdLogo() != null) {
            // The width keeps the logo's aspect ratio at the 15dp height, with multiplication done
            // before integer division. For example, a 60x20 bitmap at 45px height gives 60*45/20 =
            // 135px.
            logoWidth = adData.getAdLogo().getWidth() * logoHeight / adData.getAdLogo().getHeight();
            logoView.setImageBitmap(adData.getAdLogo());
        } else {
            // Without an ad logo, a bundled drawable is shown in a fixed 30x15dp box.
            logoWidth = DensityUtils.dpToPx(getContext(), 30);
            logoView.setImageResource(R.drawable.x2d);
        }
        logoView.setId(R.id.s_s);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(logoWidth, DensityUtils.dpToPx(getContext(), 15));
        // The 10dp left margin separates the logo from the source label added before it in the
        // same container.
        logoLayoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10);
        container.addView(logoView, logoLayoutParams);
    }
}
