/*
 * Connects a payment channel to the vivo union SDK. On an in-app context, init registers an
 * account listener, records privacy consent, starts a login, fetches channel info, installs exit
 * and restart callbacks, and starts a 200 ms polling task whose cancellation runs the login flow.
 * pay stores the order in currentPayment and runs a PayOrderTask. When loadOrderId finds no id
 * saved by an earlier login, that task opens a login instead, and the onLogin callback starts a
 * new task. Results arrive through payCallback or onActivityResult, which set a status code and
 * call onPayFinish. onPayFinish clears the paying flag that onResume checks. Transaction numbers
 * of successful payments are cached in OrderManager and reported complete when the account
 * listener later finds them.
 */
package com.vivo.pay;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.asset.loader.MainHandler;
import app.sdk.base.common.api.account.callback.LoginListener;
import app.sdk.core.base.util.ContextUtil;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.asset.loader.ProcessInfoUtil;
import app.sdk.core.main.config.ConfigStore;
import app.bridge.stats.SdkCore;
import app.callback2.RequestHandler;
import app.instrument.model.ConfigRecord;
import app.sdk.pay.model.HookEvent;
import app.sdk.pay.model.AccountValue;
import app.instrument.model.OwnerTitle;
import app.dialog.CallbackDispatcher;
import app.dialog.OrderManager;
import app.dialog.PayManager;
import app.dialog.PaymentParams;
import app.hook.util.CancellableTask;
import app.hook.util.LoginTipDialog;
import app.hook.util.SignUtil;
import O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.account.AccountManager;
import app.sdk.pay.task.listener.TipDialogListener;
import app.ui.util.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pay.sdk.channel.PayChannel;
import com.android.hgj.iap.IInApp;
import com.talmetec.agent.EventAgent;
import com.plugin.sdk.pay.order.util.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 登录流程： 启动 -> 走支付 -> 提示需要登录 -> 走登录 -> 再发起支付
 */
public class VivoPayChannel extends PayChannel {

    public static final String TAG = null;
    public static final String FEE_INFO_FILE = null;
    /**
     * Returned unchanged by getPayType.
     */
    public static final int PAY_TYPE = 107;
    /**
     * Returned unchanged by getPayAttribute.
     */
    public static final int PAY_ATTRIBUTE = 3;

    /**
     * Set to true at the start of pay and back to false only in onPayFinish. onResume reads it to
     * end a payment that is still open one second after the activity resumes.
     */
    public Boolean paying = Boolean.FALSE;
    /**
     * Holds the order currently being paid. payCallback, onActivityResult, generateOrderId and the
     * PayOrderTask constructor all dereference it, so pay must assign it before any of these run.
     */
    public PaymentParams currentPayment = null;


    //VIVO start
    public CancellableTask pollTask = new CancellableTask();
    /**
     * Single-thread scheduler that runs pollTask. No other work is submitted to it.
     */
    public ScheduledExecutorService scheduler =
        Executors.newScheduledThreadPool(1);


    /**
     * Set by PayOrderTask.startPay when no stored id exists, so the onLogin callback knows to
     * resume the payment. init resets it to false.
     */
    public boolean loginRequested;
    /**
     * Set to true by both the cancel and the success callbacks of the login in showUserCenter. The
     * 15-second retry in startLoginFlow logs in again only while it is still false.
     */
    public boolean payStarted;

    /**
     * Created on the first login cancel and reused afterwards, with sdkCallback attached each time
     * it is shown.
     */
    public LoginTipDialog tipDialog;

    /**
     * Registered with SdkCore in startPolling. The result code is ignored, and any result stops
     * the polling task.
     */
    public SdkCore.ResultCallback loginListener = new SdkCore.ResultCallback() {

        @Override
        public void onResult(int code) {
            DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 251));
            // Cancelling the poll task is paired with the onCancel callback installed in
            // startPolling, which starts the login flow.
            pollTask.setCancelled(true);
        }
    };

    /**
     * Listener for the login tip dialog shown when a login is cancelled. It either kills all app
     * processes or opens the vivo login again.
     */
    public TipDialogListener sdkCallback = new TipDialogListener() {
        @Override
        public void onLogout() {
            AppUtils.killAllProcesses(SdkCore.getInstance().getActivity());
        }

        @Override
        public void onLoginRequired() {
            DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 95), StringDecryptor.decodeString(new byte[]{}, 134));
            DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 129),
                    StringDecoder.decode(new byte[]{}, 238));
            EventAgent.getInstance()
                    .event(SdkCore.getInstance().getContext(), StringDecryptor.decodeString(new byte[]{}, 217));
            // Opens the vivo login from the current SdkCore activity. A successful login comes
            // back through the LoginListener registered in showUserCenter.
            VivoUnionSDK.login(SdkCore.getInstance().getActivity());
        }
    };

    /**
     * Receives the result of VivoUnionSDK.payV2 from startPay. Code 0 maps to status 0, -1 to
     * status 2, any other code except -100 to status 1, and each of these then calls onPayFinish.
     */
    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
            DebugLog.d(StringDecoder.decode(new byte[]{}, 91), StringDecryptor.decodeString(new byte[]{}, 173) + orderResultInfo.getCpOrderNumber()
                    + StringDecoder.decode(new byte[]{}, 125) + resultCode);

            if (resultCode == 0) {

                currentPayment.setStatusCode(0);
                currentPayment.setStatusMessage(StringDecoder.decode(new byte[]{}, 56));
                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 171) + currentPayment.getRemark());

                // Stays an empty string when no result info is given, so the cache entry and the
                // listener still get an owner value.
                String transNo = "";
                if (orderResultInfo != null) {
                    transNo = orderResultInfo.getTransNo();
                }

                // Caches the transaction number under a decoded key so it can be looked up after
                // the payment screen closes.
                OrderManager.getInstance().appendCachedItem(StringDecoder.decode(new byte[]{}, 156), transNo);
                // Builds the pending-order record: the payment remark is the title and the
                // transaction number is the owner. accountListener later reads the owner back to
                // report the order complete.
                OwnerTitle.OwnerTitleBuilder titleBuilder = new OwnerTitle.OwnerTitleBuilder();
                titleBuilder.setTitle(currentPayment.getRemark());
                titleBuilder.setOwner(transNo);
                OwnerTitle ownerTitle = titleBuilder.build();
                OrderManager.getInstance().addOrderListener(StringDecryptor.decodeString(new byte[]{}, 227), ownerTitle);

            } else if (resultCode == -1) {
                DebugLog.d(StringDecoder.decode(new byte[]{}, 50),
                        StringDecoder.decode(new byte[]{}, 216) + (orderResultInfo != null
                                ? orderResultInfo.getProductPrice()
                                : StringDecoder.decode(new byte[]{}, 134)));
                currentPayment.setStatusCode(2);
                currentPayment.setStatusMessage(StringDecoder.decode(new byte[]{}, 35));
            } else if (resultCode == -100) {
                // For -100 the result is resolved by a missed-order query, and the return skips
                // onPayFinish, so paying stays true.
                queryMissedOrder();
                return;
            } else {
                DebugLog.d(StringDecoder.decode(new byte[]{}, 124),
                        StringDecoder.decode(new byte[]{}, 255) + (orderResultInfo != null
                                ? orderResultInfo.getProductPrice()
                                : StringDecoder.decode(new byte[]{}, 202)));
                currentPayment.setStatusCode(1);
                currentPayment.setStatusMessage(StringDecoder.decode(new byte[]{}, 136));
            }

            // Reached for codes 0, -1 and every other code except -100. onPayFinish clears paying
            // before handing the status to the base class.
            onPayFinish(currentPayment);
        }
    };

    // 账号回调后上报已完成的订单
    public RequestHandler accountListener = new RequestHandler() {
        @Override
        public void handle(ConfigRecord record, AccountValue account) {
            DebugLog.d(StringDecoder.decode(new byte[]{}, 20), StringDecryptor.decodeString(new byte[]{}, 112) + record.isEnabled());
            // A disabled record ends the handler before any lookup or report.
            if (!record.isEnabled()) {
                return;
            }
            String openId = account != null ? account.getValue() : "";
            OwnerTitle orderListener = OrderManager.getInstance()
                    .findOrderListener(StringDecryptor.decodeString(new byte[]{}, 67), openId);
            List<String> orderNumbers;
            if (orderListener != null) {
                String transNo = orderListener.getOwner();
                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 133));
                // Arrays.asList returns a fixed-size one-element list holding the transaction
                // number to report.
                orderNumbers = Arrays.asList(transNo);
                // Reports the order complete to vivo, then drops it from both the cache and the
                // listener list so the same record is not found again.
                VivoUnionSDK.reportOrderComplete(orderNumbers, true);
                OrderManager.getInstance().removeOrderFromCache(StringDecryptor.decodeString(new byte[]{}, 125), transNo);
                OrderManager.getInstance()
                        .removeOrderListener(StringDecryptor.decodeString(new byte[]{}, 37), transNo);
            } else {
                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 52), StringDecryptor.decodeString(new byte[]{}, 47));
            }

        }
    };

    //VIVO end

    public VivoPayChannel() {
        Executors.newScheduledThreadPool(1);
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public String getFeeInfoFileName() {
        // Returns a decoded file name.
        return StringDecryptor.decodeString(new byte[]{}, 223);
    }

    /**
     * Wraps the key and result code in one HookEvent and passes that same object first to
     * onResultReceived, then to dispatchResult. Callers use 0 for login success, 1 for a cancelled
     * login or logout, and 2 when the flag in startLoginFlow is off.
     */
    public void recordEvent(String eventKey, int resultCode) {
        HookEvent payload = new HookEvent(eventKey, resultCode);
        CallbackDispatcher.getInstance().onResultReceived(payload);
        CallbackDispatcher.getInstance().dispatchResult(payload);
    }

    @Override
    public boolean init(Context context) {
        // Only contexts implementing IInApp run the vivo setup. Other contexts just load fee info.
        if (context instanceof IInApp) {
            // mIsInited is set before the setup steps, so a repeated call returns true at once,
            // even if initFeeInfo failed on the first call.
            if (isInited()) {
                return true;
            }
            mIsInited = true;

            //VIVO start
            loginRequested = false;

            DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 213),
                    StringDecoder.decode(new byte[]{}, 74));

            // Registering the account listener before any login starts means an account callback
            // during setup can still report pending orders.
            OrderManager.getInstance().addListener(accountListener);

            // 初始化SDK
            final Application app = SdkCore.getInstance().getApplication();
            // Records privacy consent before showUserCenter starts the account login on the next
            // step.
            AccountManager.getInstance().agreePrivacy(app);

            // Starts the account login now. Its callbacks set payStarted and store the id that
            // startPay needs.
            showUserCenter();

            // 查询渠道信息
            fetchChannelInfo();

            // Hooks PayManager's privilege and exit callbacks to this channel. Passing the
            // application is harmless because the method takes the activity from SdkCore.
            initSdkCallbacks(app);

            // 轮询任务启动
            startPolling();

            // Only installs the game start callback. Nothing is restarted at this point.
            restartApp();

            // After the vivo setup, the return value of init depends only on whether the fee info
            // loads.
            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            }
            return false;

            //VIVO end

        } else {
            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            }
            return false;
        }
    }

    // 第一次 onResume 时延迟查询漏单
    public int numResume = 0;

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        numResume = numResume + 1;

        if (numResume == 1) {

            // A Handler created without a looper binds to the calling thread. onResume runs on the
            // main thread, so the query runs there five seconds later.
            Handler newHandler = new Handler();
            newHandler.postDelayed(new Runnable() {
                public void run() {
                    DebugLog.d(StringDecoder.decode(new byte[]{}, 68), StringDecryptor.decodeString(new byte[]{}, 173));
                    queryMissedOrder();
                }
            }, 5000);
        }

        // A payment still open when the activity resumes is checked again after one second on a
        // background thread. If payCallback has already called onPayFinish, paying is false and
        // nothing happens. Otherwise the payment ends with status -2.
        if (paying) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                        // onPayFinish is posted back to the UI thread, the same thread the SDK
                        // callbacks use. This needs a non-null SdkCore activity at that moment.
                        SdkCore.getInstance().getActivity().runOnUiThread(new Runnable() {
                            //1s后仍在支付中则结束支付
                            public void run() {
                                if (paying && currentPayment != null) {
                                    currentPayment.setStatusCode(-2);
                                    onPayFinish(currentPayment);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent, or an extra that differs from the decoded marker, leaves the intent to
        // the base class only.
        if (intent != null) {
            String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 19));
            if (StringDecoder.decode(new byte[]{}, 49).equals(stringExtra)) {
                PayManager.getInstance().handleNewIntent();
            }
        }
    }

    /**
     * Asks the vivo SDK for missed orders using the id saved at login. Runs on the first resume
     * and for result code -100.
     */
    public final void queryMissedOrder() {
        DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 231), StringDecryptor.decodeString(new byte[]{}, 80));
        String cache = loadOrderId();
        // An empty stored id only logs a warning, and the query is still sent with the empty
        // string.
        if (TextUtils.isEmpty(cache)) {
            DebugLog.w(StringDecryptor.decodeString(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 125));
        }
        VivoUnionSDK.queryMissOrderResult(cache);
    }

    public final void queryRealName() {

        // Called after each successful login. A successful lookup is forwarded to
        // reportRealNameResult, and a failed one does nothing.
        VivoUnionSDK.getRealNameInfo(SdkCore.getInstance().getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                DebugLog.d(StringDecoder.decode(new byte[]{}, 177), StringDecryptor.decodeString(new byte[]{}, 178) + isRealName + StringDecryptor.decodeString(new byte[]{}, 204) + age);
                reportRealNameResult(isRealName, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {

            }
        });
    }

    /**
     * Builds one analytics event from the real-name result. It sets a certification label, an
     * online-time label and, when age is above 0, the age as text.
     */
    public final void reportRealNameResult(boolean isRealName, int age) {
        String certificationResult;
        String onlineTime;

        // Default label, kept when the user is not real-named and flag C is off.
        certificationResult = StringDecoder.decode(new byte[]{}, 7);

        boolean isOpenUnderAge = AppUtils.readFlagC();

        // A real-named user gets this label regardless of flag C. Otherwise flag C decides whether
        // the alternative label and its extra event are used.
        if (isRealName) {
            certificationResult = StringDecryptor.decodeString(new byte[]{}, 99);

        } else {
            if (isOpenUnderAge) {
                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 215));

                EventAgent.getInstance()
                        .event(SdkCore.getInstance().getContext(), StringDecryptor.decodeString(new byte[]{}, 127));

                certificationResult = StringDecryptor.decodeString(new byte[]{}, 161);

            }
        }

        onlineTime = StringDecoder.decode(new byte[]{}, 211);
        // Age 18 or more picks one label. Ages 1 to 17 pick another only when flag C is on, and
        // also send a separate event. Age 0 or below keeps the default.
        if (age >= 18) {
            onlineTime = StringDecoder.decode(new byte[]{}, 177);
        } else if (age < 18 && age > 0) {
            if (isOpenUnderAge) {
                HashMap<String, String> event_params = new HashMap<String, String>();
                event_params.put(StringDecoder.decode(new byte[]{}, 164), StringDecryptor.decodeString(new byte[]{}, 114));

                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 30), StringDecryptor.decodeString(new byte[]{}, 10));

                EventAgent.getInstance()
                        .event(SdkCore.getInstance().getContext(), StringDecryptor.decodeString(new byte[]{}, 54), event_params);

                onlineTime = StringDecryptor.decodeString(new byte[]{}, 249);
            }
        }

        // Example: real-named, age 15, flag on gives the real-name label, the under-18 online
        // label, a separate under-18 event, and age "15" in this map.
        HashMap<String, String> event_params = new HashMap<>();
        //事件参数为Map类型，建议保留自定义做用户行为分析
        event_params.put(StringDecoder.decode(new byte[]{}, 231), certificationResult);
        event_params.put(StringDecryptor.decodeString(new byte[]{}, 222), onlineTime);
        event_params.put(StringDecoder.decode(new byte[]{}, 68), StringDecryptor.decodeString(new byte[]{}, 130));
        String age_str;
        // An age of 0 or below leaves the age key out entirely.
        if (age > 0) {
            age_str = String.valueOf(age);

            event_params.put(StringDecryptor.decodeString(new byte[]{}, 52), age_str);
        }

        DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 115));
        EventAgent.getInstance()
                .event(SdkCore.getInstance().getContext(), StringDecryptor.decodeString(new byte[]{}, 166), event_params);

    }

    @Override
    public void onPayFinish(PaymentParams params) {
        // Cleared before the base class runs, so the one-second check in onResume sees no open
        // payment.
        paying = false;
        super.onPayFinish(params);
    }

    /**
     * Registers two PayManager callbacks. The privilege callback opens the app's settings-style
     * intent. The exit callback shows the vivo exit dialog on the UI thread.
     */
    public final void initSdkCallbacks(Context context) {
        ProcessInfoUtil.getAppIdentity(SdkCore.getInstance().getActivity());
        PayManager.getInstance()
                .setPendingPrivilegeCallback(new Runnable() {
                    @Override
                    public void run() {
                        launchPackageIntent();

                    }
                });

        PayManager.getInstance()
                .setOpenExitGameCallback(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 188),
                                StringDecoder.decode(new byte[]{}, 225));
                        SdkCore.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cancelling exit only logs. Confirming runs the game start
                                // callback and then kills all app processes.
                                VivoUnionSDK.exit(SdkCore.getInstance().getActivity(),
                                        new VivoExitCallback() {
                                            @Override
                                            public void onExitCancel() {
                                                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 96),
                                                        StringDecryptor.decodeString(new byte[]{}, 236));


                                            }

                                            @Override
                                            public void onExitConfirm() {
                                                DebugLog.d(StringDecoder.decode(new byte[]{}, 121),
                                                        StringDecryptor.decodeString(new byte[]{}, 238));

                                                // restartApp registers the game start callback as
                                                // killProcess on this process followed by
                                                // System.exit(0).
                                                PayManager.getInstance().runGameStartCallback();

                                                AppUtils.killAllProcesses(SdkCore.getInstance()
                                                        .getActivity());
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    @Override
    public void pay(Activity activity, PaymentParams payParam) {


        // paying is set before the init check, so the failure path goes through onPayFinish, which
        // clears it again.
        paying = true;
        if (!isInited()) {
            // An uninitialized channel finishes the payment at once with status -2, and
            // currentPayment is left as it was.
            payParam.setStatusCode(-2);
            onPayFinish(payParam);
            return;
        }

        // Must be assigned before PayOrderTask is constructed, because its constructor and
        // generateOrderId read currentPayment.
        currentPayment = payParam;
        PayOrderTask task = new PayOrderTask();
        task.startPay();


    }

    @Override
    public void reportUserGameInfo(String playerId, String roleName, int zoneId, String zoneName, String tag, String stageName, int vipLevel, int power, String playerGuildName) {
        // Only playerId, zoneId as a string, and roleName are forwarded. The other two role fields
        // are empty and the remaining arguments are ignored.
        VivoUnionSDK.reportRoleInfo(
                new VivoRoleInfo(playerId, "" + zoneId, roleName, "", ""));
    }

    /**
     * Starts an intent with a decoded action and an extra. Its URI is a decoded prefix, the
     * package name, a decoded middle part, and the package name again. This needs a non-null
     * SdkCore activity.
     */
    public final void launchPackageIntent() {
        Activity activity = SdkCore.getInstance().getActivity();

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 194));
        intent.setData(
                Uri.parse(StringDecoder.decode(new byte[]{}, 19) + activity.getPackageName()
                        + StringDecryptor.decodeString(new byte[]{}, 184)
                        + activity.getPackageName())
        );
        intent.putExtra(StringDecryptor.decodeString(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 38));
        activity.startActivity(intent);
    }

    /**
     * Handles one payment attempt. The constructor reads the keys and builds the order number.
     * startPay either asks for login or, after 500 ms, signs the parameters and calls payV2.
     */
    public class PayOrderTask {

        public String cpOrderNo;
        /**
         * Field initializers run before the constructor body, so appId is read from PayManager
         * first.
         */
        public String appId = PayManager.getInstance().getSignatureKey(StringDecoder.decode(new byte[]{}, 196));
        public String vivoSignature;
        /**
         * Used only as the signing key passed to SignUtil.sign. It is not placed in the signed
         * parameters.
         */
        public String appKey;
        public ProgressDialog progressDialog;

        public PayOrderTask() {
            PayManager.getInstance().getSignatureKey(StringDecoder.decode(new byte[]{}, 211));
            appKey = PayManager.getInstance().getSignatureKey(StringDecryptor.decodeString(new byte[]{}, 21));

            // 订单号
            cpOrderNo = generateOrderId();
            // Order numbers of 64 characters or more are cut to their first 60. For example, 70
            // becomes 60, while 63 is kept whole.
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }
            Double.parseDouble(formatAmount(currentPayment.getRetryCount()));
            String curOrderAmount = "" + currentPayment.getRetryCount();
            currentPayment.getSubject();
            currentPayment.getSubject();

            // Stays null until startPay, since the signature needs the complete parameter map.
            vivoSignature = null;

        }

        public void startPay() {

            // Reads the id that the onLogin callback saved from its closetime argument. An empty
            // value means no login has completed yet.
            String cacheId = loadOrderId();
            DebugLog.w(StringDecryptor.decodeString(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 116) + cacheId);
            if (TextUtils.isEmpty(cacheId)) {
                DebugLog.w(StringDecoder.decode(new byte[]{}, 207), StringDecryptor.decodeString(new byte[]{}, 34));
                // Marks the payment as waiting on login, so the onLogin callback in showUserCenter
                // builds a new PayOrderTask and calls startPay again.
                loginRequested = true;

                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 147),
                        StringDecryptor.decodeString(new byte[]{}, 95));
                EventAgent.getInstance()
                        .event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 252));
                VivoUnionSDK.login(SdkCore.getInstance().getActivity());
                return;
            }

            // 正常登录后
            progressDialog = ProgressDialog
                    .show(SdkCore.getInstance().getContext(), StringDecryptor.decodeString(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 91));

            String notifyUrl = Utils.buildNotifyUrl(StringDecryptor.decodeString(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 187));

            // The handler belongs to the calling thread. The dialog is dismissed and the order is
            // sent 500 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The stored id is read again when the task runs and sent as the ext uid.
                    String cp_extend_info = loadOrderId();

                    // This map is used only to compute the signature. The builder below must
                    // receive the same app id, order number, amount, subject, notify URL and ext
                    // info, or the signature no longer matches.
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecryptor.decodeString(new byte[]{}, 232), appId);
                    params.put(StringDecryptor.decodeString(new byte[]{}, 35), cpOrderNo);
                    // The amount is the retry count written as decimal text, in both the signed
                    // map and the builder.
                    params.put(StringDecryptor.decodeString(new byte[]{}, 196), "" + currentPayment.getRetryCount());
                    params.put(StringDecoder.decode(new byte[]{}, 36), currentPayment.getSubject());
                    params.put(StringDecoder.decode(new byte[]{}, 204), currentPayment.getSubject());
                    params.put(StringDecoder.decode(new byte[]{}, 248), notifyUrl);

                    JSONObject cp_jsonObject = new JSONObject();
                    // If a put fails, the exception is printed and the JSON built so far is used
                    // both in the signed map and in the builder.
                    try {
                        cp_jsonObject.put(StringDecoder.decode(new byte[]{}, 94), Utils.getExtValue());
                        cp_jsonObject.put(StringDecoder.decode(new byte[]{}, 92), Utils.getExtSubValue());
                        cp_jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 177), currentPayment.getRemark());
                        cp_jsonObject.put(StringDecoder.decode(new byte[]{}, 191), currentPayment.getPayUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    params.put(StringDecryptor.decodeString(new byte[]{}, 221), cp_jsonObject.toString());

                    DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 127),
                            StringDecryptor.decodeString(new byte[]{}, 10) + cp_jsonObject.toString());
                    // Signs the map with appKey after every entry has been added. Adding an entry
                    // after this line would leave it unsigned.
                    vivoSignature = SignUtil.sign(params, appKey);

                    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                    builder.setProductName(currentPayment.getSubject())
                            .setProductDesc(currentPayment.getSubject())
                            .setCpOrderNo(cpOrderNo)
                            .setNotifyUrl(notifyUrl)
                            .setOrderAmount("" + currentPayment.getRetryCount())
                            .setVivoSignature(vivoSignature)
                            .setAppId(appId).setExtInfo(cp_jsonObject.toString())
                            .setExtUid(cp_extend_info);

                    VivoPayInfo payInfo = builder.build();
                    DebugLog.i(StringDecryptor.decodeString(new byte[]{}, 109), StringDecryptor.decodeString(new byte[]{}, 230)
                            + payInfo.toMapParams().toString());
                    // The result comes back through payCallback, which maps it to a status and
                    // calls onPayFinish.
                    VivoUnionSDK.payV2(SdkCore.getInstance().getActivity(), payInfo, payCallback);

                }
            }, 500);
        }

        /**
         * Text varies by range. 1 to 9 and 10 to 99 each get their own decoded prefix before the
         * number. 100 and above are split into the quotient by 100, a decoded separator, and the
         * last two digits. For example, 1234 gives 12, separator, 3, 4, and 250 gives 2,
         * separator, 5, 0. Zero or negative gives a fixed decoded string.
         */
        public final String formatAmount(int retryCount) {
            String amount = "";

            if (retryCount > 0 && retryCount < 10) {

                amount = StringDecryptor.decodeString(new byte[]{}, 29) + retryCount;

            } else if (retryCount >= 10 && retryCount < 100) {
                amount = StringDecryptor.decodeString(new byte[]{}, 44) + retryCount;
            } else if (retryCount >= 100) {
                int hun = retryCount / 100;
                int dec = (retryCount % 100) / 10;
                int pen = (retryCount % 10);
                amount = hun + StringDecryptor.decodeString(new byte[]{}, 187) + dec + pen;
            } else {
                amount = StringDecoder.decode(new byte[]{}, 242);
            }

            return amount;
        }

    }

    /**
     * Run when the polling task is cancelled. It stops early when the context is not ready or
     * belongs to another start activity, and otherwise depends on flag C.
     */
    public final void startLoginFlow() {
        if (!ContextUtil.isReady(SdkCore.getInstance().getContext())) {
            DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 43),
                    StringDecoder.decode(new byte[]{}, 144));
            return;
        } else {
            // Checks the current SdkCore context against the configured and default start
            // activities. A mismatch skips the login.
            if (isForeignCaller(SdkCore.getInstance().getContext())) {
                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 118),
                        StringDecoder.decode(new byte[]{}, 77));
                return;
            }
        }

        boolean certificationResult = AppUtils.readFlagC();
        DebugLog.w(StringDecoder.decode(new byte[]{}, 146), StringDecryptor.decodeString(new byte[]{}, 106) + certificationResult);
        if (certificationResult) {
            DebugLog.d(StringDecoder.decode(new byte[]{}, 68),
                    StringDecryptor.decodeString(new byte[]{}, 168));
            EventAgent.getInstance()
                    .event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 159));

            // When flag C is on, starts the vivo login and schedules one recheck after 15 seconds.
            VivoUnionSDK.login(SdkCore.getInstance().getActivity());

            // 15s后仍未开始支付则再次登录
            MainHandler.getHandler().postDelayed(new Runnable() {
                public void run() {
                    // payStarted is set by either login callback in showUserCenter. If neither has
                    // fired, login is started one more time. There is a single delayed post, so
                    // there is no further retry.
                    if (!payStarted) {
                        DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 202),
                                StringDecoder.decode(new byte[]{}, 240));
                        VivoUnionSDK.login(SdkCore.getInstance().getActivity());
                    }
                }
            }, 15000L);
        } else {
            // When flag C is off, no login is started and a code 2 event is recorded instead.
            recordEvent(StringDecoder.decode(new byte[]{}, 78), 2);
        }
    }

    /**
     * Builds the order number in this order: the date in a decoded pattern, the last three
     * millisecond digits, four characters of a random hex-style value, two tags with decoded
     * separators, then the pay URL when one is set.
     */
    public final String generateOrderId() {

        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 33));
        final long ms = System.currentTimeMillis();

        String msStr = String.valueOf(ms);

        String orderNumber = "";
        orderNumber += dateFormat.format(new Date(ms));

        // 毫秒 3位
        orderNumber += msStr.substring(msStr.length() - 3, msStr.length());

        //随机字符串
        orderNumber += String.format(StringDecryptor.decodeString(new byte[]{}, 70), (long) new Random().nextInt() & 0xFFFFFFFFL).substring(0, 4);
        orderNumber += StringDecryptor.decodeString(new byte[]{}, 136);
        orderNumber += Utils.getOrderTag();
        orderNumber += StringDecoder.decode(new byte[]{}, 89);
        orderNumber += Utils.getOrderSubTag();
        // When a pay URL is set, it is appended after a separator. This can push the id past 64
        // characters and into the truncation in PayOrderTask.
        if (currentPayment.getPayUrl() != null && currentPayment.getPayUrl() != "") {
            orderNumber += StringDecryptor.decodeString(new byte[]{}, 47);
            orderNumber += currentPayment.getPayUrl();
        }
        return orderNumber;
    }

    /**
     * Returns false when the context's class name matches either the configured start activity or
     * the first matching activity of the package, and true otherwise. A null context is compared
     * as an empty name.
     */
    public final boolean isForeignCaller(Context context) {
        String notifyStartActivity = ConfigStore.getInstance().getStartActivity();
        String defaultStartActivity = findFirstActivity(context);

        String purchaseStartActivity;
        if (context != null) {
            purchaseStartActivity = context.getClass().getName();
        } else {
            purchaseStartActivity = "";
        }

        DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 155),
                StringDecryptor.decodeString(new byte[]{}, 249) + notifyStartActivity + StringDecryptor.decodeString(new byte[]{}, 168) + purchaseStartActivity + StringDecoder.decode(new byte[]{}, 255) + defaultStartActivity);
        // equals is called on the configured start activity, so ConfigStore must return a non-null
        // name. The default name may be null, since it is only an argument here.
        boolean match = notifyStartActivity.equals(purchaseStartActivity) || defaultStartActivity.equals(purchaseStartActivity);
        DebugLog.d(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 234) + match);
        return !match;
    }

    // 取本包内匹配该 Intent 的第一个 Activity 名
    public final String findFirstActivity(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(StringDecryptor.decodeString(new byte[]{}, 251), null);
        intent.addCategory(StringDecryptor.decodeString(new byte[]{}, 82));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : list) {
            DebugLog.d(StringDecoder.decode(new byte[]{}, 155), StringDecryptor.decodeString(new byte[]{}, 245) + resolveInfo);
        }
        // The package must declare at least one matching activity, because next() on an empty list
        // throws NoSuchElementException.
        ResolveInfo first = list.iterator().next();
        if (first != null) {
            return first.activityInfo.name;
        }
        return null;
    }

    /**
     * Returns early when a stored boolean is already true. Otherwise it logs an event and asks
     * vivo for channel info.
     */
    public final void fetchChannelInfo() {
        boolean notInit;

        notInit = MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 146), false);
        DebugLog.d(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 237) + notInit);

        if (notInit) {
            return;
        }

        DebugLog.d(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 68));
        EventAgent.getInstance()
                .event(SdkCore.getInstance().getContext(), StringDecryptor.decodeString(new byte[]{}, 117));

        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String openId) {
                // On any result, a boolean is stored as true and the open id is saved, even when
                // the id is empty.
                MmkvStore.putBoolean(StringDecryptor.decodeString(new byte[]{}, 82), true);
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 108), openId);
                DebugLog.d(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 99) + openId);
                // An empty open id stops here, so AccountManager is not updated and no event is
                // sent.
                if (TextUtils.isEmpty(openId)) {
                    return;
                }
                AccountManager.getInstance().setOpenId(openId);

                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 81), StringDecryptor.decodeString(new byte[]{}, 89));
                EventAgent.getInstance().event(
                        SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 15));


            }
        });
    }

    /**
     * Only registers the callback. It runs when PayManager invokes it, for example from the exit
     * confirmation in initSdkCallbacks.
     */
    public final void restartApp() {
        PayManager.getInstance().setGameStartCallback(new Runnable() {
            @Override
            public void run() {
                // Kills this process by pid, then calls System.exit(0).
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 177),
                StringDecryptor.decodeString(new byte[]{}, 161));
        // Only request code 10086 is handled. For it, data and its bundle extra must be non-null.
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(StringDecryptor.decodeString(new byte[]{}, 231));
            String cpOrderNumber = bundle.getString(StringDecoder.decode(new byte[]{}, 65));
            boolean isSuccess = bundle.getBoolean(StringDecoder.decode(new byte[]{}, 81));
            String resultStr = bundle.getString(StringDecryptor.decodeString(new byte[]{}, 112));
            bundle.getString(StringDecoder.decode(new byte[]{}, 167));

            // Uses the same statuses as payCallback: 0 on success, 2 when the result string
            // matches the decoded value, and 1 otherwise. Each path calls onPayFinish.
            if (isSuccess) {
                currentPayment.setStatusCode(0);
                currentPayment.setStatusMessage(StringDecryptor.decodeString(new byte[]{}, 143));
                onPayFinish(currentPayment);
                DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 37), StringDecryptor.decodeString(new byte[]{}, 0) + cpOrderNumber);
            } else {
                if (StringDecoder.decode(new byte[]{}, 166).equals(resultStr)) {
                    DebugLog.d(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 175) + cpOrderNumber);
                    currentPayment.setStatusCode(2);
                    currentPayment.setStatusMessage(StringDecryptor.decodeString(new byte[]{}, 27));
                } else {
                    DebugLog.d(StringDecoder.decode(new byte[]{}, 170), StringDecryptor.decodeString(new byte[]{}, 8) + cpOrderNumber);
                    currentPayment.setStatusCode(1);
                    currentPayment.setStatusMessage(StringDecryptor.decodeString(new byte[]{}, 197));
                }
                onPayFinish(currentPayment);

            }
        }

    }

    /**
     * Registers loginListener, then starts pollTask immediately and repeats it with a 200 ms delay
     * between runs. The future and the cancel callback are attached to the task after scheduling.
     */
    public final void startPolling() {

        SdkCore.getInstance().addResultCallback(loginListener);

        ScheduledFuture<?> future =
                scheduler.scheduleWithFixedDelay(
                        pollTask,
                        0L,
                        200L,
                        TimeUnit.MILLISECONDS);

        pollTask.setFuture(future);
        pollTask.setCallback(
                new CancellableTask.TaskCallback() {
                    @Override
                    public void onCancel() {
                        startLoginFlow();
                    }
                });
    }

    /**
     * 调用SDK登陆
     */
    public final void showUserCenter() {
        Activity currentActivity;
        currentActivity = SdkCore.getInstance().getActivity();
        // Login callbacks drive the payment flow. Both cancel and success set payStarted. A cancel
        // shows the tip dialog. A success stores the id that startPay checks.
        AccountManager.getInstance().login(currentActivity, new LoginListener() {
            @Override
            public void onCancel() {
                recordEvent(StringDecoder.decode(new byte[]{}, 169), 1);

                // Setting payStarted here also stops the 15-second retry login in startLoginFlow.
                payStarted = true;
                if (tipDialog == null) {
                    tipDialog = new LoginTipDialog(SdkCore.getInstance().getContext());
                }
                tipDialog.setListener(sdkCallback);
                tipDialog.show();
            }

            @Override
            public void onLogin(String msg, String closetime, String reason) {
                payStarted = true;
                if (!TextUtils.isEmpty(closetime) && !TextUtils.isEmpty(reason)) {
                    DebugLog.d(StringDecryptor.decodeString(new byte[]{}, 229),
                            StringDecoder.decode(new byte[]{}, 183));
                    EventAgent.getInstance()
                            .event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 251));
                }
                // Records a code 0 event and starts the real-name lookup before the id is stored
                // and any payment resumes.
                recordEvent(StringDecryptor.decodeString(new byte[]{}, 13), 0);
                queryRealName();

                // loadOrderId later returns this value. An empty closetime leaves startPay asking
                // for login again.
                saveOrderId(closetime);
                // loginRequested is not cleared here, so while it stays true, each later login
                // also starts a new PayOrderTask for currentPayment.
                if (loginRequested) {
                    // 走了部分支付流程后才弹出的登录
                    PayOrderTask task = new PayOrderTask();
                    task.startPay();
                }
            }

            @Override
            public void onLogout(int code) {
                // A logout only records a code 1 event. The stored id and any open payment are
                // left untouched.
                recordEvent(StringDecoder.decode(new byte[]{}, 46), 1);
            }
        });
    }

    public final void saveOrderId(String orderId) {
        // Saves the id under a decoded key in the default MMKV instance.
        MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 183), orderId);
    }

    public final String loadOrderId() {
        // Returns an empty string when nothing is stored under the decoded key. startPay and
        // queryMissedOrder both treat that as no login.
        return MmkvStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 44), "");
    }


}
