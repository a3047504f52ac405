/*
 * Builds a new alert dialog on each show() from the ad, listeners and overrides set at that
 * moment, so the setters must run before show() to take effect. Every button passes its code
 * through action() to the action listener, always with a touch at -999,-999 and the CLICK type.
 * Subclasses change only title() and leaveCode(): the title is read when the dialog is built, and
 * the leave code when cancel is tapped.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.view.panel.Panel;
import com.vivo.mobilead.unified.base.view.panel.listener.PanelActionListener;
import com.vivo.mobilead.unified.base.view.panel.touch.TouchInfo;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdFlagUtils;

/**
 * The panel shown when a reward video is left early: the ad's title and description; ok plays on (502),
 * cancel leaves (see {@link #leaveCode()}), the ad's button is its download (503) or a click on it (505).
 */
public class PlainPanel implements Panel<AdModel> {
    protected final Context context;
    protected AdModel adModel;
    private PanelActionListener actionListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public PlainPanel(Context context) {
        this.context = context;
    }

    @Override
    public void setAdData(AdModel data) {
        this.adModel = data;
    }

    @Override
    public void setActionListener(PanelActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /** The title line of the panel. */
    protected String title() {
        return adModel == null ? null : adModel.getTitle();
    }

    /** The choice of the cancel button: 501, leave without the reward. */
    protected int leaveCode() {
        return 501;
    }

    @Override
    public void show() {
        // Not cancelable, so the back key or a touch outside can't close the dialog; the user has
        // to pick a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action(502);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at tap time, not build time, so a subclass whose answer changes
                        // over time (a countdown, say) answers for the moment of the tap.
                        action(leaveCode());
                    }
                });
        // A null or empty title leaves the dialog with no title line; title() is called again to
        // set it.
        if (!TextUtils.isEmpty(title())) {
            builder.setTitle(title());
        }
        // Without an ad, the dialog shows only ok and cancel, with no message.
        if (adModel != null) {
            builder.setMessage(adModel.getDescription());
            String button = AdFieldUtil.getButtonText(context, adModel);
            if (!TextUtils.isEmpty(button)) {
                builder.setNeutralButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked at tap time: an app ad reports 503, any other ad 505.
                        action(AdFlagUtils.isAppAd(adModel) ? 503 : 505);
                    }
                });
            }
        }
        AlertDialog dialog = builder.create();
        // Only listeners set before show() reach this dialog; later setters affect only the next
        // show().
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private void action(int code) {
        // With no listener, the choice is dropped and the dialog still closes.
        if (actionListener != null) {
            actionListener.onAction(code, new TouchInfo(-999, -999), ClickType.CLICK);
        }
    }
}
