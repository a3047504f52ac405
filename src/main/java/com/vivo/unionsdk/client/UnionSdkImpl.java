/*
 * Implements the SDK client on top of BaseSdkClient. initSdk first lets the base class decide
 * whether this process matches; only then does it store the context and appId, set up the login
 * manager and plugin registry, record the start time and send a startup report. Login, pay and
 * account calls are passed to LoginManager and PayManager, while several other entry points answer
 * their callbacks at once with fixed values. Missed-order handling needs this order of calls:
 * initSdk stores the context, registerOrderResultEventHandler creates the order manager, and only
 * then can queryOrderResult and reportOrderComplete reach it. The exit dialog's confirm button
 * reports how long the SDK ran since initSdk.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.network.CookieHelper;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * sdk实现类
 *
 */
public class UnionSdkImpl extends BaseSdkClient {

    /**
     * Created by registerOrderResultEventHandler and null until then; queryOrderResult throws
     * while it is null, and reportOrderComplete returns quietly.
     */
    private MissOrderManager orderHandler;
    /**
     * Set only by a successful initSdk; the order manager, toast and report calls all read this
     * stored context, not the one passed to them.
     */
    private Context          context;
    private String           appId;
    /**
     * Start time in milliseconds; exit subtracts it from the current time. If initSdk returned
     * early it stays 0, and the reported runtime is then the raw current time.
     */
    private long             initTime;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo,
        SdkInitCallback sdkInitCallback, final InitCallback callback) {
        // The base call must come first: processMismatch and this.configInfo, both read below, are
        // inherited fields.
        super.initSdk(context, appId, configInfo, sdkInitCallback, callback);
        // On a mismatched process, log and stop, leaving context, appId and initTime unset for the
        // rest of this object's life.
        if (processMismatch) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 189));
            return;
        }
        // The login manager gets the base class's configInfo field, not the configInfo parameter.
        LoginManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(context);
        initTime = System.currentTimeMillis();
        // Startup report: the init timestamp plus two fixed decoded entries, sent with tag 1 and
        // this app's package name.
        HashMap<String, String> satInfo = new HashMap<String, String>();
        satInfo.put(StringDecoder.decode(new byte[]{}, 162), String.valueOf(initTime));
        satInfo.put(StringDecryptor.decodeString(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 46));
        satInfo.put(StringDecryptor.decodeString(new byte[]{}, 83),
                StringDecoder.decode(new byte[]{}, 39));
        ReportHelper.reportWithTag(satInfo, this.context, 1, this.context.getPackageName(), null);
    }


    @Override
    public RequestParams getUserInfo(String appId) {
        // The appId argument is ignored; the login manager's current login info is returned.
        return LoginManager.getInstance().getLoginInfo();
    }


    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // jumpTo ignores jumpType for every value and only shows a short toast in the context
        // stored by initSdk.
        Toast.makeText(this.context, StringDecryptor.decodeString(new byte[]{}, 165), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void registerAccountCallback(Activity context, VivoAccountCallback accountCallback) {
        LoginManager.getInstance().registerCallback(context, accountCallback);
    }


    @Override
    public void login(Activity activity) {
        // Login work runs off the caller's thread; the task keeps this client and the activity.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    /**
     * 支付
     */
    @Override
    public void payV2(final Activity activity, final VivoPayInfo rechargeInfo, final VivoPayCallback callback) {
        // Payment is passed straight to PayManager with the caller's activity and callback.
        PayManager.getInstance().pay(activity, rechargeInfo, callback);
    }


    @Override
    @Deprecated
    public void fillRealNameInfo(final Activity context,
        FillRealNameCallback callback) {
        // 这个接口已经不再使用了
    }


    @Override
    public void getRealNameInfo(final Activity context,
        final VivoRealNameInfoCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The token and openId are read from order info parsed under the shared account key, then
        // the general account parameters are added.
        RequestParams orderInfo = CookieHelper.parseOrderInfo(UrlConstants.sAccountKey);
        String token = orderInfo.getToken();
        params.put(StringDecoder.decode(new byte[]{}, 34), token);
        String openId = orderInfo.getOpenId();
        params.put(StringDecryptor.decodeString(new byte[]{}, 120), openId);
        UrlHelpers.appendAccountGeneralParams(context, params);
        String url = StringDecryptor.decodeString(new byte[]{}, 171);
        // Success means result code 200 and an age other than -1. Example: code 200 with age 18
        // calls onGetRealNameInfoSucc(true, 18), while code 200 with age -1 or code 500 calls
        // onGetRealNameInfoFailed. A load error also ends in the failed callback.
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult params) {
                // The cast holds because the parser below only ever returns a RealNameResult.
                RealNameResult result = (RealNameResult) params;
                int age = result.getAge();
                if (result.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError params) {
                callback.onGetRealNameInfoFailed();
            }
        };
        DataRequester.requestData(url, params, listener, new DataParser() {
            @Override
            public boolean ignorResultCodeCheck() {
                // The requester is told to skip its result-code check, so the 200 test in
                // RealNameResult.isSuccess does that job instead.
                return true;
            }

            @Override
            public DataResult parseData(JSONObject response) {
                RealNameResult realNameResult = new RealNameResult();
                realNameResult.setResultCode(JsonParser.getInt(response, StringDecryptor.decodeString(new byte[]{}, 254)));
                realNameResult.setAge(JsonParser.getInt(response, StringDecryptor.decodeString(new byte[]{}, 123)));
                return realNameResult;
            }
        });
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback accountCallback) {
        // Every request reports failure with empty strings.
        accountCallback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler is rejected with an exception; any other handler is told at once that the
        // feature is off, with code 4.
        if (handler == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 181));
        }
        handler.onSecretaryEnable(false, 4);
    }

    /**
     * @see BaseSdkClient#registerOrderResultEventHandler(Context, MissOrderEventHandler)
     */
    @Override
    public void registerOrderResultEventHandler(final Context context, MissOrderEventHandler callback) {
        // Returning here leaves orderHandler null, so a later queryOrderResult throws.
        if (processMismatch) {
            // 不走其它初始化流程
            return;
        }
        // Needs the context stored by initSdk, so initSdk must have run in a matching process.
        if (this.context == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 75));
        }
        orderHandler = new MissOrderManager(this.context, callback);
        // Each registration also turns on the pay manager's sandbox flag.
        PayManager.getInstance().setSandbox(true);

    }

    @Override
    public void queryOrderResult(final String appId) {
        // registerOrderResultEventHandler must have run first.
        if (orderHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 121));
        }
        // 这里需要保证该方法需要执行在主线程
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Passes both the caller's appId and the one stored by initSdk.
                orderHandler.requestMissOrders(appId, UnionSdkImpl.this.appId);
            }
        });
        // The event is sent from the calling thread, apart from the query posted above.
        ReportHelper.reportEvent(context, StringDecryptor.decodeString(new byte[]{}, 202),
                new String[]{StringDecoder.decode(new byte[]{}, 208)});
    }

    @Override
    public void exit(Activity context, final VivoExitCallback callback) {
        // With a null activity or callback there is no dialog and no callback.
        if (context == null || callback == null) {
            return;
        }
        // The dialog is not cancelable, and setCanceledOnTouchOutside(false) below also blocks
        // outside taps, so the user must press one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(StringDecryptor.decodeString(new byte[]{}, 163));
        builder.setNegativeButton(StringDecryptor.decodeString(new byte[]{}, 191), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and notifies the caller; nothing is cleared or
                // reported.
                dialog.cancel();
                callback.onExitCancel();
            }
        });
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 11), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callback.onExitConfirm();
                // On confirm, pay state is cleared and an exit report is sent with the current
                // time and the runtime. Example: initTime 1000 and confirm at 61000 give runtime
                // "60000".
                PayManager.getInstance().clear();
                long time = System.currentTimeMillis() - UnionSdkImpl.this.initTime;
                HashMap<String, String> satInfo = new HashMap<String, String>();
                String curTime = String.valueOf(System.currentTimeMillis());
                satInfo.put(StringDecoder.decode(new byte[]{}, 214), curTime);
                satInfo.put(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 70));
                String runtime = String.valueOf(time);
                satInfo.put(StringDecoder.decode(new byte[]{}, 229), runtime);
                ReportHelper.reportWithTag(satInfo, UnionSdkImpl.this.context, 1,
                        UnionSdkImpl.this.context.getPackageName(), null);
            }
        }).setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        // Every query reports status 3.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void recharge(final Activity activity, final VivoRechargeInfo info,
        final VivoPayCallback callback) {
        // Recharge is not carried out; every call reports -11 with null data.
        callback.onVivoPayResult(-11, null);
    }

    /**
     * Holds the real-name lookup result; the private constructor means only this outer class,
     * through its parser, creates one.
     */
    public static class RealNameResult extends DataResult {
        public int resultCode;
        public int age;

        private RealNameResult() {
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return age;
        }

        public boolean isSuccess() {
            // Example: resultCode 200 with age 20 is success; resultCode 200 with age -1, or
            // resultCode 0 with any age, is failure.
            if (resultCode != 200 || age == -1) {
                return false;
            } else {
                return true;
            }
        }

    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo rechargeInfo,
        VivoPayCallback callback, int channel) {
        // Same as payV2, but the channel value is passed on to PayManager.payWithFlag.
        PayManager.getInstance().payWithFlag(activity, rechargeInfo, callback, channel);
    }

    @Override
    public void reportOrderComplete(final List<String> transNos,boolean sandbox) {
        // Unlike queryOrderResult, a missing order handler makes this a silent no-op, with no
        // report sent.
        if(orderHandler == null){
            return;
        }
        // 这里需要保证该方法需要执行在主线程
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.reportOrders(transNos, appId);
            }
        });
        // Joins the transaction numbers with a decoded separator between them, never after the
        // last; an empty list gives an empty string.
        StringBuilder orderTnSb = new StringBuilder();
        for(int i = 0; i < transNos.size(); i++){
            orderTnSb.append(transNos.get(i));
            if(i < transNos.size() - 1){
                orderTnSb.append(StringDecoder.decode(new byte[]{}, 215));
            }
        }
        // Checks on the calling thread whether any of these numbers is known to the order handler;
        // the result picks one of two decoded report values.
        boolean isMiss = orderHandler.containsAnyTransNo(transNos);
        // The event is skipped when the joined string is empty, as with an empty list.
        if(!TextUtils.isEmpty(orderTnSb.toString())) {
            ReportHelper.reportEvent(context,
                    StringDecryptor.decodeString(new byte[]{}, 127),
                    isMiss ? StringDecoder.decode(new byte[]{}, 29) : StringDecryptor.decodeString(new byte[]{}, 115) , orderTnSb.toString());
        }
    }
}
