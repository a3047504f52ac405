/*
 * Sets up the native-backed token SDK once per process and keeps one session per app key. init
 * stores the application context, loads the named native library, registers numbered command
 * handlers with CommandHost and runs follow-up initializers. register calls init on first use,
 * packs a PglConfig into a JSON array and hands it to the host under command 0x4000001, recording
 * the config only when the host accepts it. getSession later pairs a recorded config with a host
 * handle to build a TokenSession, and notifyTokenLoaded passes a token to the observers gathered
 * at first registration.
 */
package device.identity;

import app.media.proxy.DelegatingPgla;
import app.media.proxy.FrameElement;
import app.media.proxy.PglFactory;

import android.content.Context;
import android.text.TextUtils;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class TokenManager {

    /**
     * Made idempotent by the initialized flag and the class lock; the context is stored before the
     * library loads and before any handler is registered, because handlers fetch it from
     * ContextHolder when they run.
     */
    public static synchronized void init(Context context, String soName) {
        if (initialized) {
            return;
        }
        // Keeps the application context rather than the caller's component, since ContextHolder
        // holds it for the life of the process.
        Context appContext = context.getApplicationContext();
        ContextHolder.getInstance().setContext(appContext);

        LibLoader.loadLibrary(appContext, soName);

        String tag = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{});
        // CommandHost.register binds each handler to a numeric id, so changing an id changes which
        // command reaches that handler.
        CommandHost.register(0x1000002, new PackageSignature());
        CommandHost.register(0x1000001, new ApkPathSource());

        String sdkVersion = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{});
        CommandHost.register(0x1000003, new SdkVersionProvider());
        CommandHost.register(0x1000005, new SignatureProvider());
        CommandHost.register(0x1000006, new StaticMethodInvoker());
        CommandHost.register(0x1000007, new AssetCopyProvider());
        CommandHost.register(0x1000008, new ProcessStateCommand());
        CommandHost.register(0x1000009, new ClassLoaderProbe());
        CommandHost.register(0x100000A, new MemoryInfoCommand());
        CommandHost.register(0x100000C, new PackageInfoProvider());
        CommandHost.register(0x1000010, new VersionCodeProvider());
        CommandHost.register(0x1000011, new VersionNameProvider());
        CommandHost.register(0x1000013, new DeviceIdProvider());
        CommandHost.register(0x1000016, new PackageNameProvider());
        CommandHost.register(0x1000017, new ProcessCountProvider());
        CommandHost.register(0x1000019, new StoreCleaner());
        CommandHost.register(0x100001A, new ThreadDumpCommand());
        CommandHost.register(0x100001B, new SystemPropertyReader());
        CommandHost.register(0x100001C, new CpuInfoReader());
        CommandHost.register(0x100001D, new SimReadyChecker());
        CommandHost.register(0x100001E, new CacheFlusher());
        CommandHost.register(0x100001F, new DeviceInfoReporter());
        CommandHost.register(0x1000020, new SdkStatusReporter());
        CommandHost.register(0x1000021, new FingerprintCommand());
        CommandHost.register(0x1000022, new PrefsReadCommand());
        CommandHost.register(0x1000023, new PrefsWriteCommand());
        CommandHost.register(0x1000018, new BroadcastCommand());
        CommandHost.register(0x1000024, new NetworkStateCommand());
        CommandHost.register(0x1000025, new UuidIdSource());
        CommandHost.register(0x1000026, new StackTraceDumper());
        CommandHost.register(0x1000027, new StackMethodCollector());
        CommandHost.register(0x1000028, new WifiInfoReader());
        CommandHost.register(0x1000029, new AppStateCommand());
        CommandHost.register(0x100002A, new DebuggableChecker());
        CommandHost.register(0x100002B, new LogReporter());
        CommandHost.register(0x2000003, new DisabledFlagProvider());
        // These steps run after every handler above is registered, and the last resolve call
        // receives the application context as its argument.
        SdkInitializer.init();
        FrameElement.init();
        PglStrings.resolve(16777219, 0, 0L, null, appContext);

        // Set last, so a throw anywhere above leaves the flag false and a later call repeats the
        // whole setup.
        initialized = true;
    }

    /**
     * Returns false when the key is already taken or the host rejects the packed config, and true
     * otherwise. A null context or config, or a config with neither appName nor sdkId, throws
     * NullPointerException.
     */
    public static synchronized boolean register(Context context, PglConfig config, String soName, String androidId) {
        if (context == null) {
            throw new NullPointerException((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
        }
        if (config == null) {
            throw new NullPointerException((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
        }
        String key;
        // appName wins when non-empty; otherwise sdkId becomes the key, so appName "" with sdkId
        // "42" gives the key "42".
        if (config.appName != null && config.appName.length() > 0) {
            key = config.appName;
        } else {
            key = config.sdkId;
        }
        if (key == null || key.length() <= 0) {
            throw new NullPointerException((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
        }

        if (!initialized) {
            synchronized (TokenManager.class) {
                if (!initialized) {
                    TokenManager.init(context, soName);
                    // Observers come only from the config that triggers this first initialization;
                    // configs registered later, or any call made after init has already run, add
                    // none.
                    observers.addAll(config.observers);
                    initialized = true;
                }
            }
        }

        // Duplicate keys are refused before anything is sent to the host.
        if (sessions.containsKey(key)) {
            return false;
        }
        // Entry positions follow the order of the puts below: indexes 0 to 9 hold trimmed strings
        // from appName to deviceId, 10 to 12 hold mode, logLevel and timeout as decimal text, 13
        // holds the extras pairs and 14 the header pairs.
        JSONArray strings = new JSONArray();
        strings.put(config.trimToString(config.appName));
        strings.put(config.trimToString(config.license));
        strings.put(config.trimToString(config.sdkId));
        strings.put(config.trimToString(config.licenseSecret));
        strings.put(config.trimToString(SdkConstants.getSdkTag()));
        strings.put(config.trimToString(config.channel));
        strings.put(config.trimToString(config.region));
        strings.put(config.trimToString(config.sdkVersion));
        strings.put(config.trimToString(config.userId));
        strings.put(config.trimToString(config.deviceId));
        strings.put(String.valueOf(config.mode));
        strings.put(String.valueOf(config.logLevel));
        strings.put(String.valueOf(config.timeout));

        JSONArray headerKeysValues = new JSONArray();
        // Entries whose key is null or empty are skipped; each kept entry adds two items, key then
        // value, so two entries add four items in map iteration order.
        for (Map.Entry<String, String> param : config.extras.entrySet()) {
            String headerKey = param.getKey();
            if (!TextUtils.isEmpty(headerKey)) {
                String headerValue = param.getValue();
                headerKeysValues.put(config.trimToString(headerKey));
                headerKeysValues.put(config.trimToString(headerValue));
            }
        }

        strings.put(headerKeysValues);
        JSONArray customerKeysValues = new JSONArray();
        for (Map.Entry<String, String> customer : config.headers.entrySet()) {
            String customerKey = customer.getKey();
            if (!TextUtils.isEmpty(customerKey)) {
                String customerValue = customer.getValue();
                customerKeysValues.put(config.trimToString(customerKey));
                customerKeysValues.put(config.trimToString(customerValue));
            }
        }
        strings.put(customerKeysValues);

        // The host's answer is cast straight to boolean, so a null or non-Boolean result throws
        // rather than returning false.
        boolean initial = (boolean) CommandHost.call(0x4000001, strings.toString());
        if (!initial) {
            return false;
        }
        // The config is recorded only after the host accepts it, so a key that was rejected can be
        // registered again.
        sessions.put(key, config);
        // Reports an initial event through the proxy created for this key, when the factory
        // returns one.
        DelegatingPgla instance = PglFactory.create(key);
        if (instance != null) {
            instance.reportEvent((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
        }
        return true;
    }

    public static void notifyTokenLoaded(String deviceToken) {
        // Null or empty tokens are ignored; observers sit in a CopyOnWriteArraySet, so this loop
        // does not fail when one is added or removed concurrently.
        if (!TextUtils.isEmpty(deviceToken)) {
            String logAboutToken = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}) + deviceToken;
            for (PglITokenObserver obs : observers) {
                obs.onTokenLoaded(deviceToken);
            }
        }
    }

    /**
     * Returns null before initialization, when the host gives no handle for the name, or when no
     * config is recorded under it; a session registered by sdkId has to be looked up by that
     * sdkId.
     */
    public static synchronized TokenHandle getSession(String appName) {
        if (appName == null) {
            throw new NullPointerException((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
        }
        if (!initialized) {
            return null;
        }
        Object handle = CommandHost.call(0x4000002, appName);
        if (handle == null) {
            return null;
        }
        PglConfig config = sessions.get(appName);
        if (config == null) {
            return null;
        }
        // The host's handle is unboxed as a Long and becomes the session's token id.
        return new TokenSession(config, ContextHolder.getInstance().getContext(), (Long) handle);
    }

    public interface TokenHandle {

        /**
         * Returns the token managed in the SDK. It might return empty string.
         */
        String getToken();

        /**
         * Returns the parameters to send request later. It might return empty object.
         */
        Map<String, String> fetchParams(String logTag, byte[] testByteArray);

        /**
         * Report event.
         */
        void reportEvent(String action);

        /**
         * Inject the device token to SDK.
         */
        void setDeviceToken(String deviceToken);

    }

    /**
     * Keyed by appName, or by sdkId when appName is empty, exactly as register chose.
     */
    public final static Map<String, PglConfig> sessions = new ConcurrentHashMap<>();

    public static Set<PglITokenObserver> observers = new CopyOnWriteArraySet<>();

    /**
     * Set true by init once setup completes; getSession returns null while it is false.
     */
    public static volatile boolean initialized = false;

}
