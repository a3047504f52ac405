/*
 * Hosts one of two verification dialogs on a BasePage and reports the outcome to AuthManager.
 * onCreate picks the dialog from a mode value in params: BrowserDialog opens a browser, and
 * PayConfirmDialog creates an order through UnionController and pays it through the proxy client.
 * Any other mode closes the page with failure 107. A cancel listener ties the dialog to the page,
 * so each path that ends in cancel() also closes the page, while onResume re-enables the browser
 * button and can abort with failure 102 depending on a params value.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.init.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialog extends BasePage {
    /**
     * Null until onCreate picks a mode, and it stays null for an unknown mode, which is why
     * onResume and onCreate check it.
     */
    private BaseDialog dialog;

    public PayDialog(Activity ctx, Map<String, String> extraData) {
        super(ctx, extraData);
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecryptor.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 203));
        // Clearing the tap guard lets the browser button work again after the user comes back from
        // the browser.
        if (dialog != null) {
            dialog.resetClicked();
        }

        // On each resume where this params entry equals the fixed value, the page closes and
        // reports failure 102.
        if (TextUtils
                .equals(params.get(StringDecryptor.decode(new byte[]{}, 254)), StringDecoder.decode(new byte[]{}, 220))) {
            close();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decode(new byte[]{}, 6),
                StringDecoder.decode(new byte[]{}, 168));
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String verifyMode = params.get(StringDecoder.decode(new byte[]{}, 99));
        String logMessage = StringDecryptor.decode(new byte[]{}, 194) + verifyMode;
        LOG.d(StringDecryptor.decode(new byte[]{}, 101), logMessage);

        // String.valueOf turns a missing mode into the text null, so the equals calls below cannot
        // throw on it.
        String mode = String.valueOf(verifyMode);
        if (mode.equals(StringDecryptor.decode(new byte[]{}, 104))) {
            ReportHelper.reportEvent(activity,
                    StringDecryptor.decode(new byte[]{}, 155), new String[0]);
            dialog = new BrowserDialog(activity);
        } else if (mode.equals(StringDecoder.decode(new byte[]{}, 243))) {
            ReportHelper.reportEvent(activity,
                    StringDecryptor.decode(new byte[]{}, 40), new String[0]);
            dialog = new PayConfirmDialog(activity);
        } else {
            close();
            AuthManager.getInstance().onVerifyFailed(107);
        }

        if (dialog != null) {
            // cancel(), the default back handling and the cancel paths in both dialogs fire this
            // listener, which closes the page; dismiss() does not fire it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    close();
                }
            });
            dialog.show();
        }
    }

    /**
     * Wraps the single refer value into the array that ReportHelper expects.
     */
    public static void reportEvent(Context ctx, String evtName, String refer) {
        ReportHelper.reportEvent(ctx, evtName, new String[]{refer});
    }

    public static class BrowserDialog extends BaseDialog {
        public BrowserDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 19));
            setContentText(StringDecryptor.decode(new byte[]{}, 140));

            setRightButtonText(StringDecryptor.decode(new byte[]{}, 72)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore repeated taps until the page resumes
                    if (clicked) {
                        return;
                    }
                    clicked = true;

                    reportEvent(getContext(),
                            StringDecoder.decode(new byte[]{}, 206),
                            StringDecryptor.decode(new byte[]{}, 151));
                    // The cast needs the host context to be an Activity; PayDialog builds this
                    // dialog from its activity.
                    Helpers.openByBrowser((Activity) getHostContext(),
                            StringDecoder.decode(new byte[]{}, 179));
                }
            });

            setLeftButtonText(StringDecoder.decode(new byte[]{}, 173)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(),
                            StringDecryptor.decode(new byte[]{}, 137),
                            StringDecryptor.decode(new byte[]{}, 14));

                    // Failure 101 is reported before cancel(), so it comes ahead of the page close
                    // that the cancel listener triggers.
                    AuthManager.getInstance().onVerifyFailed(101);
                    cancel();
                }
            });

            LOG.d(StringDecoder.decode(new byte[]{}, 94),
                    StringDecryptor.decode(new byte[]{}, 8));
        }

        @Override
        public void onBackPressed() {
            // The base Dialog handler cancels the dialog, which closes the page through the cancel
            // listener, and failure 101 is then reported just as for the left button.
            super.onBackPressed();
            reportEvent(getContext(),
                    StringDecoder.decode(new byte[]{}, 37),
                    StringDecoder.decode(new byte[]{}, 150));
            AuthManager.getInstance().onVerifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends BaseDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 31));
            setContentText(StringDecoder.decode(new byte[]{}, 21));

            setRightButtonText(StringDecoder.decode(new byte[]{}, 187)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecryptor.decode(new byte[]{}, 45),
                            StringDecryptor.decode(new byte[]{}, 193));

                    // Uses dismiss() rather than cancel(), so the cancel listener does not fire
                    // and the page stays open while the order is created and paid.
                    dismiss();
                    PayRequest payCommand = new PayRequest();
                    // The order is built from AuthManager's current params and sent together with
                    // the app's package name.
                    payCommand.setParams(AuthManager.getInstance().getParams());
                    UnionController.getInstance().sendCommandWithListener(payCommand, new PayCallback() {
                        @Override
                        public void onOrderCreated(VivoPayInfo vivoOrder) {
                            // A null order ends the flow with failure 105; cancel() still fires
                            // the cancel listener after the earlier dismiss, so the page closes.
                            if (vivoOrder == null) {
                                AuthManager.getInstance().onVerifyFailed(105);
                                cancel();
                                return;
                            }

                            Activity activity = (Activity) getHostContext();
                            LOG.d(StringDecryptor.decode(new byte[]{}, 33),
                                    StringDecryptor.decode(new byte[]{}, 178));
                            SdkManager.getInstance().getProxyClient().payV2(activity, vivoOrder, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int errorCode, OrderResultInfo orderResultInfo) {
                                    // Error code 0 counts as success, and any other code is passed
                                    // to onVerifyFailed unchanged; cancel() then closes the page
                                    // either way.
                                    if (errorCode == 0) {
                                        AuthManager.getInstance().onVerifySuccess();
                                    } else {
                                        AuthManager.getInstance().onVerifyFailed(errorCode);
                                    }
                                    cancel();
                                }
                            });
                        }
                    }, getContext().getPackageName());
                }
            });

            setLeftButtonText(StringDecoder.decode(new byte[]{}, 154)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecryptor.decode(new byte[]{}, 59),
                            StringDecoder.decode(new byte[]{}, 227));

                    // Here cancel() runs before failure 106 is reported, the reverse of the order
                    // in BrowserDialog's left button.
                    cancel();
                    AuthManager.getInstance().onVerifyFailed(106);
                }
            });

            LOG.d(StringDecryptor.decode(new byte[]{}, 22),
                    StringDecryptor.decode(new byte[]{}, 200));
        }

        @Override
        public void onBackPressed() {
            // As in BrowserDialog, the base handler cancels the dialog and closes the page, then
            // failure 106 is reported, matching the left button.
            super.onBackPressed();
            reportEvent(getContext(), StringDecryptor.decode(new byte[]{}, 75),
                    StringDecoder.decode(new byte[]{}, 238));
            AuthManager.getInstance().onVerifyFailed(106);
        }
    }
}
