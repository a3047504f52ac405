/*
 * Connects the vivo union SDK's account, missing-order and privacy calls to the app through one
 * shared manager. The manager keeps the open id, a stored login listener and a queue of callbacks
 * waiting for that id. login registers an SDK callback that passes login, cancel and logout events
 * on. requestAccount queues a caller, and dispatchResult later answers and clears the whole queue.
 * agreePrivacy tells the SDK about consent only once the core reports that privacy was accepted.
 */
package O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.account;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.sdk.base.common.api.account.callback.LoginListener;
import app.callback.StringCallback;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.asset.loader.MmkvStore;
import app.bridge.stats.SdkCore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 账号信息登录管理类
 */
public class AccountManager {
    /**
     * Created lazily by getInstance, but the constructor is public, so other instances can also be
     * made.
     */
    public static AccountManager instance;
    public LoginListener listener;
    /**
     * Callbacks waiting for the open id. Copy-on-write lets dispatchResult remove entries while it
     * loops over its snapshot.
     */
    public CopyOnWriteArrayList<StringCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Written by setOpenId and dispatchResult in this class; the login callback does not write it.
     */
    public String openId;
    /**
     * Becomes true once the SDK has been told of consent and is never reset here, so later
     * agreePrivacy calls return early.
     */
    public boolean privacyAgreed;

    /**
     * Returns the shared manager and creates it on the first call.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                instance = new AccountManager();
            }

        }
        return instance;
    }

    /**
     * 注册 vivo 账号登录回调，并把结果转发给监听器
     */
    public void login(final Activity activity, final LoginListener listener) {
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 232));
        // Each event goes first to the listener argument and then to the stored listener field
        // when that is set; if both are the same object, it is called twice.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {// 注册账号登录回调

            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                // The open id received here is only logged and forwarded; requestAccount gets its
                // value from setOpenId or from the stored fallback.
                String msg = StringDecoder.decode(new byte[]{}, 45) + openId;
                DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 115), msg);
                AccountInfo assistantAccInfo = new AccountInfo();
                assistantAccInfo.setUserId(openId);
                assistantAccInfo.setToken(authToken);
                assistantAccInfo.setName(name);
                toAccountInfo(assistantAccInfo);
                if (listener != null) {
                    listener.onLogin(name, openId, authToken);
                }
                if (getListener(AccountManager.this) != null) {
                    getListener(AccountManager.this).onLogin(name, openId, authToken);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 74), StringDecryptor.decodeString(new byte[]{}, 60));
                if (listener != null) {
                    listener.onCancel();
                }
                if (getListener(AccountManager.this) != null) {
                    getListener(AccountManager.this).onCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int errorCode) {
                // The SDK's logout code is passed to both listeners unchanged.
                String msg = StringDecryptor.decodeString(new byte[]{}, 34) + errorCode;
                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 111), msg);
                if (listener != null) {
                    listener.onLogout(errorCode);
                }
                if (getListener(AccountManager.this) != null) {
                    getListener(AccountManager.this).onLogout(errorCode);
                }
            }
        });
    }

    /**
     * Returns its argument as it is.
     */
    public static AccountInfo toAccountInfo(AccountInfo app) {
        return app;
    }

    public AccountManager() {
    }

    /**
     * Static accessor that the anonymous SDK callbacks use to read the stored listener.
     */
    public static LoginListener getListener(AccountManager manager) {
        return manager.listener;
    }

    public static String getOpenId(AccountManager manager) {
        return manager.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }


    /**
     * Queues the callback once, ignoring duplicates. When the stored flag (default false) is true,
     * the current id is dispatched at once; otherwise dispatch waits 2000 ms. Either path answers
     * every queued callback, not just this one.
     */
    public void requestAccount(final StringCallback stringCallback) {
        if (!callbacks.contains(stringCallback)) {
            callbacks.add(stringCallback);
        }
        boolean openId = MmkvStore.getBoolean(StringDecryptor.decodeString(new byte[]{}, 40), false);
        if (openId) {
            dispatchResult(this.openId);
        } else {
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the id when the delay ends, so an id set during the wait is the one
                    // used.
                    dispatchResult(getOpenId(AccountManager.this));
                }
            }, 2000L);
        }

    }


    /**
     * 注册漏单监听方法
     * 注册漏单监听器，可以监听漏单的处理
     */
    public void registerMissOrderHandler(Context context) {
        // Any Throwable from registration is caught and logged, so the caller keeps going.
        try {
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 206), StringDecryptor.decodeString(new byte[]{}, 139));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> list) {
                    DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 123), StringDecryptor.decodeString(new byte[]{}, 1) + list);
                    // A null or empty list reports nothing.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // 处理订单的逻辑代码
                    List<String> transList = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            // 上报完成数据需要当前转账订单号参数
                            String msg = StringDecoder.decode(new byte[]{}, 7) + list.get(i).getCpOrderNumber();
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 143), msg);
                            // Only orders with a non-empty product price have their transaction
                            // number reported. For example, three orders where one has an empty
                            // price give a list of two.
                            if (!TextUtils.isEmpty(list.get(i).getProductPrice())) {
                                transList.add(list.get(i).getTransNo());
                            }
                        }
                    }
                    String msg = StringDecryptor.decodeString(new byte[]{}, 53) + transList.size();

                    DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 223), msg);
                    // Called even when no order qualified, in which case the list is empty.
                    VivoUnionSDK.reportOrderComplete(transList);
                }
            });
        } catch (Throwable e) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 108) + e);
        }
    }

    /**
     * Uses the given id, or the persisted one (default empty string) when the given id is null or
     * empty. It then calls each queued callback with that id and removes it, so each queued
     * request is answered once per dispatch.
     */
    public void dispatchResult(String openId) {
        this.openId = openId;
        if (openId == null || openId.isEmpty()) {
            this.openId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 64), "");
        }
        if (callbacks == null) {
            return;
        }
        for (StringCallback callback : callbacks) {
            if (callback != null) {
                callback.onResult(this.openId);
            }
            // Removal runs even for a null entry, which clears it from the queue.
            callbacks.remove(callback);
        }

    }

    /**
     * Does nothing after the first successful call, because privacyAgreed stays true.
     */
    public void agreePrivacy(final Context context) {
        if (privacyAgreed) {
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 239), StringDecryptor.decodeString(new byte[]{}, 171));
            return;
        }
        // When this is false nothing is recorded, so a later call checks again.
        boolean locationPrivacyAccepted = SdkCore.getInstance().isPrivacyAccepted();

        String msg = StringDecoder.decode(new byte[]{}, 37) + locationPrivacyAccepted;

        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 80), msg);
        if (locationPrivacyAccepted) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 30), StringDecryptor.decodeString(new byte[]{}, 59));
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }
}
