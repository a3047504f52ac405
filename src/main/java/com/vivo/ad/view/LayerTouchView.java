package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An ad image with rounded corners that reports its clicks with the touch point. */
public class LayerTouchView extends RoundedClipImageView implements View.OnClickListener {
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    /** radius: corner radius in pixels. */
    public LayerTouchView(Context context, int radius) {
        super(context, radius);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the image given as bytes, or else the one in the file. */
    public void setImageData(byte[] data, File file) {
        ImageDataLoader.showImage(this, data, file);
    }

    /** Shows a GIF given as bytes, or else as a file; keeps the current image when neither decodes. */
    public void setGifData(byte[] data, File file) {
        ImageDataLoader.showGif(this, data, file);
    }

    /** The view clips every image to its rounded corners, GIFs too, so no corner colour is painted. */
    public void setGifRoundWithOverlayColor(int color) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK).setView(view));
        }
    }
}
