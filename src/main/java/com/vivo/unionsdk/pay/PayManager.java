/*
 * Runs one payment at a time through a shared singleton. pay or payWithFlag clears the previous
 * payment's state and stores the callback and payment info. It then builds a parameter map from
 * the payment info, the stored account credentials, the package version and the sandbox flag,
 * turns that map into a URL, marks the payment as in progress and opens the URL through
 * LoginManager. setPayResult only records an outcome. finishPay delivers that outcome to the
 * callback and then clears the state, but first skips one call for each earlier resumePay.
 * Credentials from parseOrderInfo or setOrderInfo must be set before paying to be sent.
 */
package com.vivo.unionsdk.pay;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.network.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * 支付工具类
 */
public class PayManager {
    /**
     * Created lazily by getInstance; every field below is process-wide, so starting a second
     * payment overwrites the first one's callback, info and URL.
     */
    private static PayManager instance;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private String payUrl;
    /**
     * Set just before the pay page opens and cleared by reset, which finishPay calls after
     * delivering the result.
     */
    private boolean paying;
    /**
     * Stays null until setPayResult runs; finishPay then builds a result with code -1 in its
     * place.
     */
    private OrderResultInfo payResult;
    /**
     * Number of upcoming finishPay calls to ignore; each resumePay adds one and each ignored
     * finishPay removes one.
     */
    private int resumeCount;
    /**
     * Read by addOrderInfoParams; reset leaves it in place, so it carries over between payments
     * until clear or a new parse or set replaces it.
     */
    private AccountInfo orderInfo;
    /**
     * Read only while a URL is built, so changing it affects the next payment, not one already
     * open.
     */
    private boolean sandbox;

    public static synchronized PayManager getInstance() {
        if (null == instance) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment state; payCallback, orderInfo and sandbox keep their values, and
     * payCallback is replaced by the next payment.
     */
    private void reset() {
        paying = false;
        payResult = null;
        payUrl = null;
        payInfo = null;
        resumeCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Also drops the credentials, so the next payment URL carries no account entries.
     */
    public void clear() {
        reset();
        orderInfo = null;
    }

    private void reportPayStatus(Context context) {
        String[] eventParams = new String[]{};
        ReportHelper.reportEvent(context, StringDecryptor.decrypt(new byte[]{}, 178), eventParams);
    }

    public void parseOrderInfo(String jsonStr) {
        orderInfo = CookieHelper.parseAccountInfo(jsonStr);
    }

    public void setOrderInfo(RequestParams requestParams) {
        if (requestParams == null) {
            return;
        }
        // The same identifier is passed as both of the first two AccountInfo arguments, with the
        // validity flag third; the request is also handed on to LoginManager.
        orderInfo = new AccountInfo(requestParams.getIdentifier(), requestParams.getIdentifier(), requestParams.isValid());
        LoginManager.getInstance().setLoginInfo(requestParams);
    }

    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        // Resetting first stops a stale result or resume count from an earlier payment reaching
        // this payment's finishPay.
        reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        ReportHelper.reportPayment(activity, payInfo);
        // 组装支付相关参数key、value
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 176), StringDecryptor.decrypt(new byte[]{}, 110));
        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 50), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 217), productDesc);
        params.put(StringDecryptor.decrypt(new byte[]{}, 186), StringDecryptor.decrypt(new byte[]{}, 198));
        // 拼接透传参数
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 136));
        } else {
            params.put(StringDecryptor.decrypt(new byte[]{}, 163), StringDecryptor.decrypt(new byte[]{}, 169));
        }
        // Runs after the earlier puts, so a credential entry with the same key would replace the
        // earlier value.
        addOrderInfoParams(params);
        // 获取包版本号
        String packageVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 220), packageVersion);
        params.put(StringDecryptor.decrypt(new byte[]{}, 161), StringDecryptor.decrypt(new byte[]{}, 10));
        params.put(StringDecryptor.decrypt(new byte[]{}, 73), sandbox ? StringDecryptor.decrypt(new byte[]{}, 30) : StringDecoder.decode(new byte[]{}, 95));
        // 将附加参数中的指定值添加到参数里
        Map<String, String> extraMap = payInfo.getExtraMap();
        // The value is copied only when the extra map holds that key; a null value in the map is
        // still put.
        if (extraMap != null && extraMap.containsKey(StringDecryptor.decrypt(new byte[]{}, 232))) {
            String extraValue = extraMap.get(StringDecoder.decode(new byte[]{}, 214));
            params.put(StringDecryptor.decrypt(new byte[]{}, 245), extraValue);
        }

        // paying becomes true after the URL is built and before the page opens, so isPaying
        // already reports true while the page is showing.
        payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 160), params);
        paying = true;
        LoginManager.getInstance().openUrl(activity, payUrl, 1);
        reportPayStatus(activity.getApplicationContext());
    }

    /**
     * Adds nothing when there are no credentials; otherwise each getter's value is put as is, even
     * if null.
     */
    private void addOrderInfoParams(Map<String, String> params) {
        if (params == null || orderInfo == null) {
            return;
        }
        String openId = orderInfo.getOpenId();
        params.put(StringDecryptor.decrypt(new byte[]{}, 72), openId);
        String authToken = orderInfo.getAuthToken();
        params.put(StringDecryptor.decrypt(new byte[]{}, 9), authToken);
        String accessToken = orderInfo.getAccessToken();
        params.put(StringDecryptor.decrypt(new byte[]{}, 134), accessToken);
    }

    /**
     * Same flow as pay, with nFlag also sent as text (for example 3 becomes "3"), and without the
     * step that copies from the extra map.
     */
    public void payWithFlag(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int nFlag) {
        reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        ReportHelper.reportPayment(activity, payInfo);
        // 组装支付相关参数key、value
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 209), StringDecryptor.decrypt(new byte[]{}, 142));
        String flag = String.valueOf(nFlag);
        params.put(StringDecoder.decode(new byte[]{}, 172), flag);
        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecryptor.decrypt(new byte[]{}, 45), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 183), productDesc);
        params.put(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 244));
        // 拼接透传参数
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 124));
        } else {
            params.put(StringDecryptor.decrypt(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 85));
        }

        addOrderInfoParams(params);

        // 获取包版本号
        String packageVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecryptor.decrypt(new byte[]{}, 142), packageVersion);
        params.put(StringDecoder.decode(new byte[]{}, 138), StringDecryptor.decrypt(new byte[]{}, 117));
        params.put(StringDecoder.decode(new byte[]{}, 202), sandbox ? StringDecoder.decode(new byte[]{}, 155) : StringDecryptor.decrypt(new byte[]{}, 187));

        payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 202), params);
        paying = true;
        LoginManager.getInstance().openUrl(activity, payUrl, 1);
        reportPayStatus(activity.getApplicationContext());
    }

    /**
     * 重新打开支付页面，并记录一次需跳过的结束处理
     */
    public void resumePay(Activity activity) {
        // Reopens the page only while a payment is in progress. Example: after one resume,
        // resumeCount is 1; the next finishPay lowers it to 0 and returns, and the finishPay after
        // that delivers the result.
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            resumeCount++;
            LoginManager.getInstance().openUrl(activity, payUrl, 1);
        }
    }

    /**
     * Ignored when no payment is in progress; it stores the outcome without calling back, and a
     * later call overwrites an earlier one.
     */
    public void setPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo == null || payCallback == null) {
            return;
        }
        String log = StringDecoder.decode(new byte[]{}, 144) + resultCode + StringDecoder.decode(new byte[]{}, 12) + cpOrderNo + StringDecryptor.decrypt(new byte[]{}, 53) + transNo;
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 252), log);
        payResult = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    public void finishPay(Context context) {
        if (resumeCount > 0) {
            resumeCount--;
            return;
        }
        // With no reported result, the callback gets code -1 together with the order's own
        // transaction number, order number and amount.
        if (payResult == null) {
            payResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // The result code is passed twice, once as its own argument and once inside the result
        // object.
        payCallback.onVivoPayResult(payResult.getResultCode(), payResult);
        // Reports the payment info's transaction number rather than the one in the result.
        reportResult(context, payResult.getResultCode(), payInfo.getTransNo());
        String log = StringDecryptor.decrypt(new byte[]{}, 89) + payResult.getResultCode() + StringDecoder.decode(new byte[]{}, 231) + payResult.getTransNo();
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 4), log);
        // Resetting after the callback leaves the state clear for the next payment.
        reset();
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        String[] eventParams = new String[]{StringDecoder.decode(new byte[]{}, 56), String.valueOf(resultCode), transNo};
        ReportHelper.reportEvent(context, StringDecryptor.decrypt(new byte[]{}, 104), eventParams);
    }

    /**
     * Takes effect at the next pay or payWithFlag call.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

}
