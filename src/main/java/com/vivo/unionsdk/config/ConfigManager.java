/*
 * Keeps a cached set of remote configuration values and refreshes it from a config URL when
 * needed. init must run first, because it creates the storage, the listener list and the
 * main-thread handler that the other methods use. requestRefresh queues the caller's listener and
 * uses a stored key list and the last update time to decide whether the cache is enough. Otherwise
 * it fetches new values through fetchConfig, whose parsed map is written into storage. Queued
 * listeners are called on the main thread through notifyListeners and are removed after being
 * called.
 */
package com.vivo.unionsdk.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.auth.CookieSync;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @Package com.vivo.unionsdk.config
 * @Summary Configuration Management：configuration request，cache，read
 */
public class ConfigManager {

    /**
     * Default refresh interval, used when none is stored
     */
    private static long intervalSeconds = 60;

    /**
     * Multiplier converting the stored interval to milliseconds
     */
    private static long millisPerUnit = 60 * 1000;

    private ConfigStorage storage;
    private Handler handler;
    private Context context;
    private boolean refreshing;
    /**
     * A Vector gives synchronized add and clear, since callers may add listeners from other
     * threads while the main-thread loop clears them.
     */
    private List<RefreshListener> listeners;

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // Keeping the application context means this long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.storage = new ConfigStorage(this.context);
        this.listeners = new Vector<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reads straight from storage, so it returns whatever the last successful fetch or an earlier
     * cache wrote.
     */
    public String getString(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }



    /**
     * Check the configuration and refresh the config update
     */
    public void requestRefresh(String refreshKey, RefreshListener callback) {
        LOG.i(StringDecryptor.decodeString(new byte[]{}, 12),
                StringDecryptor.decodeString(new byte[]{}, 194) + refreshKey);

        if (callback != null) {
            listeners.add(callback);
        }

        // 判断是否有key
        boolean hasKey;
        // contains is a substring test, so refreshKey "ab" also counts as listed in a list
        // containing "xabc".
        String list = storage.getString(StringDecoder.decode(new byte[]{}, 71), "");
        if (!TextUtils.isEmpty(refreshKey) && list.contains(refreshKey)) {
            hasKey = true;
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 126), StringDecryptor.decodeString(new byte[]{}, 180));
        } else {
            hasKey = false;
        }

        // check expired
        boolean isExpired = true;
        long lastUpdated = ChannelStore.getInstance(context).getConfigUpdateTime();
        try {
            // Worked example: a stored value of 60, or the default of 60 when nothing is stored,
            // gives 60 × 60000 = 3,600,000 ms. The cache then counts as fresh for one hour after
            // lastUpdated. The int is widened to long before the multiply.
            int seconds = Integer.parseInt(storage.getString(StringDecryptor.decodeString(new byte[]{}, 127), String.valueOf(intervalSeconds)));
            long interval = seconds * millisPerUnit;
            LOG.i(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 228) + interval);
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 182), StringDecryptor.decodeString(new byte[]{}, 35) + lastUpdated);
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 125), StringDecryptor.decodeString(new byte[]{}, 90) + System.currentTimeMillis());
            // Determine if the configuration is still valid
            if (interval + lastUpdated > System.currentTimeMillis()) {
                isExpired = false;
            }
        } catch (Exception e) {
            // A stored value that is not an integer lands here and leaves isExpired true, so a
            // fetch follows unless the key is listed.
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 59), StringDecryptor.decodeString(new byte[]{}, 108) + e);
        }
        //有key或者未过期 不再请求
        boolean useCache = hasKey ? true : !isExpired;

        //使用缓存的情况下 直接通知
        if (useCache) {
            // The cache is used when the key is listed or the data is still fresh. Example: an
            // unlisted key, one-hour interval and two hours since the last update goes to the else
            // branch and fetches.
            notifyListeners();
        } else {
            //已有旧配置时先通知 再请求
            if (lastUpdated != 0) {
                // lastUpdated 0 means no earlier successful fetch, so listeners wait for the
                // network result. Otherwise they are told at once about the old values, and the
                // fetch runs after.
                notifyListeners();
            }
            fetchConfig(refreshKey);
        }
    }

    private void notifyListeners() {
        // Posting to the main looper means listeners run on the main thread and only after
        // requestRefresh has returned, even on the cache path.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshListener listener : listeners) {
                    listener.onRefreshed();
                }
                // Clearing after the loop drops the listeners just called, so a later
                // notification, such as the one after a fetch, does not call them again.
                listeners.clear();
            }
        });
    }

    private void fetchConfig(String refreshKey) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 122), StringDecryptor.decodeString(new byte[]{}, 214));
        params.put(StringDecryptor.decodeString(new byte[]{}, 226), refreshKey);
        params.put(StringDecryptor.decodeString(new byte[]{}, 86), StringDecryptor.decodeString(new byte[]{}, 19));
        // On API level 29 and above, one extra stored value is sent as a request parameter.
        if (Build.VERSION.SDK_INT >= 29) {
            ConfigStorage storage = new ConfigStorage(context);
            String storedValue = storage.getString(StringDecoder.decode(new byte[]{}, 172), "");
            params.put(StringDecryptor.decodeString(new byte[]{}, 119), storedValue);
        }
        String account = CookieSync.getInstance(context).getLastAccount();
        params.put(StringDecryptor.decodeString(new byte[]{}, 37), account);
        DataRequester.request(UrlConstants.CONFIG_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                Map<String, String> datas = (Map<String, String>) result.getData();
                if (datas != null) {
                    // The new values are written before notification, so listeners can read them
                    // through getString.
                    storage.putAll(datas);
                }

                // The update time is saved only on success, so after a failed load the next
                // requestRefresh again finds the cache expired unless the key is listed.
                notifyListeners();
                //记录一下更新时间
                ChannelStore.getInstance(context).setConfigUpdateTime(System.currentTimeMillis());
                refreshing = false;
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                String msg = StringDecryptor.decodeString(new byte[]{}, 155) + error.toString();
                LOG.i(StringDecoder.decode(new byte[]{}, 223), msg);
                // A failed load still notifies the queued listeners so they are not left waiting;
                // they see whatever values were cached before.
                notifyListeners();
                refreshing = false;
            }
        }, new ConfigParser(context));
    }

    /**
     * Called on the main thread once the cache is judged fresh or a fetch has ended.
     */
    public interface RefreshListener {
        public void onRefreshed();
    }

    public static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, which creates the single
         * instance lazily under the JVM's thread-safe class initialization.
         */
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }
}
