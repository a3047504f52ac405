/*
 * A plain RelativeLayout that declares S8View and offers the standard constructor chain for use in
 * code or from inflated layouts.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdRelativeView extends RelativeLayout implements S8View {
    private String labelA = StringDecryptor.decodeString(new byte[]{}, 76);
    private String labelC = StringDecoder.decode(new byte[]{115}, 64);
    private String labelE = StringDecoder.decode(new byte[]{-108}, 161);

    /**
     * Constructors cascade down to the three-argument form, with null attributes and a default
     * style of 0.
     */
    public AdRelativeView(Context context) {
        this(context, null);
    }

    public AdRelativeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdRelativeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
