/*
 * Shows a blocking notice whose only action ends the app process. When the page is created it
 * reads a message from its params and shows a KillProcessDialog. That dialog cannot be closed by
 * touching outside or by the back key, and its right button calls Helpers.killCurrentProcess.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ExitNoticeDialog extends BasePage {

    public ExitNoticeDialog(Activity activity, Map<String, String> extraData) {
        super(activity, extraData);
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 76));
    }

    @Override
    public boolean onBackPressed() {
        // Logs and returns true without deferring to the BasePage handler.
        LOG.d(StringDecoder.decode(new byte[]{}, 142),
                StringDecryptor.decode(new byte[]{}, 133));
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String message = params.get(StringDecoder.decode(new byte[]{}, 183));
        KillProcessDialog killProcessDialog = new KillProcessDialog(activity, message);
        killProcessDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static class KillProcessDialog extends BaseDialog {
        public String message;

        public KillProcessDialog(Context context, String message) {
            super(context);
            this.message = message;
            initViews();
        }

        @Override
        public void initLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Uses the half alert style in place of BaseDialog's default layout; this runs inside
            // the BaseDialog constructor, before message is assigned.
            DialogLayout verifyDialogLayout = new DialogLayout(context, DialogLayout.Style.LAYOUT_ALERT_HALF);
            setContentView(verifyDialogLayout, verifyDialogLayout.getDefaultLayoutParams());

            layout = verifyDialogLayout;
        }

        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 94));
            // TextUtils.isEmpty treats null and empty alike, so a missing params entry also gets
            // the fallback text.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, 20);
            }
            setContentText(message);
            View contentText = getContentText();
            if (contentText instanceof TextView) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Converts 16 dp to pixels for the current density, for example 32 px at density
                // 2.0; only the left edge is padded.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
                contentText.setPadding(padding, 0, 0, 0);
            }

            setRightButtonText(StringDecryptor.decode(new byte[]{}, 0)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        @Override
        public void onBackPressed() {}
    }
}
