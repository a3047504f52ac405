/*
 * Keeps a monthly usage counter in SharedPreferences and decides, from a remote setting, a consent
 * flag, a level and fixed thresholds, whether a new amount is blocked, showing a dialog when it
 * is. initPrefs must run first, because prefs starts null and every other method reads or writes
 * it. initPrefs loads the stored usage and clears it if the month has changed. isLimitReached is
 * the check made before an amount is added, and onResult records the amount of a successful
 * result.
 */
package app.dialog;

import app.asset.loader.DebugLog;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.MmkvStore;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.core.sdk.module.service.ServiceLocator;
import app.notice.NoticeManager;
import app.plugin.SdkConfig;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.RemoteConfig;
import com.ss.bsbshr.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

public class QuotaTracker {
    /**
     * Null until initPrefs opens the named preferences file.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means the level has not been resolved yet; isLimitReached loads it once from MMKV and
     * then keeps it.
     */
    public int level = -1;
    /**
     * In-memory monthly usage; isLimitReached and onResult may replace it with the config's
     * getLevel value.
     */
    public int usage = 0;

    /**
     * Adds amount to the in-memory counter and to two stored counters; apply writes
     * asynchronously.
     */
    public void addUsage(int amount) {
        usage += amount;
        prefs.edit().putInt(StringDecryptor.decodeString(new byte[]{}, 210), getUsage() + amount).apply();
        prefs.edit().putInt(StringDecryptor.decodeString(new byte[]{}, 208), getTotalUsage() + amount).apply();
    }

    public final void showDialog(String content) {

        // The dialog is built and shown on the UI thread, so showDialog can be called from any
        // thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkCore.getInstance().getContext(), R.style.kpv);
                dialog.setCancelable(true);
                // The back key closes it but a tap outside does not, so the message is dismissed
                // deliberately.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window sizes to its
                        // content and is centered.
                        lp.height = -2;
                        lp.width = -2;
                        lp.gravity = 17;
                    }
                    window.setAttributes(lp);

                }

                LinearLayout ll = (LinearLayout) LayoutInflater.from(SdkCore.getInstance().getContext()).inflate(R.layout.rlv, null);

                TextView tv_content = (TextView) ll.findViewById(R.id.tv_content);
                TextView tv_ok = (TextView) ll.findViewById(R.id.tv_OK);

                int width = DeviceUtil.getScreenInfo(SdkCore.getInstance().getContext()).getScreenWidth();
                // The content is four fifths of the screen width; for example, 1080 pixels gives
                // 864.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(ll, params);
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv_content.setText(content);
                dialog.show();
            }
        });
    }

    public int getUsage() {
        return usage;
    }

    public int getTotalUsage() {
        return prefs.getInt(StringDecoder.decode(new byte[]{}, 90), 0);
    }

    /**
     * Only the MONTH field is compared, so a stored time from the same month of another year
     * counts as the same month. With no stored time the default is now, so the months match and
     * nothing resets.
     */
    public void resetIfNewMonth() {
        Calendar cal = Calendar.getInstance();
        long now = System.currentTimeMillis();
        cal.setTimeInMillis(now);
        int thisMonth = cal.get(Calendar.MONTH);
        cal.setTimeInMillis(prefs.getLong(StringDecoder.decode(new byte[]{}, 53), now));
        int lastUsageMonth = cal.get(Calendar.MONTH);
        if (thisMonth != lastUsageMonth) {
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 39), 0).apply();
            usage = 0;
        }
    }

    /**
     * Returns true after showing the dialog when the amount is blocked. It returns false without
     * any check when the remote value is absent or equals the given value and consent has not been
     * given.
     */
    public boolean isLimitReached(int amount) {
        String param = RemoteConfig.getConfig(StringDecryptor.decodeString(new byte[]{}, 104));
        if ((param == null || param.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 153)))
                && !NoticeManager.getInstance().isAgreed()) {
            return false;
        }
        try {
            SdkConfig config = ServiceLocator.sdkConfig;
            if (config != null)
                usage = config.getLevel();
        } catch (Throwable ignored) {
        }
        // The MMKV key and default that are read depend on whether another MMKV entry is empty; a
        // non-numeric value makes parseInt throw NumberFormatException.
        if (level == -1) {
            boolean noConfig = TextUtils.isEmpty(MmkvStore.getString(StringDecryptor.decodeString(new byte[]{}, 13), ""));
            String parseTime = noConfig ?
                    (StringDecoder.decode(new byte[]{}, 69)) : (StringDecoder.decode(new byte[]{}, 84));
            String defaultTime = noConfig ?
                    (StringDecryptor.decodeString(new byte[]{}, 3)) : (StringDecoder.decode(new byte[]{}, 38));
            level = Integer.parseInt(MmkvStore.getString(parseTime, defaultTime));
        }
        DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 82),
                StringDecryptor.decodeString(new byte[]{}, 238) + usage + StringDecoder.decode(new byte[]{}, 251) +
                        level + StringDecryptor.decodeString(new byte[]{}, 78) + (usage + amount)
        );
        String message = null;
        // A negative level or a level under 8 always produces a message; 18 and above never does.
        if (level < 0) message = (StringDecoder.decode(new byte[]{}, 90));
        else if (level < 8) message = (StringDecryptor.decodeString(new byte[]{}, 173));
        else if (level < 16) {
            // Levels 8 to 15 block a single amount over 5000 or a running total over 20000. For
            // example, usage 18000 and amount 3000 give 21000, which is blocked; the remaining
            // 2000 becomes 20.0 before formatting.
            if (amount > 5000 || usage + amount > 20000) {
                int left = (20000 - usage);
                if (left < 0) left = 0;
                DecimalFormat fnum = new DecimalFormat(StringDecryptor.decodeString(new byte[]{}, 225));
                String quota = fnum.format(((float)left) / 100);
                message = StringDecryptor.decodeString(new byte[]{}, 71) + quota + StringDecryptor.decodeString(new byte[]{}, 202);
            }
        } else if (level < 18) {
            // Levels 16 and 17 use doubled limits: over 10000 at once or over 40000 in total.
            if (amount > 10000 || usage + amount > 40000) {
                int left = (40000 - usage);
                if (left < 0) left = 0;
                DecimalFormat fnum = new DecimalFormat(StringDecryptor.decodeString(new byte[]{}, 129));
                String quota = fnum.format(((float)left) / 100);
                message = StringDecryptor.decodeString(new byte[]{}, 136) + quota + StringDecoder.decode(new byte[]{}, 133);
            }
        }
        if (message != null)
            showDialog(message);
        return message != null;
    }

    public void initPrefs(String instruction) {
        prefs = PayManager.getInstance().getApplication().getApplicationContext().getSharedPreferences(instruction, Context.MODE_PRIVATE);
        usage = prefs.getInt(StringDecoder.decode(new byte[]{}, 63), 0);
        resetIfNewMonth();
    }

    public void onResult(PaymentParams result) {
        // Resetting first means an amount in a new month is added to a zeroed counter.
        resetIfNewMonth();
        // Only status code 0 is counted; its getRetryCount value is the amount added and is also
        // passed to the config's setTimeout.
        if (result.getStatusCode() == 0) {
            addUsage(result.getRetryCount());
            prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 181), System.currentTimeMillis()).apply();
            // A Throwable from the config is swallowed, so the stored totals already written
            // remain.
            try {
                SdkConfig config = ServiceLocator.sdkConfig;
                if (config != null) {
                    config.setTimeout(result.getRetryCount());
                    usage = ServiceLocator.sdkConfig.getLevel();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
