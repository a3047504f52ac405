/*
 * A plain FrameLayout that adds no behaviour beyond declaring the S14View interface.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

public class AdFrameLayoutView extends FrameLayout implements S14View {
    private String labelA = StringDecoder.decode(new byte[]{43}, 26);
    private String labelC = StringDecryptor.decodeString(new byte[]{}, 191);
    private String labelD = StringDecoder.decode(new byte[]{9}, 61);

    /**
     * Only the context constructor exists, so this view can be created in code but cannot be
     * inflated from XML attributes.
     */
    public AdFrameLayoutView(@NonNull Context context) {
        super(context);
    }
}
