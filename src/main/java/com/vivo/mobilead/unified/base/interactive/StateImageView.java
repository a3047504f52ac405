/*
 * Extends NativeImage with two switchable image states. Two URLs come from attribute ids resolved
 * at runtime and are only stored and exposed through getters. The images actually shown come from
 * a pair of bitmaps passed to setBitmaps, or else from a pair of drawable resource ids.
 * applyStateOne and applyStateTwo pick index 0 or 1, size the view from that image and display it.
 */
package com.vivo.mobilead.unified.base.interactive;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class StateImageView extends NativeImage {
    private int stateOneAttr, stateTwoAttr;
    private String stateOneUrl;
    private String stateTwoUrl;
    /**
     * Either null or exactly two entries: index 0 for state one, index 1 for state two.
     */
    private Bitmap[] bitmaps;
    private int[] drawableIds;

    public StateImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader stringLoader = context.getStringLoader();
        stateOneAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 93),false);
        stateTwoAttr = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 243),false);
    }

    public String getStateOneUrl() {
        return stateOneUrl;
    }

    public String getStateTwoUrl() {
        return stateTwoUrl;
    }

    public void applyStateOne() {
        // Bitmaps take precedence over drawable ids; with neither pair present, nothing changes.
        if(bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
            return;
        }
        if(drawableIds != null && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) return;
            Resources resources = context.getResources();
            if (resources == null) return;
            Drawable drawable = resources.getDrawable(drawableIds[0]);
            if(drawable != null) {
                // Sized from the drawable's intrinsic dimensions, which Android reports as -1 when
                // the drawable has none.
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    public void applyStateTwo() {
        if(bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
            return;
        }
        if(drawableIds != null && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) return;
            Resources resources = context.getResources();
            if (resources == null) return;
            // Same lookup as applyStateOne but for the second id; a missing context or Resources
            // makes it a silent no-op.
            Drawable drawable = resources.getDrawable(drawableIds[1]);
            if(drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret)
            return ret;

        // URLs are only stored here; nothing in this class loads them.
        if(stateOneAttr == key) {
            stateOneUrl = value;
            ret = true;
        } else if(stateTwoAttr == key) {
            stateTwoUrl = value;
            ret = true;
        }
        return ret;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // Arrays of any other length are ignored silently, and the previous pair is kept.
        if(bitmaps != null && bitmaps.length == 2) {
            this.bitmaps = bitmaps;
        }
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new StateImageView(context, viewCache);
        }
    }
}
