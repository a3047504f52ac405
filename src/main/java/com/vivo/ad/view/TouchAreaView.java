/*
 * A clickable ad frame that can show one image from ad extra info. setDataToView replaces its
 * children with a fresh image view sized from the extra, then loads the bitmap by url and sets it
 * through post on the view.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.ad.model.AdExtraInfo;

import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/** An ad area that reports its clicks with the touch point. */
public class TouchAreaView extends AdWidgetFrameLayout {

    public TouchAreaView(Context context) {
        super(context);
    }

    public TouchAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the extra's image (loaded by its url) at the extra's size. */
    public void setDataToView(AdExtraInfo extraInfo) {
        // A null extra leaves the current children in place.
        if (extraInfo == null) {
            return;
        }
        final ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Earlier children are cleared, so repeated calls leave a single image rather than a
        // stack.
        removeAllViews();
        addView(image, new LayoutParams(extraInfo.getWidthPx(getContext(), 24), extraInfo.getHeightPx(getContext(), 24)));
        ImageLoader.getInstance().loadImage(extraInfo.getImageUrl(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                // post runs the update on the view's UI thread, whatever thread the load callback
                // arrives on.
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
