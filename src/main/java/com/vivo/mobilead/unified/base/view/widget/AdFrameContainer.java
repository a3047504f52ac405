package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdFrameContainer extends FrameLayout implements S1View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 50);
    private String label = StringDecoder.decode(new byte[]{100}, 86);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 10);

    public AdFrameContainer(@NonNull Context context) {
        // Fills in null attributes and then a default style of 0, so every constructor ends in the
        // three-argument super call.
        this(context, null);
    }

    public AdFrameContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
