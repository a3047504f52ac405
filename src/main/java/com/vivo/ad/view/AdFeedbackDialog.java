package com.vivo.ad.view;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.dialog.ReasonDialog;
import com.vivo.ad.model.AdModel;

/**
 * The feedback dialog of an ad: shows the ad's feedback reasons and tells the callback when it shows and goes.
 */
public class AdFeedbackDialog {
    private final Context context;
    private final AdModel adModel;
    private final String source;
    private AdDialogCallback callback;
    private boolean showing;

    public AdFeedbackDialog(Context context, AdModel adModel, String source) {
        this.context = context;
        this.adModel = adModel;
        this.source = source;
    }

    public void setCallback(AdDialogCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows the dialog. selected: the entry the user came from (a reason group or a click action); the
     * dialog lists the ad's own reasons whatever it is.
     */
    public void show(int selected) {
        new ReasonDialog.Builder(context)
                .setData(adModel)
                .setSource(source)
                .setShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        showing = true;
                        if (callback != null) {
                            callback.onShow();
                        }
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showing = false;
                        if (callback != null) {
                            callback.dismiss();
                        }
                    }
                })
                .show();
    }

    public interface AdDialogCallback {
        void onShow();

        void dismiss();
    }
}
