/*
 * Gates a login or pay request on the version code that Helpers reports for a package looked up by
 * decoded name. Depending on the result, it lets the caller go on, hands the request to a client
 * activity or a server jump command, or ends it. The entry points tryStartPay, startPay and
 * redirectToClientPay reset per-request state, then record payType, the activity, the pay info and
 * the callback. finishPay, onPayResume and onPayPaused later use that state to either replay the
 * request through UnionController (invokePayCallback) or report a failure (notifyPayResult), and
 * both clear it afterwards. flowActive and payInProgress stop a second login or pay while one is
 * outstanding.
 */
package com.vivo.unionsdk.auth;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.PayRecordStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.connect.RemoteServiceConnector;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayFlow {
    /**
     * Application context taken in the constructor; used for version lookups, toasts and the
     * package name sent with jump URLs.
     */
    private final Context appContext;
    // 0: login flow, 1: pay, 2: pay redirected to the client
    private int payType = -1;
    /**
     * Kept until invokePayCallback or notifyPayResult passes it to UnionController; stays null for
     * login requests.
     */
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Set by startPay and cleared by notifyPayResult for payType 1 or by clearFlags; while true,
     * startPay returns true without starting anything.
     */
    private boolean payInProgress = false;
    /**
     * Pay platform saved by redirectToClientPay and passed to payWithType when the request is
     * replayed; -1 otherwise.
     */
    private int pendingCode = -1;
    /**
     * Activity of the pending request; finishPay and invokePayCallback only log when it is null.
     */
    private Activity currentActivity;
    /**
     * Login counterpart of payInProgress: set by tryStartPay, cleared by notifyPayResult for
     * payType 0 or by clearFlags.
     */
    private boolean flowActive = false;
    /**
     * Set by the lite branch of onPayResume so the next onPayPaused replays the request; every
     * entry point clears it.
     */
    private boolean resumePending = false;

    public PayFlow(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Drops the pending request but keeps flowActive and payInProgress. If the looked-up package
     * reports a version code of zero or less, both flags are cleared as well, so a later start is
     * not blocked.
     */
    private void resetState() {
        this.payType = -1;
        payInfo = null;
        payCallback = null;
        pendingCode = -1;
        currentActivity = null;
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 178));
        if (versionCode <= 0) {
            clearFlags();
        }
    }

    /**
     * True only on a vivo device whose looked-up code is from 0 to 599; a negative code gives
     * false.
     */
    private boolean isLegacyVivoDevice() {
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decodeString(new byte[]{}, 79));
        if (versionCode < 0) return false;

        return versionCode < 600 && Helpers.isVivoMobile();
    }

    public void clearFlags() {
        flowActive = false;
        payInProgress = false;
    }

    /**
     * Starts a login request. Returns true when the caller should go on itself: a flow is already
     * active, the device is legacy vivo, or the code is below 600 after the checks. Returns false
     * when a jump command took over or finishPay ended the request.
     */
    public boolean tryStartPay(Activity activity, int accountType) {
        String TAG = StringDecryptor.decodeString(new byte[]{}, 219);
        String str = TAG + accountType + StringDecryptor.decodeString(new byte[]{}, 103) + activity;
        LOG.i(StringDecoder.decode(new byte[]{}, 183), str);
        // Runs before the busy check, so even a call rejected as busy drops the stored activity
        // and callback.
        resetState();
        resumePending = false;
        if (flowActive || isLegacyVivoDevice()) {
            return true;
        }

        flowActive = true;
        payType = 0;
        currentActivity = activity;
        int appVersionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decodeString(new byte[]{}, 95));
        String jumpVersionStr = ConfigManager.getInstance().getString(StringDecryptor.decodeString(new byte[]{}, 36), "");
        String openNewAssemblyFlag = ConfigManager.getInstance().getString(StringDecryptor.decodeString(new byte[]{}, 202), "");
        // Any text other than a case-insensitive "true", including the empty default, gives false.
        boolean isNeedGrayRelease = Boolean.parseBoolean(openNewAssemblyFlag);
        // Stays -1 when the config value is missing or not a number, which makes the jump-version
        // test false for every non-negative code.
        int jumpVersionCode = -1;
        if (!TextUtils.isEmpty(jumpVersionStr)) {
            try {
                jumpVersionCode = Integer.parseInt(jumpVersionStr);
            } catch (Exception e) {
                String tag = StringDecoder.decode(new byte[]{}, 60);
                String msg = StringDecoder.decode(new byte[]{}, 204);
                LOG.e(tag, msg, e);
            }
        }
        // && binds tighter than ||, so the request ends if any group holds: a negative code,
        // accountType 0 below 9, accountType 2 below 600, non-vivo below 600, or non-vivo below
        // the config jump version with the flag on. Example: non-vivo, code 650, jump version 700
        // and flag "true" ends here; with the flag empty it reaches the jump command.
        if (appVersionCode < 0 || accountType == 0
                && appVersionCode < 9
                || accountType == 2
                && appVersionCode < 600
                || !Helpers.isVivoMobile()
                && appVersionCode < 600
                || !Helpers.isVivoMobile()
                && appVersionCode < jumpVersionCode
                && isNeedGrayRelease) {
            // With platform 0 and a live activity, finishPay opens the client activity; if the
            // activity is finishing it reports login cancelled instead.
            finishPay(0, true);
            String tag = StringDecoder.decode(new byte[]{}, 155);
            String msg = StringDecoder.decode(new byte[]{}, 215);
            LOG.i(tag,
                    msg);
            return false;
        }
        if (appVersionCode < 600) {
            String tag = StringDecoder.decode(new byte[]{}, 62);
            String msg = StringDecoder.decode(new byte[]{}, 25);
            LOG.i(tag, msg);
            return true;
        } else if (appVersionCode >= 600) {
            String tag = StringDecoder.decode(new byte[]{}, 177);
            String msg = StringDecryptor.decodeString(new byte[]{}, 67);
            LOG.i(tag,
                    msg);
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Stores the activity first so finishPay can use it; codes below 3370, a negative one
     * included, end the request and return false.
     */
    public boolean isActivityPayReady(Activity activity) {
        currentActivity = activity;
        int appVersionCode = Helpers.getAppVersionCode(activity, StringDecryptor.decodeString(new byte[]{}, 155));
        if (appVersionCode < 3370) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Each of these three checks returns CommandClient's ability answer for a decoded name and
     * changes no state.
     */
    public boolean isSecretarySupported() {
        if (CommandClient.getInstance().checkApkAbility(StringDecryptor.decodeString(new byte[]{}, 114))) {
            return true;
        }
        return false;
    }

    public boolean isCoolLightSupported() {
        if (CommandClient.getInstance().checkApkAbility(StringDecryptor.decodeString(new byte[]{}, 6))) {
            return true;
        }
        return false;
    }

    public boolean isVibrateSupported() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 76))) {
            return true;
        }
        return false;
    }

    /**
     * Runs the replay that a lite onPayResume deferred, then clears the mark so a second pause
     * does nothing. If the replay already ran during resume, currentActivity was reset, and
     * invokePayCallback only logs.
     */
    public void onPayPaused() {
        String TAG = StringDecryptor.decodeString(new byte[]{}, 163);
        String str = TAG + payType + StringDecryptor.decodeString(new byte[]{}, 29) + resumePending;
        LOG.i(StringDecoder.decode(new byte[]{}, 235),
                str);
        if (resumePending) {
            invokePayCallback();
        }
        resumePending = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Command code 25 with no extra data, sent to the server under this app's package name.
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Repeats the stored request through UnionController: login for payType 0, payOrder for 1,
     * payWithType with the saved platform for 2, and nothing for -1. State is reset afterwards,
     * except when there is no activity; then the request stays stored.
     */
    private void invokePayCallback() {
        String TAG = StringDecryptor.decodeString(new byte[]{}, 153);
        String str = TAG + payType;
        LOG.i(StringDecryptor.decodeString(new byte[]{}, 211), str);
        if (currentActivity == null) {
            String log = StringDecryptor.decodeString(new byte[]{}, 87);
            String msg = StringDecryptor.decodeString(new byte[]{}, 18);
            LOG.e(log,
                    msg);
            return;
        }
        switch (payType) {
            case 0:
                UnionController.getInstance().login(currentActivity);
                break;
            case 1:
                UnionController.getInstance().payOrder(currentActivity, payInfo, payCallback);
                break;
            case 2:
                UnionController.getInstance().payWithType(currentActivity, payInfo, payCallback, pendingCode);
                break;
            default:
                break;
        }
        resetState();
    }

    /**
     * Pay counterpart of tryStartPay, guarded by payInProgress and isLegacyPayBlocked, with the
     * same meaning of the return value. It also stores the pay info and callback for the later
     * replay or failure.
     */
    public boolean startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int version) {

        resetState();
        resumePending = false;
        if (payInProgress || isLegacyPayBlocked(version)) {
            return true;
        }
        payInProgress = true;
        payType = 1;
        currentActivity = activity;
        payInfo = vivoPayInfo;
        payCallback = callback;
        int appVersionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decodeString(new byte[]{}, 29));
        String jumpVersionStr = ConfigManager.getInstance().getString(StringDecryptor.decodeString(new byte[]{}, 47), "");
        String openNewAssemblyFlag = ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 43), "");
        boolean isNeedGrayRelease = Boolean.parseBoolean(openNewAssemblyFlag);
        int jumpVersionCode = -1;
        if (!TextUtils.isEmpty(jumpVersionStr)) {
            try {
                jumpVersionCode = Integer.parseInt(jumpVersionStr);
            } catch (Exception e) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 13);
                String msg = StringDecryptor.decodeString(new byte[]{}, 21);
                LOG.e(tag, msg, e);
            }
        }

        // Orders with a CP order number need code 1800, and withhold payments need 2110. Example:
        // a withhold pay with code 2000 ends through finishPay, and false is returned at the end.
        // A null payInfo skips this check.
        if (vivoPayInfo != null && (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && appVersionCode < 1800
                || vivoPayInfo.isWithHoldPay() && appVersionCode < 2110)) {
            finishPay(0, true);

        } else {

            // Same rules as in tryStartPay, with version in place of accountType.
            if (appVersionCode < 0 || version == 0
                    && appVersionCode < 9
                    || version == 2
                    && appVersionCode < 600
                    || !Helpers.isVivoMobile()
                    && appVersionCode < 600
                    || !Helpers.isVivoMobile()
                    && appVersionCode < jumpVersionCode
                    && isNeedGrayRelease) {
                finishPay(0, true);
                String log = StringDecryptor.decodeString(new byte[]{},
                        27);
                String msg = StringDecryptor.decodeString(new byte[]{},
                        155);
                LOG.i(log,
                        msg);
                return false;
            }
            if (appVersionCode < 600) {
                String log = StringDecryptor.decodeString(new byte[]{},
                        190);
                String msg = StringDecryptor.decodeString(new byte[]{}, 25);
                LOG.i(log, msg);
                return true;
            } else if (appVersionCode >= 600) {
                String log = StringDecoder.decode(new byte[]{}, 226);
                String msg = StringDecryptor.decodeString(new byte[]{}, 71);
                LOG.i(log,
                        msg);
                sendJumpCommand(activity);
            }
            return false;
        }
        return false;
    }

    /**
     * Works like isActivityPayReady, with a threshold of 4200.
     */
    public boolean isPaySupported(Activity activity) {
        currentActivity = activity;
        int appVersionCode = Helpers.getAppVersionCode(activity, StringDecryptor.decodeString(new byte[]{}, 80));
        if (appVersionCode < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * True from code 5320 up; it stores nothing and never ends a request.
     */
    public boolean supportsCashier(Context context) {
        int appVersionCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 236));
        return appVersionCode >= 5320;
    }

    /**
     * Returns false after opening the client activity for the pay, and true when the caller should
     * pay itself. Unlike startPay it sets no busy flag.
     */
    public boolean redirectToClientPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int payPlatform, int version, boolean isActivityJump) {
        resetState();
        resumePending = false;
        int appVersionCode = Helpers.getAppVersionCode(appContext,
                StringDecoder.decode(new byte[]{}, 87));

        String str = StringDecryptor.decodeString(new byte[]{}, 210) + appVersionCode;
        String log = StringDecoder.decode(new byte[]{}, 172);
        LOG.i(log,
                str);
        // Any one rule is enough: a CP order number below 1800, a code below 21 (negative
        // included), non-vivo below 600, or an activity jump below 1500. Example: code 1200 with
        // isActivityJump true redirects.
        boolean redirect = false;
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && appVersionCode < 1800) {
            redirect = true;
        }
        if (appVersionCode < 21) {
            redirect = true;
        }
        if (appVersionCode < 600 && !Helpers.isVivoMobile()) {
            redirect = true;
        }
        if (isActivityJump && appVersionCode < 1500) {
            redirect = true;
        }
        Activity topActivity = UnionController.getInstance().getTopActivity();
        // Without a top activity nothing is stored, and true is returned even when a redirect was
        // wanted.
        if (redirect && topActivity != null) {
            payType = 2;
            currentActivity = activity;
            payInfo = vivoPayInfo;
            payCallback = callback;
            // Kept so the replay later calls payWithType with the same platform.
            pendingCode = payPlatform;
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put(StringDecoder.decode(new byte[]{}, 13), String.valueOf(26));
            paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 82), String.valueOf(true));
            String jumpUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 67),
                    paramsMap);
            JumpUtils.jumpToClientActivity(topActivity, jumpUrl, appContext.getPackageName(), null);
            return false;
        }
        String log2 = StringDecoder.decode(new byte[]{}, 58) + redirect + StringDecoder.decode(new byte[]{}, 214) + topActivity;
        LOG.w(StringDecoder.decode(new byte[]{}, 226), log2);
        return true;
    }

    /**
     * Ends the stored request. With payPlatform 0 or 101 and a live activity, it opens the client
     * activity and keeps the state for onPayResume. Otherwise it reports at once: as a failure
     * when isSdkPay is true, as a replay when false.
     */
    public void finishPay(int payPlatform, boolean isSdkPay) {
        if (currentActivity == null) {
            String tag = StringDecryptor.decodeString(new byte[]{}, 73);
            String msg = StringDecoder.decode(new byte[]{}, 54);
            LOG.e(tag,
                    msg);
            return;
        }
        boolean bActFinishing = currentActivity.isFinishing();
        String str = StringDecoder.decode(new byte[]{}, 95) + payPlatform + StringDecoder.decode(new byte[]{}, 242) + isSdkPay + StringDecoder.decode(new byte[]{}, 65) + payType + StringDecoder.decode(new byte[]{}, 88) + bActFinishing;
        String log = StringDecoder.decode(new byte[]{}, 86);
        LOG.i(log,
                str);
        // Reads as bActFinishing || (payPlatform != 0 && payPlatform != 101). Example: platform
        // 101 on a live activity jumps; platform 5 reports directly.
        if (bActFinishing || payPlatform != 0 && payPlatform != 101) {
            if (isSdkPay) {
                notifyPayResult();
            } else {
                invokePayCallback();
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            String key = StringDecryptor.decodeString(new byte[]{}, 199);
            String value = String.valueOf(26);
            map.put(key, value);
            String key2 = StringDecoder.decode(new byte[]{}, 132);
            String value2 = String.valueOf(isSdkPay);
            map.put(key2, value2);
            String jumpUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 159),
                    map);
            JumpUtils.jumpToClientActivity(currentActivity, jumpUrl, appContext.getPackageName(), null);
        }
    }

    /**
     * Non-lite: SDK pay reports a failure; otherwise the request is replayed and a timestamp is
     * stored. Lite: the request is replayed now only when the session is a RemoteServiceConnector,
     * and the replay is always marked for onPayPaused.
     */
    public void onPayResume(boolean isLite,
                            boolean isSdkPay, int payPlatform) {

        String TAG = StringDecoder.decode(new byte[]{}, 174);
        String str = TAG + isLite + StringDecoder.decode(new byte[]{}, 60)
                + isSdkPay + StringDecryptor.decodeString(new byte[]{}, 52) + payPlatform;
        String log = StringDecryptor.decodeString(new byte[]{},
                134);
        LOG.i(log,
                str);
        if (!isLite) {
            if (isSdkPay) {
                notifyPayResult();
            } else {
                invokePayCallback();
            }
            if (!isSdkPay) {
                // Timestamp stored only on the replay path, after invokePayCallback has run.
                PayRecordStore.getInstance(appContext).saveTimestamp(System.currentTimeMillis());
            }
        } else {
            UnionController controller = UnionController.getInstance();
            if (controller.getSession() instanceof RemoteServiceConnector) {
                invokePayCallback();
            }
            resumePending = true;
        }
    }

    /**
     * Reports the stored request as failed: login cancelled for payType 0, and result -1 for types
     * 1 and 2. It clears the flag matching the type, shows a toast, then resets state; type 2 has
     * no flag to clear.
     */
    private void notifyPayResult() {
        switch (payType) {
            case 0:
                UnionController.getInstance().onLoginCancelled(StringDecoder.decode(new byte[]{}, 32));
                flowActive = false;
                Toast.makeText(appContext,
                        StringDecoder.decode(new byte[]{}, 162),
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionController.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext,
                        StringDecryptor.decodeString(new byte[]{}, 243),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionController.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext,
                        StringDecoder.decode(new byte[]{}, 98),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        resetState();
    }

    /**
     * Blocks only version 0 requests on a vivo device with a code from 9 to 599; a negative code
     * never blocks.
     */
    private boolean isLegacyPayBlocked(int version) {
        int appVersionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decodeString(new byte[]{}, 51));
        if (appVersionCode < 0) {
            return false;
        }
        if (version == 0 && appVersionCode < 600 && appVersionCode >= 9
                && Helpers.isVivoMobile()) {
            return true;
        }
        return false;
    }
}
