/*
 * A plain LinearLayout that declares S3View and creates itself only from a context, adding no
 * behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdLinearView extends LinearLayout implements S3View {
    private String labelC = StringDecoder.decode(new byte[]{-77}, 128);
    private String labelD = StringDecoder.decode(new byte[]{96}, 84);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 239);

    public AdLinearView(Context context) {
        super(context);
    }
}
