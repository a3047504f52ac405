/*
 * A CommonWebView subclass that declares S5View and adds no behaviour. Its only constructor passes
 * the showErrorView flag on unchanged, so whether an error view appears is decided by
 * CommonWebView.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class AdWebView extends CommonWebView implements S5View {
    private String labelB = StringDecoder.decode(new byte[]{8}, 58);
    private String labelD = StringDecoder.decode(new byte[]{100}, 80);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 232);

    public AdWebView(Context context, boolean showErrorView) {
        super(context, showErrorView);
    }
}
