/*
 * Shows a full-screen native ad picked by an int intent extra, and closes it only through a close
 * button that appears after 15 seconds. onCreate looks up the ad data, wraps it in a
 * NativeBannerAdView and registers a callback through which that view puts its ad view and text
 * container into this layout. showCountdown then starts the delayed reveal of the close button and
 * a 15-second CountdownView. The close button tears the ad down and finishes the activity.
 */
package com.ads;

import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.crypto.strings.StringDecryptor;
import ad.control.AdHostCallback;
import ad.control.AdManager;
import ad.control.NativeAdProxy;
import ad.download.popup.NativeBannerAdView;
import ad.view.NativeAdData;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.views.CountdownView;
import com.ss.app.vivo.R;

public class AdActivity extends Activity {

    public static final String logTag = AdActivity.class.getSimpleName();
    public NativeAdData adItem;
    public NativeBannerAdView adManager;
    public LinearLayout adContainer;
    public LinearLayout bannerContainer;
    public CountdownView countdownView;
    public ImageView closeButton;
    /**
     * Ad id read from the intent; -1 means it is missing. It is also used on close to fetch the ad
     * parameters that get closed.
     */
    public int itemId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[]{}, 119));

        setContentView(R.layout.activity_ad);

        itemId = getIntent().getIntExtra(StringDecryptor.decodeString(new byte[]{}, 33), -1);

        // The -1 default of getIntExtra marks an absent extra, so the activity finishes without
        // creating any ad objects or binding views.
        if (itemId == -1) {
            DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[]{}, 47));

            finish();

        } else {

            adItem = ((NativeAdData) NativeAdProxy.getInstance().getNativeDataById(itemId));

            adManager = new NativeBannerAdView(this, adItem);

            adContainer = findViewById(R.id.ad_container);
            bannerContainer = findViewById(R.id.text_container);
            countdownView = findViewById(R.id.countdown_view);
            closeButton = findViewById(R.id.close_button);

            // Each callback clears both containers before adding, so a repeated call replaces the
            // views rather than stacking them.
            adManager.register(new AdHostCallback() {
                @Override
                public void addADView(View adView, String source) {
                    ViewGroup.LayoutParams param = adView.getLayoutParams();
                    // An ad view without layout params gets MATCH_PARENT in both directions so it
                    // fills adContainer.
                    if (null == param) {
                        param = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                    adView.setLayoutParams(param);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adManager.getTextContainer());
                }

                @Override
                public Activity getActivity() {
                    return AdActivity.this;
                }
            });

            // Runs last, after the view fields are bound, because showCountdown uses countdownView
            // and closeButton.
            showCountdown();
        }
    }

    /**
     * Back presses are swallowed without calling super, so back never closes the activity.
     */
    @Override
    public void onBackPressed() {
    }

    public final void showCountdown() {
        // After 15000 ms on the main handler the close button appears and the countdown is hidden;
        // the delay matches the 15000 ms total given to the countdown below.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);

            }
        }, 15000L);

        countdownView.setVisibility(View.VISIBLE);

        // Posted to the view's queue so it runs after the view is attached. The 15L argument is
        // subtracted from totalMillis as milliseconds, so the timer runs 14985 ms.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTotalMillis(15000L);
                countdownView.startCountdown(15L);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The null check together with the reset to null makes later clicks do nothing
                    // once the ad is destroyed. Any exception during teardown is printed, finish
                    // is skipped and the activity stays open.
                    if (adManager != null) {
                        adManager.destroy();

                        AdManager.getInstance().getAdParam(itemId).close();

                        adManager = null;

                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
