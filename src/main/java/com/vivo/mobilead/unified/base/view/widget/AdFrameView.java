/*
 * A plain FrameLayout that declares S8View and offers the three standard view constructors, so it
 * can be created either in code or from inflated layouts.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdFrameView extends FrameLayout implements S8View {
    private String labelA = StringDecoder.decode(new byte[]{46}, 31);
    private String labelC = StringDecoder.decode(new byte[]{-85}, 152);
    private String labelE = StringDecoder.decode(new byte[]{9}, 60);

    /**
     * Each shorter constructor passes on to the next, ending in the three-argument form with null
     * attributes and a default style of 0.
     */
    public AdFrameView(@NonNull Context context) {
        this(context, null);
    }

    public AdFrameView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdFrameView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
