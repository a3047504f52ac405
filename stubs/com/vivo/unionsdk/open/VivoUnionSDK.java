// Stand-in for vivo union SDK's public entry point com.vivo.unionsdk.open.VivoUnionSDK.
// No vivo service behind it; every answer is posted to the main thread:
// - login is a local guest sign-in stand-in: it signs in one guest account per install (a random openId kept in
//   the app's preferences, name "vivo-guest", a local placeholder token) through the registered account callback;
// - a payment always ends unpaid: the pay callback gets -1 (cancelled by the user) with the order's numbers;
// - exit confirms at once (no exit dialog); the real-name query answers "not verified, age unknown";
// - channel info is empty; a missed-order query finds no missed orders.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class VivoUnionSDK {

    private static final String PREFS = "vivo_union_standin";
    private static final String KEY_OPEN_ID = "guest_open_id";
    private static final String GUEST_NAME = "vivo-guest";
    private static final String GUEST_TOKEN = "standin-token";
    private static final int PAY_CANCELLED = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static boolean privacyAgreed;
    private static VivoRoleInfo roleInfo;
    private static final List<String> completedOrders = new ArrayList<>();

    private VivoUnionSDK() {
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(final Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        if (callback == null || activity == null) {
            return;
        }
        final String openId = guestOpenId(activity);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoAccountLogin(GUEST_NAME, openId, GUEST_TOKEN);
            }
        });
    }

    private static String guestOpenId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = sp.getString(KEY_OPEN_ID, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_OPEN_ID, openId).apply();
        }
        return openId;
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (callback == null) {
            return;
        }
        final OrderResultInfo result = new OrderResultInfo.Builder()
                .cpOrderNumber(payInfo == null ? null : payInfo.getCpOrderNo())
                .productPrice(payInfo == null ? null : payInfo.getOrderAmount())
                .transNo(payInfo == null ? null : payInfo.getTransNo())
                .resultCode(PAY_CANCELLED)
                .build();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(PAY_CANCELLED, result);
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void queryMissOrderResult(String cpOrderNumber) {
        final MissOrderEventHandler handler = missOrderHandler;
        if (handler == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.process(new ArrayList<OrderResultInfo>());
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos) {
        reportOrderComplete(transNos, false);
    }

    public static synchronized void reportOrderComplete(List<String> transNos, boolean sandbox) {
        if (transNos != null) {
            completedOrders.addAll(transNos);
        }
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoSucc(false, 0);
            }
        });
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        });
    }
}
