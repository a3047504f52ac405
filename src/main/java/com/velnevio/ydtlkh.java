/*
 * Bridges native code and the PayManager singleton, and most Java methods here forward a single
 * call to it. jfguwWZABIzcBtcegvx installs one PayChannelListener that first reports each status
 * or result to native methods, then fans it out to every entry in payListeners. uDyXXQVhqk and
 * wSTSxHHWpUUcPns notify the single payCallback and then either place an order or broadcast a
 * failure result. The state shared across calls is the static listener list and callback, so the
 * registration order decides who hears which events.
 */
package com.velnevio;

import app.crypto.strings.StringDecoder;
import app.bridge.stats.SdkCore;
import app.asset.loader.MainThreadRunner;
import app.dialog.PayManager;
import app.dialog.PaymentParams;
import app.dialog.SimInfoUtils;

import android.widget.Toast;

import com.pay.sdk.channel.PayChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ydtlkh {
    /**
     * Duplicates are kept, so a listener added twice receives each event twice. Because the list
     * is public, entries can bypass addPayListener, which is why both dispatch loops skip null
     * entries.
     */
    public static List<PayManager.PayChannelListener> payListeners = new ArrayList();
    /**
     * Holds a single callback that setPayCallback overwrites. Both order paths copy it into a
     * local before use.
     */
    public static PayManager.PayResultCallback payCallback;

    public static boolean BQGirD(String marketName) {
        return PayManager.getInstance().openMarket(marketName);
    }

    public static int EZSL() {
        return PayManager.getInstance().getMarketType();
    }

    public static void HplrMY(final String message) {
        // The toast is posted through MainThreadRunner, so callers on any thread can show it. The
        // duration value 0 is Toast.LENGTH_SHORT.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SdkCore.getInstance().getContext(), message, 0).show();
            }
        });
    }

    public static boolean IOFXnOmAH() {
        return PayManager.getInstance().isExitGame();
    }

    public static void IZiB(int orientation) {
        PayManager.getInstance().refreshPayConfig(orientation);
    }

    public static boolean LNeYIFPAftNiLcQyoh() {
        return PayManager.getInstance().isMoreGame();
    }

    public static void LjLbgytdD() {
        PayManager.getInstance().openMoreGame();
    }

    public static void dispatchPayResult(PaymentParams params) {
        notifyPayListeners(params);
    }

    private static void dispatchPaymentStatus(PayChannel orderInfo) {
        // An empty list returns at once. Otherwise every non-null listener receives onStatus, in
        // the order it was added.
        if (payListeners.isEmpty()) {
            return;
        }
        for (PayManager.PayChannelListener listener : payListeners) {
            if (listener != null) {
                listener.onStatus(orderInfo);
            }
        }
    }

    public static void addPayListener(PayManager.PayChannelListener listener) {
        if (listener == null) {
            return;
        }
        payListeners.add(listener);
    }

    public static void notifyPaymentStatus(PayChannel orderInfo) {
        dispatchPaymentStatus(orderInfo);
    }

    public static native void TMxAYoofph(String value);

    public static native void VfbcAclLYA(HashMap<String, String> params);

    public static native void XLhJWEhHQiMLcreBHi(HashMap<String, String> params);

    public static void QEYKNBunEnl(int payType) {
        PayManager.getInstance().setDefaultPayType(payType);
    }

    public static int QVGJsk() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public static void TtGBDvKIjX() {
        PayManager.getInstance().openExitGame();
    }

    // Expects at least nine separated fields; fields 2, 6 and 7 are integers.
    public static void eTGEMX(String rawOrder) {
        // Strings of nine characters or fewer are rejected before splitting, because nine fields
        // need at least eight separators.
        if (rawOrder == null || rawOrder.length() <= 9) {
            return;
        }
        // The limit of -1 keeps trailing empty fields, so a string that ends in empty fields still
        // counts all nine. Any fields beyond the ninth are ignored.
        String[] parts = rawOrder.split(StringDecoder.decode(new byte[]{-47}, 175), -1);
        if (parts.length < 9) {
            return;
        }
        // A non-numeric field 2, 6 or 7, or any exception thrown by reportGameInfo, is caught
        // here, so malformed input simply produces no report. The fields go to
        // lomhGOpmnPrnRBYrCKpZ in positional order, with the three parsed integers taking the int
        // parameters.
        try {
            int price = Integer.parseInt(parts[2]);
            int channel = Integer.parseInt(parts[6]);
            int payTypeValue = Integer.parseInt(parts[7]);
            lomhGOpmnPrnRBYrCKpZ(parts[0], parts[1], price, parts[3], parts[4], parts[5], channel, payTypeValue, parts[8]);
        } catch (Exception e) {
        }
    }

    public static void epXFhrloIJMm() {
        PayManager.getInstance().dismissProgressDialog();
    }

    public static void iJfScT(final int adType) {
        // resolvePayType is posted to the main thread rather than run on the caller's thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().resolvePayType(adType);
            }
        });
    }

    public static void jfguwWZABIzcBtcegvx() {
        // Without an application no listener is installed, so neither the native side nor
        // payListeners hear any later status or result.
        if (SdkCore.getInstance().getApplication() == null) {
            return;
        }
        PayManager.getInstance().setPayListener(new PayManager.PayChannelListener() {
            @Override
            public void onStatus(PayChannel orderInfo) {
                // The listener uses orderInfo without a null check, so it expects a non-null
                // order. Fee info reaches the native side only when it is present, while
                // payListeners are notified in every case.
                String feeInfo = orderInfo.getFeeInfoString();
                if (feeInfo != null) {
                    ydtlkh.rxDdMnIhbkrUz(orderInfo.getPayType(), feeInfo);
                }
                ydtlkh.notifyPaymentStatus(orderInfo);
            }

            @Override
            public void onResult(PaymentParams params) {
                // The native side receives the result as a HashMap before the Java listeners see
                // the PaymentParams.
                ydtlkh.XLhJWEhHQiMLcreBHi(PaymentParams.toHashMap(params));
                ydtlkh.dispatchPayResult(params);
            }
        });
    }

    public static native void jfjyhpODpu(String value);

    public static int jhMTFG() {
        return SimInfoUtils.getSimOperatorType(SdkCore.getInstance().getApplication());
    }

    public static native void yLwuNundGRdWyymmBwU(String event, int firstValue, int secondValue, String firstData, String secondData);

    public static native void rxDdMnIhbkrUz(int payType, String feeInfo);

    public static void jjQqIEHVUsOsJVOYfZ(boolean enabled) {
        // Only true changes the pay mode, to 1. Passing false leaves whatever mode was already
        // set.
        if (enabled) {
            PayManager.getInstance().setPayMode(1);
        }
    }

    public static void lWEIXNKwZQoKno() {
        PayManager.getInstance().showProgressDialog();
    }

    public static void lomhGOpmnPrnRBYrCKpZ(String orderId, String goodsName, int amount, String currency, String extraInfo, String callbackUrl, int retryCount, int flags, String sdkVersion) {
        PayManager.getInstance().reportGameInfo(orderId, goodsName, amount, currency, extraInfo, callbackUrl, retryCount, flags, sdkVersion);
    }

    public static void setPayCallback(PayManager.PayResultCallback callback) {
        payCallback = callback;
    }

    private static void notifyPayListeners(PaymentParams params) {
        if (payListeners.isEmpty()) {
            return;
        }
        for (PayManager.PayChannelListener listener : payListeners) {
            if (listener != null) {
                listener.onResult(params);
            }
        }
    }

    public static void uDyXXQVhqk(HashMap<String, String> map) {
        PaymentParams params = new PaymentParams(map);
        // The callback's onSuccess runs before the order is placed. The order is placed even when
        // no callback is set.
        PayManager.PayResultCallback callback = payCallback;
        if (callback != null) {
            callback.onSuccess(params);
        }
        PayManager.getInstance().payOrder(params);
    }

    public static void wSTSxHHWpUUcPns() {
        PayManager.PayResultCallback callback = payCallback;
        if (callback != null) {
            callback.onFailed();
        }
        // The failure path builds empty params with status -1 and sends them only to the Java
        // listeners' onResult. Unlike jfguwWZABIzcBtcegvx's onResult, it never reaches
        // XLhJWEhHQiMLcreBHi.
        PaymentParams params = new PaymentParams();
        params.setStatusCode(-1);
        notifyPayListeners(params);
    }

    public static native void dvODpW();

    public static boolean qlkXPDTclihGABStQI() {
        return PayManager.getInstance().openAppraise();
    }
}
