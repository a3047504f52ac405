package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short tip over an ad (a toast); a new tip replaces the one shown.
 */
public class TipToast {
    private final Context context;
    private Toast toast;

    public TipToast(Context context) {
        this.context = context;
    }

    public void show(String text) {
        hide();
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
