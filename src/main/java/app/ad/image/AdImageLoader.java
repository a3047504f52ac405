/*
 * Starts a bitmap load for each image and the icon of a request's native ad data, through the
 * shared BitmapLoader with the SDK context; the loaded results are not used here.
 */
package app.ad.image;

import ad.control.AdRequest;
import ad.view.NativeAdData;
import app.bridge.stats.SdkCore;
import image.loader.BitmapLoader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Fetches the images of a loaded native ad ahead, so its views find them in the bitmap cache. */
public class AdImageLoader {

    public static void loadAdImage(AdRequest request) {
        NativeAdData data = request.getNativeData();
        if (data == null) {
            return;
        }
        // Copies the image list, so adding the icon URL leaves the ad data's own list unchanged;
        // empty or null URLs are then skipped.
        List<String> urls = new ArrayList<>(data.getImageList());
        urls.add(data.getIconUrl());
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            BitmapLoader.sharedInstance().load2(SdkCore.getInstance().getContext(), url, new BitmapLoader.LoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                }

                @Override
                public void onLoadFailed(String url, String error) {
                }
            });
        }
    }
}
