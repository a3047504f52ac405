/*
 * Lazily built singleton that caches a few string values read from a provider-backed store and
 * returns them synchronously. Each fetch method returns its static cached value when present.
 * Otherwise it posts a typed request to a private HandlerThread and blocks on the shared lock for
 * up to 2 seconds, while the worker queries the store, writes the static fields and notifies the
 * lock. On a first miss a SettingsObserver is registered, so later content changes trigger fresh
 * queries that nobody waits for. Per-source hit and miss counts are written to the store every 600
 * seconds and then zeroed.
 */
package com.vivo.mobilead.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SettingsCache {
    /**
     * Published with double-checked locking in getInstance; volatile makes the fully constructed
     * object visible to threads that skip the synchronized block.
     */
    private static volatile SettingsCache instance;
    /**
     * Set by the first getInstance call that has a non-null context and never replaced afterwards;
     * the application context is preferred so a short-lived context passed in is not retained.
     */
    private static Context appContext;
    private static volatile ProviderClient store;
    private static HandlerThread workerThread;
    private static Handler handler;
    /**
     * The monitor sendAndWait waits on and handleMessage notifies after every type-11 message.
     */
    private static Object lock;
    /**
     * Written by the worker thread. key0 and key3 take any query result, including null, while
     * key1 and key2 keep their earlier value when a query returns null.
     */
    private static String key0;
    private static String key1;
    private static String key2;
    private static String key3;
    /**
     * Two counters per countHit source number: page 0, url 1, app 2, id 8, info 9, data 10. The
     * report task sums them and then resets them.
     */
    private static int pageHitCount;
    private static int pageMissCount;
    private static int urlHitCount;
    private static int urlMissCount;
    private static int appHitCount;
    private static int appMissCount;
    private static int dataHitCount;
    private static int dataMissCount;
    private static int idHitCount;
    private static int idMissCount;
    private static int infoHitCount;
    private static int infoMissCount;
    /**
     * At most one observer per type; a non-null field is what stops registerObserver from
     * registering that type again.
     */
    private static SettingsObserver generalObserver;
    private static SettingsObserver pageObserver;
    private static SettingsObserver appObserver;

    /**
     * Only true is cached: once evaluateEnabled sets it, it stays true, while false makes every
     * isEnabled call read the properties again.
     */
    private static boolean enabled = false;

    static {
        lock = new Object();
    }

    /**
     * Returns null when the property check fails, so callers must handle null; otherwise it is
     * getInstance, which can itself return null.
     */
    public static SettingsCache getInstanceIfEnabled(Context context) {
        if (!isEnabled()) {
            return null;
        }
        return getInstance(context);
    }

    public static boolean isEnabled() {
        if (!enabled) {
            evaluateEnabled();
        }
        return enabled;
    }

    // Enabled when either of two system properties has its expected value.
    private static void evaluateEnabled() {
        // The primary property must equal a fixed string exactly. Calling equals on the expected
        // string tolerates a null property value. The fallback property is compared the same way
        // only when the first comparison fails.
        String propertyValue = getSystemProperty(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 135));
        boolean deviceMatch = StringDecoder.decode(new byte[]{}, 185).equals(propertyValue);
        if (!deviceMatch) {
            String fallbackPropertyValue = getSystemProperty(StringDecoder.decode(new byte[]{}, 86), StringDecryptor.decodeString(new byte[]{}, 209));
            deviceMatch = StringDecryptor.decodeString(new byte[]{}, 82).equals(fallbackPropertyValue);
        }
        enabled = deviceMatch;
    }

    private SettingsCache() {
        // The handler is started before store is assigned, and both are set before getInstance
        // publishes the instance, so no request can reach a null handler or store.
        initHandler();
        store = new ProviderClient(appContext);
        getVersionCode(appContext);
    }

    /**
     * A cached non-null key0 counts a page hit without involving the worker. On a miss the caller
     * blocks in sendAndWait, registers the general observer once, and then counts whatever key0
     * holds, which is null after a timeout. Example: a first call whose query returns null records
     * an id miss on the worker and a page miss here.
     */
    public String fetchKey0() {
        String keyValue = key0;
        if (keyValue != null) {
            countHit(0, keyValue);
            return key0;
        }
        sendAndWait(0, null);
        boolean shouldRegister = generalObserver == null;
        if (shouldRegister) {
            registerObserver(appContext, 0, null);
        }
        countHit(0, key0);
        return key0;
    }

    /**
     * Skips the cache check and counts nothing. Every call posts type 4, may block up to 2 seconds
     * and returns key3 as the worker left it, which may be null.
     */
    public String fetchKey3() {
        sendAndWait(4, null);
        return key3;
    }

    /**
     * Same pattern as fetchKey0 with source 1: a cached value counts as a url hit, and a miss
     * sends an extra argument with the request and registers the page observer once. Because the
     * worker never overwrites key1 with null, a loaded value survives later failed queries.
     */
    public String fetchKey1() {
        String keyValue = key1;
        if (keyValue != null) {
            countHit(1, keyValue);
            return key1;
        }
        String extra = StringDecoder.decode(new byte[]{}, 6);
        sendAndWait(1, extra);
        boolean shouldRegister = pageObserver == null;
        if (shouldRegister) {
            registerObserver(appContext, 1, StringDecryptor.decodeString(new byte[]{}, 91));
        }
        countHit(1, key1);
        return key1;
    }

    public static void countEvent(int type, String keyValue) {
        countHit(type, keyValue);
    }

    /**
     * Joins four counts with three fixed separators. Inputs 3, 1, 0, 2 give 3, separator, 1,
     * separator, 0, separator, 2.
     */
    private String formatCounts(int a, int b, int c, int d) {
        StringBuffer sb = new StringBuffer();
        sb.append(a)
                .append(StringDecryptor.decodeString(new byte[]{}, 19))
                .append(b)
                .append(StringDecoder.decode(new byte[]{}, 89))
                .append(c)
                .append(StringDecryptor.decodeString(new byte[]{}, 118))
                .append(d);
        return sb.toString();
    }

    // Counts a non-null value as a hit and a null value as a miss for the given source.
    private static void countHit(int source, String value) {
        // Only sources 0, 1, 2, 8, 9 and 10 have counters; any other number falls through the
        // switch uncounted. The fetch methods record 0 and 1 for what the caller received, and the
        // worker records 8, 9 and 10 for what the store returned, so one cold fetch can count
        // under two sources.
        switch (source) {
            case 0: {
                if (value == null) {
                    pageMissCount++;
                    break;
                } else {
                    pageHitCount++;
                    break;
                }
            }
            case 1: {
                if (value == null) {
                    urlMissCount++;
                    break;
                } else {
                    urlHitCount++;
                    break;
                }
            }
            case 2: {
                if (value == null) {
                    appMissCount++;
                    break;
                } else {
                    appHitCount++;
                    break;
                }
            }
            case 8: {
                if (value == null) {
                    idMissCount++;
                    break;
                } else {
                    idHitCount++;
                    break;
                }
            }
            case 9: {
                if (value == null) {
                    infoMissCount++;
                    break;
                } else {
                    infoHitCount++;
                    break;
                }
            }
            case 10: {
                if (value == null) {
                    dataMissCount++;
                    break;
                } else {
                    dataHitCount++;
                    break;
                }
            }
        }
    }

    public static SettingsCache getInstance(Context context) {
        // appContext is filled only once, so later calls ignore their context. A first call with a
        // null context returns null and creates nothing.
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            Context appCtx = context.getApplicationContext();
            appContext = appCtx != null ? appCtx : context;
        }
        // The outer check avoids the monitor on the common path, and the inner check stops two
        // racing threads from both constructing. Starting scheduleReport inside the lock gives
        // exactly one report task per instance.
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                    instance.scheduleReport();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the version code of a package named by a fixed string, using no flags; if that package
     * is missing, the stack trace is printed and 0 is returned.
     */
    private static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(StringDecryptor.decodeString(new byte[]{}, 220), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Posts a what-11 message with the request type, adding the extra string only for types 1, 2
     * and 6. It returns at once: observers use it directly, and sendAndWait wraps it to block.
     */
    public void sendMessage(int type, String input) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decodeString(new byte[]{}, 2), type);
        if (type == 1 || type == 2 || type == 6) {
            bundle.putString(StringDecoder.decode(new byte[]{}, 198), input);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    // Reads a system property through reflection; returns def on any failure.
    private static String getSystemProperty(String key, String def) {
        // Looks up a class and a two-String method by name and calls it with key and a fixed
        // default, so def is returned only when something throws. Passing cls as the receiver
        // works only for a static method; otherwise invoke throws. An Exception is logged first,
        // and a failure while logging is swallowed; any other Throwable returns def at once.
        try {
            Class<?> cls = Class.forName(StringDecryptor.decodeString(new byte[]{}, 53));
            Method m = cls.getMethod(StringDecoder.decode(new byte[]{}, 255), String.class, String.class);
            Object value = m.invoke(cls, key, StringDecryptor.decodeString(new byte[]{}, 194));
            return (String) value;
        } catch (Exception e) {
            String TAG = StringDecoder.decode(new byte[]{}, 192);
            try {
                String msg = StringDecoder.decode(new byte[]{}, 103) + e.getMessage();
                AdLogger.error(TAG, msg);
            } catch (Throwable ignored) {
                // a failure while logging is ignored
            }
        } catch (Throwable t) {
            return def;
        }

        return def;
    }

    /**
     * Synchronized on the class, so two simultaneous misses cannot register the same type twice.
     * Type 0 watches a fixed URI and its descendants, type 1 watches a prefix plus input only, and
     * type 2 watches a prefix plus this app's package name. instance is already set whenever a
     * fetch method reaches here.
     */
    private static synchronized void registerObserver(Context ctx, int type, String input) {
        if (type == 0) {
            if (generalObserver == null) {
                generalObserver = new SettingsObserver(instance, 0, null);
                ctx.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decodeString(new byte[]{}, 206)), true, generalObserver);
            }
        } else if (type == 1) {
            if (pageObserver == null) {
                pageObserver = new SettingsObserver(instance, 1, input);
                ctx.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decodeString(new byte[]{}, 242) + input), false, pageObserver);
            }
        } else if (type == 2 && appObserver == null) {
            appObserver = new SettingsObserver(instance, 2, input);
            ctx.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decodeString(new byte[]{}, 208) + ctx.getPackageName()), false, appObserver);
        }
    }

    private static void initHandler() {
        // One looper serializes all store queries in the order they were posted.
        workerThread = new HandlerThread(StringDecryptor.decodeString(new byte[]{}, 110));
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what 11 is treated as a request; any other message is logged and does not
                // notify the lock.
                if (msg.what == 11) {
                    int type = msg.getData().getInt(StringDecoder.decode(new byte[]{}, 82));
                    String extra = msg.getData().getString(StringDecoder.decode(new byte[]{}, 12));

                    String value = null;
                    try {
                        // Types 0 and 4 store the result even when it is null. Types 1 and 2 keep
                        // the earlier value on null and log an error. Types 3 and 5 hand a
                        // non-null value to keepKey1 or keepKey0, which only return it, so no
                        // field changes.
                        value = getStore().queryValue(type, extra);
                        switch (type) {
                            case 0: {
                                key0 = value;
                                countHit(8, key0);
                                break;
                            }
                            case 1: {
                                if (value != null) {
                                    key1 = value;
                                } else {
                                    AdLogger.error(StringDecoder.decode(new byte[]{}, 107), StringDecryptor.decodeString(new byte[]{}, 120));
                                }
                                // Counts the field, not the raw result, so a null query with an
                                // older key1 still counts as an info hit; case 2 does the same
                                // with key2.
                                countHit(9, key1);
                                break;
                            }
                            case 2: {
                                if (value != null) {
                                    key2 = value;
                                } else {
                                    AdLogger.error(StringDecryptor.decodeString(new byte[]{}, 133), StringDecryptor.decodeString(new byte[]{}, 167));
                                }
                                countHit(10, key2);
                                break;
                            }
                            case 3: {
                                if (value != null) {
                                    keepKey1(value);
                                } else {
                                    AdLogger.error(StringDecryptor.decodeString(new byte[]{}, 86), StringDecryptor.decodeString(new byte[]{}, 76));
                                }
                                break;
                            }
                            case 4: {
                                key3 = value;
                                break;
                            }
                            case 5: {
                                if (value != null) {
                                    keepKey0(value);
                                } else {
                                    AdLogger.error(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 10));
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        String msg2 = StringDecoder.decode(new byte[]{}, 26) + e.toString();
                        AdLogger.error(StringDecryptor.decodeString(new byte[]{}, 95), msg2);
                    }

                    // wake the caller waiting in sendAndWait
                    synchronized (SettingsCache.getLock()) {
                        // Reached after success, failure or exception alike, so a waiting caller
                        // wakes early instead of sitting out the full 2 seconds. sendAndWait holds
                        // the lock from before posting until wait releases it, so this notify
                        // cannot come before the wait.
                        SettingsCache.getLock().notify();
                    }
                } else {
                    AdLogger.error(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 50));
                }
            }
        };
    }

    // Every 600 seconds stores the hit/miss counters and resets them.
    private void scheduleReport() {
        // The first run comes 600 seconds after creation and each later run 600 seconds after the
        // previous one ends; the single thread keeps runs from overlapping.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int total = getPageHitCount() + getPageMissCount() + getIdHitCount() + getIdMissCount() + getUrlHitCount() + getUrlMissCount() + getInfoHitCount() + getInfoMissCount() + getAppHitCount() + getAppMissCount() + getDataHitCount() + getDataMissCount();
                if (total > 0) {
                    ContentValues[] cvArray = new ContentValues[1];
                    ContentValues cv = new ContentValues();
                    // One row with three columns, each holding four formatted counts: page and id,
                    // url and info, then app and data. Example: page hits 3, page misses 1, id
                    // hits 0, id misses 2 fill the first column.
                    String cacheInfo = formatSnapshot(SettingsCache.this, getPageHitCount(), getPageMissCount(), getIdHitCount(), getIdMissCount());
                    cv.put(StringDecryptor.decodeString(new byte[]{}, 126), cacheInfo);
                    cacheInfo = formatSnapshot(SettingsCache.this, getUrlHitCount(), getUrlMissCount(), getInfoHitCount(), getInfoMissCount());
                    cv.put(StringDecryptor.decodeString(new byte[]{}, 171), cacheInfo);
                    cacheInfo = formatSnapshot(SettingsCache.this, getAppHitCount(), getAppMissCount(), getDataHitCount(), getDataMissCount());
                    cv.put(StringDecryptor.decodeString(new byte[]{}, 83), cacheInfo);
                    cvArray[0] = cv;
                    getStore().bulkInsertValues(7, StringDecryptor.decodeString(new byte[]{}, 171), cvArray);
                    // Each setter returns its argument, so the innermost 0 is passed outward and
                    // each nested chain zeroes six counters.
                    setPageHitCount(setPageMissCount(setUrlHitCount(setUrlMissCount(setAppHitCount(setAppMissCount(0))))));
                    setIdHitCount(setIdMissCount(setInfoHitCount(setInfoMissCount(setDataHitCount(setDataMissCount(0))))));
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    public static String formatSnapshot(SettingsCache caller, int v1, int v2, int v3, int v4) {
        return caller.formatCounts(v1, v2, v3, v4);
    }

    // Posts a request to the worker thread and waits up to 2 seconds for its answer.
    private void sendAndWait(int type, String input) {
        // wait releases the lock while blocked and returns on notify or after 2000 ms. An
        // interrupt is logged, and the method carries on to the timing check.
        synchronized (lock) {
            sendMessage(type, input);
            long start = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                AdLogger.error(StringDecoder.decode(new byte[]{}, 55), StringDecryptor.decodeString(new byte[]{}, 3));
            }
            // Telling a timeout from a notify by elapsed time: at 2000 ms or more an info line is
            // logged, and the caller then reads whatever the field holds.
            long elapsed = SystemClock.uptimeMillis() - start;
            if (elapsed >= 2000) {
                AdLogger.info(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 163));
            }
        }
    }

    public static ProviderClient getStore() {
        return store;
    }

    public static Object getLock() {
        return lock;
    }

    public static String getKey0() {
        return key0;
    }

    public static String getKey1() {
        return key1;
    }

    public static String getKey2() {
        return key2;
    }

    public static int getPageHitCount() {
        return pageHitCount;
    }

    public static int getPageMissCount() {
        return pageMissCount;
    }

    public static int getUrlHitCount() {
        return urlHitCount;
    }

    public static int getUrlMissCount() {
        return urlMissCount;
    }

    public static int getAppHitCount() {
        return appHitCount;
    }

    public static int getAppMissCount() {
        return appMissCount;
    }

    public static int getIdHitCount() {
        return idHitCount;
    }

    public static int getIdMissCount() {
        return idMissCount;
    }

    public static int getInfoHitCount() {
        return infoHitCount;
    }

    public static int getInfoMissCount() {
        return infoMissCount;
    }

    public static int getDataHitCount() {
        return dataHitCount;
    }

    public static int getDataMissCount() {
        return dataMissCount;
    }

    /**
     * Returns its argument and stores nothing.
     */
    public static String keepKey1(String value) {
        return value;
    }

    public static String keepKey0(String value) {
        return value;
    }

    /**
     * Each setter writes its static field and returns the written value, which allows nested calls
     * such as the counter reset in scheduleReport.
     */
    public static String setKey0(String value) {
        key0 = value;
        return value;
    }

    public static String setKey1(String value) {
        key1 = value;
        return value;
    }

    public static String setKey2(String value) {
        key2 = value;
        return value;
    }

    public static String setKey3(String value) {
        key3 = value;
        return value;
    }

    public static int setPageHitCount(int value) {
        pageHitCount = value;
        return value;
    }

    public static int setPageMissCount(int value) {
        pageMissCount = value;
        return value;
    }

    public static int setUrlHitCount(int value) {
        urlHitCount = value;
        return value;
    }

    public static int setUrlMissCount(int value) {
        urlMissCount = value;
        return value;
    }

    public static int setAppHitCount(int value) {
        appHitCount = value;
        return value;
    }

    public static int setAppMissCount(int value) {
        appMissCount = value;
        return value;
    }

    public static int setIdHitCount(int value) {
        idHitCount = value;
        return value;
    }

    public static int setIdMissCount(int value) {
        idMissCount = value;
        return value;
    }

    public static int setInfoHitCount(int value) {
        infoHitCount = value;
        return value;
    }

    public static int setInfoMissCount(int value) {
        infoMissCount = value;
        return value;
    }

    public static int setDataHitCount(int value) {
        dataHitCount = value;
        return value;
    }

    public static int setDataMissCount(int value) {
        dataMissCount = value;
        return value;
    }
}
