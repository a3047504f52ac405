/*
 * Wraps a ColorNativeView as a virtual view whose one attribute is a colour. setAttribute keeps
 * the colour and forwards it to the delegate at once, and onParseValueFinished applies it again
 * after parsing, which makes the parsed default take effect when no colour was given.
 * setFloatValue passes a float straight through to the delegate.
 */
package com.vivo.mobilead.unified.base.interactive;

import app.crypto.strings.StringDecryptor;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class ColorView extends NativeViewBase {
    private int color = Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 90));
    private ColorNativeView delegate;

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) return ret;

        switch (key) {
            case 94842723: // color
                color = value;
                // The delegate is created in the constructor, before any attribute arrives, so it
                // can be updated immediately.
                delegate.setColor(value);
                break;
            default:
                return false;
        }
        return true;
    }

    public void setFloatValue(float alpha) {
        delegate.setFloatValue(alpha);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        delegate.setColor(color);
    }

    public ColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        delegate = new ColorNativeView(context.forViewConstruction());
        __mNative = delegate;
    }

    /**
     * Only the base state is reset; the stored colour and the delegate are kept.
     */
    @Override
    public void reset() {
        super.reset();
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ColorView(context, viewCache);
        }
    }
}
