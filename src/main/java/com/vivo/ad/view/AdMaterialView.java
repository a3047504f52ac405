package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/**
 * An image an ad brings (such as its own close icon), loaded from the ad's extra info.
 */
public class AdMaterialView extends ImageView {
    public AdMaterialView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Shows the extra's image; the size is the layout's. */
    public void setDataToView(AdExtraInfo extraInfo) {
        if (extraInfo == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(extraInfo.getImageUrl(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
