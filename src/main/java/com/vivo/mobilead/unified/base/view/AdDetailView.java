package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.view.AdFeedbackDialog;

/**
 * The app details line of an ad card (developer and version).
 */
public class AdDetailView extends EndCardBottomView {
    public AdDetailView(Context context) {
        super(context);
    }

    /**
     * The listener of the app's permission dialog. The permission list is the SDK's and not in the tree, so no
     * dialog shows and the listener hears nothing.
     */
    public void setPermissionDialogListener(AdFeedbackDialog.AdDialogCallback listener) {
    }
}
