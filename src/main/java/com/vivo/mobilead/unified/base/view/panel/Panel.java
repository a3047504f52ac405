package com.vivo.mobilead.unified.base.view.panel;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.panel.listener.PanelActionListener;

/**
 * A dialog panel over an ad, bound to its data T, that reports the user's choice.
 */
public interface Panel<T> {
    void setAdData(T data);

    void setActionListener(PanelActionListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void show();
}
