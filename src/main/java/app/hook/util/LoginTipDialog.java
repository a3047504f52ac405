/*
 * Shows a two-button alert and passes the player's choice to a TipDialogListener. The alert needs
 * a live Activity: the given context if it is one, otherwise the SDK's current activity. With
 * neither, or with one that is finishing, show does nothing. Each button reads the listener at
 * click time and does nothing while it is null, so set the listener before the player can tap.
 */
package app.hook.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.bridge.stats.SdkCore;
import app.sdk.pay.task.listener.TipDialogListener;

/**
 * Tells the player that paying needs a signed-in account: "login" asks the listener to start the
 * login, "exit" asks it to log out (VivoPayChannel then ends the game).
 */
public class LoginTipDialog {

    public final Context context;
    public TipDialogListener listener;

    public LoginTipDialog(Context context) {
        this.context = context;
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : SdkCore.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so neither back nor an outside tap closes it; the player must pick one
        // of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("支付需要先登录账号")
                .setCancelable(false)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLoginRequired();
                        }
                    }
                })
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLogout();
                        }
                    }
                })
                .show();
    }
}
