/*
 * Sends analytics events to a reporting library that is reached only through reflection. `init`
 * stores the Context. The first `onEvent` after that runs a one-time setup, `initSdk` and then
 * `applyStaticSetting`, under a double-checked lock. Each event is then wrapped in a one-entry
 * map, passed to a reflected constructor, and handed to a static report method. The reflected
 * constructor and method are cached in fields after their first lookup, and failures are logged
 * instead of thrown.
 */
package com.vivo.httpdns.collector;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.Log;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.log.DnsLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReflectiveCollector extends BaseCollector {

    /**
     * Set only after both setup methods return. Their handled failures therefore still count as
     * done, and setup is not retried.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Stays null until `init`, and `onEvent` drops events while it is null.
     */
    private Context context = null;

    /**
     * Filled lazily on the first event that gets this far and reused afterwards. They are not
     * reset if a later call fails.
     */
    private Constructor<?> reportConstructor = null;
    private Method reportMethod = null;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(String eventId) {
        // An event that arrives before `init` is discarded with an info log, and setup is not
        // triggered.
        if (context == null) {
            Log.i(StringDecryptor.decrypt(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 25));
            return;
        }

        // The fast path skips the lock once setup is done. The second check inside the lock stops
        // a thread that was waiting from running setup again.
        if (!started.get()) {
            synchronized (started) {
                if (!started.get()) {
                    initSdk();
                    applyStaticSetting();
                    started.set(true);
                }
            }
        }

        // A new map is built per call, and it holds the event id under a single key.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 251), eventId);

        try {
            if (reportConstructor == null) {
                Class<?> reportCls = Class.forName(StringDecryptor.decrypt(new byte[]{}, 92));
                // Looks up a public constructor taking three Strings and a Map, which matches the
                // arguments built below.
                reportConstructor = reportCls.getConstructor(String.class, String.class, String.class, Map.class);
            }
            // The second and third constructor arguments are always empty strings.
            Object reportEvent = reportConstructor.newInstance(StringDecryptor.decrypt(new byte[]{}, 209), "", "", params);

            if (reportMethod == null) {
                Class<?> reportEventCls = Class.forName(StringDecoder.decode(new byte[]{}, 56));
                Class<?> eventType = Class.forName(StringDecryptor.decrypt(new byte[]{}, 77));
                // Looks up a public method taking a String and an instance of the reflected event
                // type.
                reportMethod = reportEventCls.getMethod(StringDecoder.decode(new byte[]{}, 142), String.class, eventType);
            }
            // The receiver is null, so the reflected method must be static.
            reportMethod.invoke(null, StringDecryptor.decrypt(new byte[]{}, 198), reportEvent);

            if (DnsLogger.verboseLogging) {
                DnsLogger.info(StringDecryptor.decrypt(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 237) + eventId);
            }
        } catch (Exception t) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 238), StringDecryptor.decrypt(new byte[]{}, 98) + t);
            }
        }
    }

    /**
     * Creates an object through its no-argument constructor and sets four String properties, two
     * int properties and an optional boolean. It then reads a result from the object, registers
     * that result on an entry class, and finally starts the entry class with the stored Context.
     * Registration happens before start.
     */
    private void initSdk() {
        String errMsg;
        try {
            Class<?> targetCls = Class.forName(StringDecoder.decode(new byte[]{}, 138));
            // Needs an accessible no-argument constructor. Otherwise the InstantiationException or
            // IllegalAccessException handlers below log the failure.
            Object target = targetCls.newInstance();

            Method firstStringSetter = targetCls.getMethod(StringDecryptor.decrypt(new byte[]{}, 63), String.class);
            firstStringSetter.setAccessible(true);
            firstStringSetter.invoke(target, StringDecryptor.decrypt(new byte[]{}, 23));

            Method secondStringSetter = targetCls.getMethod(StringDecoder.decode(new byte[]{}, 208), String.class);
            secondStringSetter.setAccessible(true);
            secondStringSetter.invoke(target, StringDecoder.decode(new byte[]{}, 26));

            Method thirdStringSetter = targetCls.getMethod(StringDecryptor.decrypt(new byte[]{}, 171), String.class);
            thirdStringSetter.setAccessible(true);
            thirdStringSetter.invoke(target, StringDecoder.decode(new byte[]{}, 94));

            Method fourthStringSetter = targetCls.getMethod(StringDecoder.decode(new byte[]{}, 182), String.class);
            fourthStringSetter.setAccessible(true);
            fourthStringSetter.invoke(target, StringDecryptor.decrypt(new byte[]{}, 55));

            Method firstIntSetter = targetCls.getMethod(StringDecryptor.decrypt(new byte[]{}, 123), int.class);
            firstIntSetter.setAccessible(true);
            // Both int setters receive 0.
            firstIntSetter.invoke(target, 0);

            Method secondIntSetter = targetCls.getMethod(StringDecoder.decode(new byte[]{}, 199), int.class);
            secondIntSetter.setAccessible(true);
            secondIntSetter.invoke(target, 0);

            // A missing flag setter is only logged; setup goes on without it.
            try {
                Method flagSetter = targetCls.getMethod(StringDecoder.decode(new byte[]{}, 127), boolean.class);
                flagSetter.setAccessible(true);
                flagSetter.invoke(target, false);
                if (DnsLogger.verboseLogging) {
                    DnsLogger.info(StringDecryptor.decrypt(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 67));
                }
            } catch (NoSuchMethodException e) {
                DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 82),
                        StringDecoder.decode(new byte[]{}, 74) + e.getMessage());
            }

            Method resultGetter = targetCls.getMethod(StringDecoder.decode(new byte[]{}, 169));
            resultGetter.setAccessible(true);
            // The result is read only after every setter above has run, so it reflects those
            // values.
            Object result = resultGetter.invoke(target);
            Class<?> entryCls = Class.forName(StringDecoder.decode(new byte[]{}, 155));
            Class<?> resultType = Class.forName(StringDecoder.decode(new byte[]{}, 129));
            Method registerMethod = entryCls.getMethod(StringDecoder.decode(new byte[]{}, 41), String.class, resultType);
            // This is a static call with a null receiver, taking a String key and the result
            // object.
            registerMethod.invoke(null, StringDecryptor.decrypt(new byte[]{}, 82), result);

            Method startMethod = entryCls.getMethod(StringDecoder.decode(new byte[]{}, 203), Context.class, String.class, String.class);
            // The context is non-null here because `onEvent` returns early before setup while it
            // is null.
            startMethod.invoke(null, context, StringDecoder.decode(new byte[]{}, 83), StringDecryptor.decrypt(new byte[]{}, 83));
            if (DnsLogger.verboseLogging) {
                DnsLogger.info(StringDecryptor.decrypt(new byte[]{}, 158), StringDecryptor.decrypt(new byte[]{}, 41));
            }
        } catch (ClassNotFoundException e) {
            errMsg = StringDecoder.decode(new byte[]{}, 138) + e.getMessage();
            DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 140), errMsg);
        } catch (NoSuchMethodException e) {
            errMsg = StringDecoder.decode(new byte[]{}, 102) + e.getMessage();
            DnsLogger.error(StringDecoder.decode(new byte[]{}, 153), errMsg);
        } catch (InvocationTargetException e) {
            errMsg = StringDecryptor.decrypt(new byte[]{}, 45) + e.getMessage();
            DnsLogger.error(StringDecoder.decode(new byte[]{}, 52), errMsg);
        } catch (IllegalAccessException e) {
            errMsg = StringDecryptor.decrypt(new byte[]{}, 143) + e.getMessage();
            DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 113), errMsg);
        } catch (InstantiationException e) {
            errMsg = StringDecoder.decode(new byte[]{}, 94) + e.getMessage();
            DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 125), errMsg);
        }
    }

    /**
     * Makes one static call with a single String argument. Even Throwable is caught, and it is
     * logged only in verbose mode.
     */
    private void applyStaticSetting() {
        try {
            Class<?> settingCls = Class.forName(StringDecoder.decode(new byte[]{}, 238));
            Method settingMethod = settingCls.getMethod(StringDecryptor.decrypt(new byte[]{}, 120), String.class);
            settingMethod.invoke(null, StringDecoder.decode(new byte[]{}, 9));
        } catch (Throwable t) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 101) + t);
            }
        }
    }
}
