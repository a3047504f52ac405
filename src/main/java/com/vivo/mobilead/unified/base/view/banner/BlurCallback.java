package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Puts the blurred ad image, with rounded corners, behind a card-style banner.
 */
public class BlurCallback implements BitmapBlurUtils.BlurCallback {
    private final BannerAdView adView;
    private final Context context;

    /** source: the image that was blurred (the banner keeps showing it when the blur fails; nothing to do then). */
    public BlurCallback(BannerAdView adView, Context context, Bitmap source) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (adView == null || bitmap == null || BannerAdView.getAdModel(adView) == null) {
            return;
        }
        Bitmap rounded = BannerAdView.createRoundBitmap(adView, bitmap, DensityUtils.dp2px(context, 16));
        adView.setBackground(new BitmapDrawable(context.getResources(), rounded));
    }

    @Override
    public void onFail() {
    }
}
