/*
 * Turns a click on an action button into an AdClickInfo and hands it, with the clicked view, to
 * the registered click listener. It first calls prepareClick with the inherited click state. The
 * info then carries the stored touch coordinates, a click flag of true, type CLICK, extra X and Y
 * of -1 and scene type 1. It also gets the area and jump handling that NativeManager reports for
 * the view.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdActionButton;

public class AdButtonClickView extends AdActionButton implements S4View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 173);
    private String label = StringDecryptor.decrypt(new byte[]{}, 40);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 27);

    @Override
    public void onClick(View v) {
        // With no listener set, nothing is built and prepareClick does not run.
        if (clickListener != null) {
            prepareClick(clickState);
            AdClickInfo adClickInfo = new AdClickInfo();
            // If building throws, even an Error, the empty AdClickInfo made just above is still
            // sent, so a set listener is called once per click.
            try {
                adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickType.CLICK)
                        .setExtraX(-1.0)
                        .setExtraY(-1.0)
                        .setSceneType(1)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
            }
            clickListener.onClick(v, adClickInfo);
        }
    }

    public AdButtonClickView(Context context) {
        super(context);
    }
}
