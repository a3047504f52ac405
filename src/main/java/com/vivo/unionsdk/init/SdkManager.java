/*
 * Coordinates SDK start-up through one shared instance. init stores the application context,
 * starts crash reporting and activity registration, and copies the config into a parameter map. It
 * then builds a proxy client, may install a process-wide HTTPS hostname verifier, and asks a
 * ClientLoader for the real client. Calls made on the proxy, apart from dropped repeats, become
 * ReflectiveTask entries in the InitTaskQueue. When ClientCallback.onLoaded runs, it stores the
 * loaded and degrade clients, reports timings, and initializes that queue on the UI thread with a
 * callback that forwards to the caller's SdkInitCallback.
 */
package com.vivo.unionsdk.init;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.task.invoke.InitTaskQueue;
import com.vivo.unionsdk.task.invoke.ReflectiveTask;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.hostverify.CertHostnameVerifier;
import com.vivo.unionsdk.auth.PluginInitializer;
import com.vivo.unionsdk.login.state.lifecycle.ActivityCollector;
import com.vivo.unionsdk.manifest.SdkBootstrap;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkManager {

    // Verifier the installed default hostname verifier delegates to
    private final HostnameVerifier hostnameVerifier;
    // Current application context
    private Context appContext;
    // SDK client delivered by the client loader
    private ISdkClient sdkClient;
    // Initialization callback
    private SdkInitCallback initCallback;
    // SDK proxy client implemented via dynamic proxy
    private ISdkClient proxyClient;
    // Initialization parameters configuration map
    private final Map<String, String> configParams = new HashMap<>();
    // Queue helper for initialization tasks
    private final InitTaskQueue initHelper = new InitTaskQueue();
    // Application type taken from the config info
    private int appType = 1;
    // Activity collector, released after the first collection
    private ActivityCollector activityCollector = new ActivityCollector();
    // Client obtained from the client loader
    private ISdkClient degradeClient;
    // Method names guarded against repeated calls
    private static final Set<String> sensitiveMethods = new HashSet<>();
    // Method names that also trigger a device id lookup (sensitiveMethods plus some others)
    private static final Set<String> extraBlockedMethods = new HashSet<>();
    static {
        // Filled once when the class initializes; extraBlockedMethods copies sensitiveMethods
        // before adding three more names, so every guarded name also triggers the device id
        // lookup.
        sensitiveMethods.add(StringDecryptor.decodeString(new byte[]{}, 134));
        sensitiveMethods.add(StringDecryptor.decodeString(new byte[]{}, 42));
        sensitiveMethods.add(StringDecryptor.decodeString(new byte[]{}, 103));

        extraBlockedMethods.addAll(sensitiveMethods);
        extraBlockedMethods.add(StringDecryptor.decodeString(new byte[]{}, 250));
        extraBlockedMethods.add(StringDecoder.decode(new byte[]{}, 14));
        extraBlockedMethods.add(StringDecoder.decode(new byte[]{}, 223));
    }

    /**
     * Static accessors take the instance explicitly; the local classes in ClientCallback reach
     * private state through them via clientCallback.manager.
     */
    public static HostnameVerifier getHostnameVerifier(SdkManager thiz) {
        return thiz.hostnameVerifier;
    }

    public static Context getAppContext(SdkManager thiz) {
        return thiz.appContext;
    }

    public static ISdkClient getSdkClient(SdkManager thiz) {
        return thiz.sdkClient;
    }

    public static SdkInitCallback getInitCallback(SdkManager thiz) {
        return thiz.initCallback;
    }

    public static InitTaskQueue getInitHelper(SdkManager thiz) {
        return thiz.initHelper;
    }

    public static Map getConfigParams(SdkManager thiz) {
        return thiz.configParams;
    }

    public static int getAppType(SdkManager thiz) {
        return thiz.appType;
    }

    /**
     * Only Holder calls this, so there is a single instance and a single verifier behind any
     * installed default verifier.
     */
    private SdkManager() {
        hostnameVerifier = new CertHostnameVerifier(false);
    }

    /**
     * Returns its argument unchanged so a caller can assign and use the client in one expression.
     */
    public static ISdkClient setDegradeClient(SdkManager thiz, ISdkClient client) {
        thiz.degradeClient = client;
        return client;
    }

    /**
     * The instance is built when Holder is first initialized, which the JVM does exactly once, on
     * the first call here.
     */
    public static SdkManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Before a client has been loaded this is SdkManager's own loader; afterwards it is whatever
     * loader defined the loaded client's class.
     */
    public ClassLoader getClientClassLoader() {
        if (sdkClient == null) {
            return SdkManager.class.getClassLoader();
        }

        return sdkClient.getClass().getClassLoader();
    }

    // Create a dynamic proxy implementation for ISdkClient
    private ISdkClient createProxyClient() {
        // The proxy implements only ISdkClient and returns null from every call, so callers never
        // get a result from it.
        ISdkClient mine = (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[]{ISdkClient.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Drop repeated calls of guarded methods
                        if (sensitiveMethods.contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                            LOG.e(StringDecoder.decode(new byte[]{}, 56),
                                    StringDecoder.decode(new byte[]{}, 168) + method.toGenericString());
                            return null;
                        }

                        LOG.d(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 207)
                                + method.toGenericString() + StringDecoder.decode(new byte[]{}, 198)
                                + Helpers.isDynamicEnv());
                        // One specific method name re-applies PluginInitializer with enabled set
                        // to true and the current appType, overriding the isPassPrivacy value init
                        // passed.
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 251), method.getName())) {
                            PluginInitializer.getInstance().setEnabledWithChannel(true, appType);
                        }

                        // Some methods also fetch the device ids
                        if (extraBlockedMethods.contains(method.getName())) {
                            // appContext is assigned in init, so a call arriving before init
                            // passes null here.
                            MiitIds.getDeviceAvalidIds(appContext);
                        }

                        // Queue the call as an initialization task
                        ReflectiveTask task = new ReflectiveTask(method, args);
                        // Every call that was not dropped is queued, whether or not the real
                        // client exists; the warning below only notes that it has not loaded yet.
                        initHelper.enqueue(task);
                        if (sdkClient == null) {
                            LOG.w(StringDecoder.decode(new byte[]{}, 159),
                                    StringDecoder.decode(new byte[]{}, 182) + method.toGenericString());
                        }
                        return null;
                    }
                });

        return mine;
    }

    // Return or create a proxy client
    public ISdkClient getProxyClient() {
        // Lazily created without synchronization; init calls this, so the proxy exists once init
        // has run.
        if (proxyClient == null)
            proxyClient = createProxyClient();
        return proxyClient;
    }

    public static ISdkClient setSdkClient(SdkManager thiz, ISdkClient client) {
        thiz.sdkClient = client;
        return client;
    }

    public static Set getSensitiveMethods() {
        return sensitiveMethods;
    }

    public static Set getExtraBlockedMethods() {
        return extraBlockedMethods;
    }

    /**
     * Replaces the process-wide default verifier for HttpsURLConnection only when a config value
     * differs from a fixed string and the current package name appears as a substring of another
     * config value. blockedHosts is read once, at install time. Its contains check is substring
     * based: with "a.example.com,b.example.com" configured, hostname "example.com" is rejected
     * too. Any other host goes to the CertHostnameVerifier, and an exception there counts as a
     * failure. The outer catch logs errors so init keeps going.
     */
    private void installHostnameVerifier(final Context context) {
        try {
            // Only installed when the config flag differs and this package is listed
            if (!TextUtils.equals(ConfigManager.getInstance().getString(StringDecryptor.decodeString(
                            new byte[]{73, 107, 48, 43, 83, 103, 104, 107, 67, 50, 103, 68, 85, 67, 100, 79, 79, 108, 107, 120, 10}, 74),
                    StringDecryptor.decodeString(new byte[]{}, 98)),

                    StringDecryptor.decodeString(new byte[]{}, 92))) {

                if (!ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 38), "").contains(context.getPackageName())) {
                    return;
                }

                final String blockedHosts = ConfigManager.getInstance().getString(StringDecryptor.decodeString(new byte[]{}, 8), "");
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Reject configured blocked hosts
                        if (!TextUtils.isEmpty(blockedHosts) && blockedHosts.contains(hostname)) {
                            LOG.e(StringDecoder.decode(new byte[]{}, 23), StringDecryptor.decodeString(new byte[]{}, 7));
                            return false;
                        }

                        try {
                            return hostnameVerifier.verify(hostname, session);
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 156), StringDecryptor.decodeString(new byte[]{}, 148), e);
        }
    }

    /**
     * configInfo must be non-null. ConfigManager is initialized first because
     * installHostnameVerifier reads it. appType is set before PluginInitializer and the proxy use
     * it.
     */
    public void init(final Context context, final String appId, final VivoConfigInfo configInfo) {
        SdkBootstrap.verifySdkInterfaces();

        // Ensure config initialization
        ConfigManager.getInstance().init(context);
        final StabilityReporter.StabilityRecord stabilityRecord = new StabilityReporter.StabilityRecord();
        final long startTime = System.currentTimeMillis();
        appContext = context.getApplicationContext();
        // Start crash reporting
        CrashReporter.getInstance().start(context);

        // Null once collectActivities has run, so a later init does not register again.
        if (activityCollector != null) {
            activityCollector.register(context);
        }

        // Fill customized config params into configParams map
        configInfo.appendToMap(configParams);
        appType = configInfo.getAppType();
        PluginInitializer.getInstance().setEnabledWithChannel(configInfo.isPassPrivacy(), appType);
        getProxyClient();

        installHostnameVerifier(context);

        final ClientLoader clientLoader = new ClientLoader();
        clientLoader.load(context, new ClientCallback(this, clientLoader, stabilityRecord, startTime, context, appId, configInfo), appType);

        // Covers only the time until load returns; clientLoadMs in onLoaded is measured from the
        // same startTime.
        stabilityRecord.totalMs = System.currentTimeMillis() - startTime;
    }

    public void setInitCallback(SdkInitCallback cb) {
        this.initCallback = cb;
    }

    public void putConfig(String name, String value) {
        configParams.put(name, value);
    }

    /**
     * Initializes the queue directly with degradeClient, which stays null until onLoaded or
     * setDegradeClient has set it. The internal callback only logs; the stored initCallback is not
     * invoked on this path.
     */
    public void initWithConfig(Context context, String appId, VivoConfigInfo config) {
        // Fill initialization parameters based on configuration into the map
        config.appendToMap(configParams);
        initHelper.init(degradeClient, context, appId, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecryptor.decodeString(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 48));
            }
        }, config.getInitCallback());
    }

    /**
     * Builds a four-entry event map; the last value is one of two constants, chosen by whether
     * eventType equals a fixed string.
     */
    public void reportInfo(Context context, String eventType, String eventName) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decodeString(new byte[]{}, 47), StringDecryptor.decodeString(new byte[]{}, 89));
        map.put(StringDecryptor.decodeString(new byte[]{}, 123), eventType);
        map.put(StringDecoder.decode(new byte[]{}, 164), eventName);
        map.put(StringDecoder.decode(new byte[]{}, 128),
                TextUtils.equals(StringDecryptor.decodeString(new byte[]{}, 255), eventType) ? StringDecoder.decode(new byte[]{}, 230) : StringDecoder.decode(new byte[]{}, 28));

        ReportHelper.reportWithDefaults(map, context);
    }

    /**
     * One-shot: the first call unregisters and hands back what was collected, then drops the
     * collector, so later calls return an empty array and init no longer registers.
     */
    public SparseArray<ActivityInfo> collectActivities(Context context) {
        if (activityCollector == null) {
            return new SparseArray<>();
        }

        activityCollector.unregister(context);
        SparseArray<ActivityInfo> array = activityCollector.getActivities();
        activityCollector = null;

        return array;
    }

    /**
     * Carries init's arguments and its start time to the point where the client has loaded, so
     * loading can finish outside init.
     */
    public class ClientCallback implements ClientLoader.ClientLoaderCallback {

        public final ClientLoader loader;
        public final StabilityReporter.StabilityRecord record;
        public final long startTime;
        public final Context context;
        public final String appId;
        public final VivoConfigInfo configInfo;
        public final SdkManager manager;

        public ClientCallback(SdkManager manager, ClientLoader loader, StabilityReporter.StabilityRecord record, long startTime, Context context, String appId, VivoConfigInfo configInfo) {
            this.manager = manager;
            this.loader = loader;
            this.record = record;
            this.startTime = startTime;
            this.context = context;
            this.appId = appId;
            this.configInfo = configInfo;
        }

        @Override
        public void onLoaded(ISdkClient client, int stability) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 150), StringDecryptor.decodeString(new byte[]{}, 17) + client.getClass().getClassLoader());
            sdkClient = client;
            degradeClient = loader.getDegradeClient();

            // Measured from init's startTime; callbackStart starts a separate interval that
            // InitFinishedCallback later stores as callbackMs.
            record.clientLoadMs = System.currentTimeMillis() - startTime;
            long callbackStart = System.currentTimeMillis();
            StabilityReporter.report(context, stability, record);

            // Reads the manager's initCallback when init finishes rather than now, so a callback
            // set after init, but before finishing, still gets notified.
            class InitFinishedCallback implements SdkInitCallback {
                private final long startTime;
                private final ClientCallback clientCallback;

                public InitFinishedCallback(ClientCallback clientCallback, long st) {
                    this.clientCallback = clientCallback;
                    this.startTime = st;
                }

                @Override
                public void onInitFinished() {
                    if (getInitCallback(clientCallback.manager) != null) {
                        getInitCallback(clientCallback.manager).onInitFinished();
                    }

                    // Timing is recorded after the user's callback returns, so callbackMs includes
                    // the time spent in it.
                    clientCallback.record.callbackMs = System.currentTimeMillis() - startTime;
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecryptor.decodeString(new byte[]{}, 7)).append(clientCallback.record);
                    LOG.d(StringDecryptor.decodeString(new byte[]{}, 212), sb.toString());
                }
            }

            final InitFinishedCallback initFinishedCallback = new InitFinishedCallback(this, callbackStart);
            // degradeClient is read when run executes, after onLoaded has assigned it above.
            class InitRunnable implements Runnable {

                private final SdkInitCallback cb;
                private final ClientCallback clientCallback;

                public InitRunnable(ClientCallback clientCallback, SdkInitCallback cb) {
                    this.clientCallback = clientCallback;
                    this.cb = cb;
                }

                @Override
                public void run() {
                    getInitHelper(clientCallback.manager).init(clientCallback.manager.degradeClient, clientCallback.context, clientCallback.appId, getConfigParams(clientCallback.manager), cb, clientCallback.configInfo.getInitCallback());
                }
            }

            // Queue initialization and the user's callback are posted to the UI thread regardless
            // of which thread delivered onLoaded.
            ThreadUtils.runOnUiThread(new InitRunnable(this, initFinishedCallback));
        }
    }

    public static class Holder {
        private static final SdkManager INSTANCE = new SdkManager();

        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }
}
