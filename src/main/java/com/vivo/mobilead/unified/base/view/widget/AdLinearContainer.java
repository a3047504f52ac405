package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdLinearContainer extends LinearLayout implements S1View {
    // Encoded string constants
    private String tag = StringDecoder.decode(new byte[]{98}, 83);
    private String label = StringDecoder.decode(new byte[]{-89}, 149);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 231);

    public AdLinearContainer(Context context) {
        // The one- and two-argument constructors fill in null attributes and default style 0, so
        // all construction runs through the three-argument LinearLayout constructor.
        this(context, null);
    }

    public AdLinearContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLinearContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
