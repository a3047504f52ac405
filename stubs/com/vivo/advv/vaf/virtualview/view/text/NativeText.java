/* Stand-in for vivo VirtualView's NativeText: a virtual text shown by a native text view; its text with a fixed line height. */
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    protected final TextView mNative;
    private String mText;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
        __mNative = mNative;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mNative.setText(text);
    }

    /** Whether a tap on the text is a click (its native view takes clicks). */
    public boolean isClickable() {
        return mNative.isClickable();
    }

    /** Whether the text counts as a second click area: the stand-in knows no such attribute. */
    public boolean isClick2() {
        return false;
    }

    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        /** Sets the text, each line lineHeight pixels high. */
        public void setContent(CharSequence text, final float lineHeight) {
            clear();
            clearSpans();
            append(text);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence t, int start, int end, int spanstartv, int v,
                        Paint.FontMetricsInt fm) {
                    int height = Math.round(lineHeight);
                    int current = fm.descent - fm.ascent;
                    if (current <= 0 || height <= 0) {
                        return;
                    }
                    int extra = height - current;
                    fm.descent += extra / 2;
                    fm.ascent = fm.descent - height;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
