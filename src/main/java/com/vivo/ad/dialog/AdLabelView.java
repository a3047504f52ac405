/*
 * Builds a tappable TextView that opens a ReasonDialog for one ad. The Builder collects the
 * context, ad model, source and optional show and dismiss listeners. build creates the view and
 * copies those in through update. The click listener reads the fields at tap time, so a later
 * update changes what the next dialog is given.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * The ad label in a corner of an ad: a tap opens the ad's feedback dialog. Its text is the SDK's
 * (not in the tree), so the label comes without one.
 */
public class AdLabelView extends TextView {
    private AdModel adModel;
    private String source;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    private AdLabelView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and listeners never set on the builder are
                // passed as null.
                new ReasonDialog.Builder(getContext())
                        .setData(adModel)
                        .setSource(source)
                        .setShowListener(showListener)
                        .setDismissListener(dismissListener)
                        .show();
            }
        });
    }

    /** Takes the ad and listeners of the builder. */
    public void update(Builder builder) {
        // Every field is replaced, with null too, so an update from a builder without listeners
        // clears the earlier ones.
        this.adModel = builder.adModel;
        this.source = builder.source;
        this.showListener = builder.showListener;
        this.dismissListener = builder.dismissListener;
    }

    public static class Builder {
        private final Context context;
        private final AdModel adModel;
        private final String source;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, AdModel adModel, String source) {
            this.context = context;
            this.adModel = adModel;
            this.source = source;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * The view's constructor is private, so this is the only way to create one.
         */
        public AdLabelView build() {
            AdLabelView view = new AdLabelView(context);
            view.update(this);
            return view;
        }
    }
}
