/*
 * Stores each account's cookie string in encrypted form through CookieEncryptUtil, and later
 * writes a chosen account's cookies into the WebView CookieManager. saveAccountCookie encrypts the
 * string and records the account as the last one used. syncCookies picks an account from request
 * parameters parsed by CookieHelper, falling back to that last account, decrypts its cookie
 * string, splits it with parseCookieMap and sets each pair on one fixed domain. All methods share
 * a static application context that only getInstance(Context) assigns, so that call must come
 * before any instance method.
 */
package com.vivo.unionsdk.auth;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.network.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * Cookie sync manager implementation.
 * Handles secure storage and retrieval of session data.
 */
public class CookieSync {
    /**
     * Overwritten on every getInstance(Context) call and read by the save, sync and last-account
     * methods.
     */
    private static Context appContext;

    public static CookieSync getInstance(Context context) {
        // Keeping the application context rather than the caller's context stops this static field
        // from holding a shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    private CookieSync() {
    }

    /**
     * Holds the singleton instance.
     */
    public static final class InstanceHolder {
        private static final CookieSync INSTANCE = new CookieSync();

        public static CookieSync getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Splits the string into pairs on one decoded separator and each pair on another, keeping only
     * pairs that give exactly two parts, with the key trimmed and the value left as is. A null or
     * empty input yields an empty map, and a repeated key keeps its last value. Because
     * String.split drops trailing empty strings, a pair with an empty value gives one part and is
     * skipped, as is a pair whose value contains the second separator.
     */
    private static Map<String, String> parseCookieMap(String cookieStr) {
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return cookieMap;
        }
        String[] pairs = cookieStr.split(StringDecoder.decode(new byte[]{}, 178));
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] kv = pair.split(StringDecoder.decode(new byte[]{}, 160));
                if (kv.length == 2) {
                    cookieMap.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return cookieMap;
    }

    /**
     * Save cookie for multi-account.
     *
     * @param requestParams The auth request parameters.
     * @param cookieString  Cookie string to save.
     * @return True if saved successfully.
     */
    public boolean saveAccountCookie(RequestParams requestParams, String cookieString) {
        String account = requestParams != null ? requestParams.getIdentifier() : null;
        // A null RequestParams, an empty identifier or an empty cookie returns false without
        // touching storage.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(cookieString)) {
            return false;
        }
        boolean result = false;
        try {
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, account, cookieString);
            // This runs whatever encrypt returned, so the account becomes the last one even if
            // encryption reported false; only an exception skips it.
            CookieEncryptUtil.updateLastAccount(appContext, account);
            result = encrypted;
        } catch (Exception e) {
            String errorMsg = StringDecryptor.decodeString(new byte[]{}, 40) + e.toString();
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 150), errorMsg);
        }
        return result;
    }

    /**
     * Sync cookies to web view.
     *
     * @param completionListener Callback when sync is complete.
     */
    public void syncCookies(CompletionCallback completionListener) {
        // With no listener nothing is synced at all.
        if (completionListener == null) {
            return;
        }
        String account = null;
        // When parsing yields null, the account stays null and the method completes at once below.
        RequestParams requestParams = CookieHelper.parseOrderInfo(StringDecoder.decode(new byte[]{}, 2));
        if (requestParams != null) {
            account = requestParams.getIdentifier();
            if (TextUtils.isEmpty(account)) {
                // An empty identifier falls back to the stored last account, and that account is
                // also passed to LoginManager's login event report.
                account = CookieEncryptUtil.getLastAccount(appContext);
                String logMsg = StringDecryptor.decodeString(new byte[]{}, 150) + account;
                LOG.i(StringDecoder.decode(new byte[]{}, 125), logMsg);
                LoginManager.getInstance().reportLoginEvent(account);
            }
        }
        if (TextUtils.isEmpty(account)) {
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 123), StringDecryptor.decodeString(new byte[]{}, 41));
            completionListener.onComplete();
            return;
        }
        // The finally block makes sure onComplete runs on every path from here, including the
        // early return for an empty decrypted string and any exception.
        try {
            String cookieString = CookieEncryptUtil.decrypt(appContext, account);
            if (TextUtils.isEmpty(cookieString)) {
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookieMap = parseCookieMap(cookieString);
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                CookieManager m = CookieManager.getInstance();
                String domain = StringDecoder.decode(new byte[]{}, 157);
                // Each pair is rejoined as key, decoded separator, value, and all of them are set
                // on the same decoded domain.
                String cookieItem = entry.getKey() + StringDecoder.decode(new byte[]{}, 110) + entry.getValue();
                m.setCookie(domain, cookieItem);
            }
            // CookieManager.flush exists only from API 21, so older releases skip the explicit
            // write to storage.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 80) + e.toString());
        } finally {
            completionListener.onComplete();
        }
    }

    /**
     * Get the last saved account name.
     *
     * @return Last account.
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
