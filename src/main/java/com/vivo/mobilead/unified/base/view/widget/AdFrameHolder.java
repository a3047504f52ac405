package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdFrameHolder extends FrameLayout implements S9View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 8);
    private String label = StringDecryptor.decrypt(new byte[]{}, 10);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 137);

    public AdFrameHolder(@NonNull Context context) {
        super(context);
    }
}
