/*
 * Central coordinator for payment channels and payment plugins, plus the exit, more-game and
 * certification hooks and a built-in exit dialog. Startup has a fixed order:
 * applicationAttachBaseContext runs initConfig, which parses the XML pay configs into the static
 * class-name lists and payTypeByKey, then instantiates PayPlugin classes; the first
 * activityOnCreate runs init, which instantiates the PayChannel classes. If either load step runs
 * before the configs are parsed, its list is empty and nothing is created. Orders flow from
 * handlePayOrder or schedulePay to the OrderDispatchListeners; payOrder routes an order to the
 * channel matching its pay type. Every failure path ends in processOrder, which reports results to
 * the listener, the quota tracker and analytics.
 */
package app.dialog;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.analytics2.EventManager;
import app.ui.toast.DensityUtils;
import app.core.sdk.module.service.ServiceLocator;
import app.events.base.SingletonBase;
import app.events.task.ExecutorManager;
import app.asset.loader.AssetLoader;
import app.asset.loader.DeviceUtil2;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.MmkvStore;
import app.asset.loader.PrefsHelper;
import app.bridge.stats.SdkCore;
import app.notice.NoticeManager;
import app.settings.SettingsManager;
import app.instrument.model.ClassDetails;
import app.instrument.model.ConfigRecord;

import com.android.hgj.iap.IInApp;
import com.game.sdk.common.tool.util.Utils;
import com.pay.sdk.channel.PayChannel;
import com.velnevio.ydtlkh;
import com.plugin.loader.api.PayPlugin;
import com.config.RemoteConfig;
import com.ss.game.vivo.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Obtained through getInstance, which asks SingletonBase for the shared instance, so every caller
 * shares the lists, flags and callbacks below.
 */
@SuppressWarnings("ALL")
public class PayManager extends SingletonBase {
    /**
     * Plugin class names read from the configs; loadPluginClasses instantiates them once. Static,
     * so they are cleared and refilled by each loadPayConfig call.
     */
    public final static List<String> classNames = new ArrayList<String>();
    /**
     * Channel class names read from the configs; init instantiates each one that implements
     * PayChannel.
     */
    public final static List<String> extraClassNames = new ArrayList<String>();
    /**
     * Lazily filled copy of the saved pay type; 0 means it has not been read yet, so
     * loadSavedPayType reads storage again.
     */
    public int cachedDefaultPayType;
    /**
     * Maps each config key to its declared pay type; updateMarketType derives marketType from its
     * values.
     */
    public final HashMap<String, Integer> payTypeByKey = new HashMap<String, Integer>();
    /**
     * Derived market type, 0 when none applies; getDefaultPayType lets it override any default
     * type below 10.
     */
    public int marketType = 0;
    public final List<PayChannel> payChannels = new ArrayList<PayChannel>();
    public final List<PayPlugin> plugins = new ArrayList<PayPlugin>();
    /**
     * Orders scheduled while no OrderDispatchListener was registered; the first addOrderCallback
     * flushes and clears them.
     */
    public final List<PaymentParams> pendingOrders = new ArrayList<PaymentParams>();
    /**
     * Exit hooks in priority order for openExitGame: exitGameCallback first, then
     * defaultExitGameAction, else the built-in dialog.
     */
    public Runnable defaultExitGameAction = null;
    public Runnable exitGameCallback = null;
    public Runnable moreGameCallback = null;
    /**
     * While this is set, isCertificationed reports false; openCertification runs it on the main
     * thread.
     */
    public Runnable certificationCallback = null;
    public Runnable gameStartCallback = null;
    public Runnable vivoPrivilegeCallback = null;
    /**
     * Run by handleNewIntent; setting it also fires updateMarketCallback.
     */
    public Runnable pendingPrivilegeCallback = null;
    public Runnable updateMarketCallback = null;
    public int defaultPayType = 0;
    /**
     * Starts at -1 so that the first refreshPayConfig call with any type other than -1 counts as a
     * change.
     */
    public int lastPayType = -1;
    /**
     * Last remote config URL acted on; starts empty, so the first non-empty value triggers a
     * download.
     */
    public String configUrl = "";

    /**
     * Once-only guards for init, initConfig and loadPluginClasses, set inside synchronized blocks
     * before the work runs.
     */
    public boolean initialized = false;
    public boolean configLoaded = false;
    public boolean pluginsLoaded = false;
    public PayChannelListener payListener = null;
    public List<OrderDispatchListener> payChannelList = new ArrayList<OrderDispatchListener>();
    /**
     * Greater than 0 enables the fallback request in processOrder; setPayMode never changes it
     * once it holds 2.
     */
    public int payMode = 0;
    public String logTag = StringDecoder.decode(new byte[]{}, 80);
    public List<PaySubResultCallback> orderCallbacks = new ArrayList<PaySubResultCallback>();
    /**
     * Fallback used by processOrder: the order is resent through the pay-type-13 channel, and
     * dropped when that channel is missing or not initialized.
     */
    public SdkPayRequester orderListener = new SdkPayRequester() {
        @Override
        public void request(final PaymentParams order) {
            PayChannel sdk = findPayChannel(13);
            if (sdk == null || !(sdk.isInited())) {
                return;
            }
            DebugLog.debugTraced(PayManager.this.logTag, StringDecryptor.decodeString(new byte[]{}, 17));
            sdk.pay(SdkCore.getInstance().getTopActivity(), order);
        }
    };
    /**
     * Shared QuotaTracker; payOrder asks it whether a value's limit is reached, and processOrder
     * feeds every result back to it.
     */
    public QuotaTracker sdkRequester = new QuotaTracker();
    /**
     * Current progress dialog, or null; written only from main-thread runnables.
     */
    public ProgressDialog progressDialog = null;

    public static PayManager getInstance() {
        return (PayManager) SingletonBase.getInstance(PayManager.class);
    }

    /**
     * Sets the value directly, with no validation against the registered channels.
     */
    public void setDefaultPayType(int i) {
        this.defaultPayType = i;
    }

    /**
     * Forwards the game info unchanged to every initialized channel; channels not yet initialized
     * miss this report.
     */
    public void reportGameInfo(String param3, String param4, int param5, String param6, String param7, String param8, int param9, int param10, String param11) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.isInited()) {
                sdk.reportUserGameInfo(param3, param4, param5, param6, param7, param8, param9, param10, param11);
            }
        }
    }

    /**
     * Registering a listener replays onStatus for every channel that is already initialized, so a
     * late listener still learns of ready channels. Null clears the listener without any replay.
     */
    public void setPayListener(PayChannelListener freezeSoundListener) {
        this.payListener = freezeSoundListener;
        if (freezeSoundListener != null) {
            for (PayChannel sdk : PayManager.this.payChannels) {
                if (sdk != null) {
                    if (sdk.isInited()) {
                        PayManager.this.payListener.onStatus(sdk);
                    }
                }
            }
        }
    }

    public void runGameStartCallback() {
        if (this.gameStartCallback != null) {
            this.gameStartCallback.run();
        }
    }

    /**
     * Runs the pending privilege callback, if any; nothing here clears it, so each new intent runs
     * it again.
     */
    public void handleNewIntent() {
        if (this.pendingPrivilegeCallback != null) {
            this.pendingPrivilegeCallback.run();
        }
    }

    /**
     * Two independent steps: a changed pay type is resolved on the main thread and stored as the
     * default; a new non-empty remote config URL starts a background download into the app files
     * directory.
     */
    public void refreshPayConfig(final int payType) {
        if (this.lastPayType != payType) {
            this.lastPayType = payType;
            // resolvePayType may initialize channels through hasPayChannel, so the resolution runs
            // on the main thread.
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    int defaultValue2 = PayManager.this.resolvePayType(payType);
                    if (defaultValue2 != PayManager.this.getDefaultPayType()) {
                        PayManager.this.setDefaultPayType(defaultValue2);
                    }
                }
            });
        }
        final String sdk = RemoteConfig.getConfig(StringDecryptor.decodeString(new byte[]{}, 235));
        if ((sdk.length() > 0) && (!(this.configUrl.equals(sdk)))) {
            // The URL is recorded before the download runs, so a failed download is not retried
            // for the same URL.
            this.configUrl = sdk;
            ExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PayManager.this.downloadFile(PayManager.this.getApplication().getFilesDir().getAbsolutePath(), sdk);
                }
            });
        }
    }

    /**
     * Reads a manifest meta-data value and drops its first three characters when it is longer than
     * three. For example "abcXYZ" gives "XYZ", while "abc" comes back unchanged; a missing value
     * comes back as it was returned.
     */
    public String getSignatureKey(String str) {
        String sdk = DeviceUtil2.getMetaData(SdkCore.getInstance().getContext(), str);
        if ((!(TextUtils.isEmpty(sdk))) && (sdk.length() > 3)) {
            sdk = sdk.substring(3);
        }
        return sdk;
    }

    /**
     * The listener is passed to setCCertificationListener; the certification callback then runs on
     * the main thread, and nothing happens when it is unset.
     */
    public void openCertification(CertificationListener listener) {
        this.setCCertificationListener(listener);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PayManager.this.certificationCallback != null) {
                    PayManager.this.certificationCallback.run();
                }
            }
        });
    }

    public void setUpdateMarketCallback(Runnable SubVoice2) {
        this.updateMarketCallback = SubVoice2;
    }

    /**
     * Receives onStatus when a channel becomes usable and onResult when processOrder reports an
     * order with channel value 1 or 2.
     */
    public static interface PayChannelListener {
        public void onStatus(PayChannel sdk);

        public void onResult(PaymentParams order);
    }

    /**
     * Receives each order scheduled through schedulePay, or replayed from pendingOrders by
     * addOrderCallback.
     */
    public static interface OrderDispatchListener {
        public void onOrderDispatch(PaymentParams order);
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    /**
     * True when the feature list contains the exit feature flag, or when either exit hook is set.
     */
    public boolean isExitGame() {
        List sdk = Utils.getFeatureList();
        if ((sdk.contains(StringDecryptor.decodeString(new byte[]{}, 127)))) {
            return true;
        }
        return (this.exitGameCallback != null) || (this.defaultExitGameAction != null) || (this.exitGameCallback != null);
    }

    /**
     * True only while no certification callback is set.
     */
    public boolean isCertificationed() {
        return this.certificationCallback == null;
    }

    public void setGameStartCallback(Runnable STitle) {
        this.gameStartCallback = STitle;
    }

    /**
     * Stores the callback and then notifies updateMarketCallback, if one is set.
     */
    public void setPendingPrivilegeCallback(Runnable STitle) {
        this.pendingPrivilegeCallback = STitle;
        if (this.updateMarketCallback != null) {
            this.updateMarketCallback.run();
        }
    }

    /**
     * Mode 2 is sticky: once set, later calls are ignored.
     */
    public void setPayMode(int i) {
        if (this.payMode != 2) {
            this.payMode = i;
        }
    }

    /**
     * Null listeners are ignored. Queued orders are dispatched to all registered listeners, not
     * just the new one, and the queue is emptied on the calling thread.
     */
    public void addOrderCallback(OrderDispatchListener listener) {
        if (listener == null) {
            return;
        }
        this.payChannelList.add(listener);
        if (this.pendingOrders != null && this.pendingOrders.size() > 0) {
            for (PaymentParams order : this.pendingOrders) {
                dispatchOrder(order);
            }
            this.pendingOrders.clear();
        }
    }

    /**
     * Delivers the order to each registered listener in registration order, skipping null entries.
     */
    public final void dispatchOrder(PaymentParams order) {
        if (this.payChannelList.isEmpty()) {
            return;
        }
        for (OrderDispatchListener listener : this.payChannelList) {
            if (listener == null) {
                continue;
            }
            listener.onOrderDispatch(order);
        }
    }

    public int getMarketType() {
        return this.marketType;
    }

    /**
     * Reads storage only while the cached value is 0, so a saved 0 is re-read on every call.
     */
    public int loadSavedPayType() {
        if (this.cachedDefaultPayType == 0) {
            this.cachedDefaultPayType = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 118), 0);
        }
        return this.cachedDefaultPayType;
    }

    /**
     * Writes only when the stored value differs; the cache is always updated. Pay types 10 and 11
     * also make OrderManager check market orders.
     */
    public void savePayType(int payType) {
        int saved = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 57), 0);
        if (saved == 0 || saved != payType) {
            MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 92), payType);
        }
        this.cachedDefaultPayType = payType;
        if (11 == payType || 10 == payType) {
            OrderManager.getInstance().checkMarketOrders();
        }
    }

    /**
     * When no default is set but a pay type was requested earlier, that request is resolved
     * lazily; a result of 0 leaves the default unset, so the next call resolves again. A market
     * type then overrides defaults below 10: default 5 with market 11 returns 11, while default 13
     * is returned as is.
     */
    public int getDefaultPayType() {
        if (this.defaultPayType == 0) {
            if (this.lastPayType > 0) {
                setDefaultPayType(resolvePayType(this.lastPayType));
            }
        }
        if ((getMarketType() != 0) && (this.defaultPayType < 10)) {
            return getMarketType();
        }
        return this.defaultPayType;
    }

    public Context getContext() {
        return SdkCore.getInstance().getContext();
    }

    /**
     * Must run before applicationOnCreate, because it fills the plugins list that onCreate
     * iterates.
     */
    public void applicationAttachBaseContext(Application app, Context base) {
        // initConfig fills classNames, which loadPluginClasses needs on the next line.
        initConfig(app);
        loadPluginClasses();
        for (PayPlugin sdk : plugins) {
            sdk.attachBaseContext(app, base);
        }
    }

    public void applicationOnCreate(Application application) {
        for (PayPlugin sdk : plugins) {
            sdk.onCreate(application);
        }
    }

    /**
     * Loads the pay configs and derives marketType once per process; later calls return at once.
     */
    public void initConfig(Context app) {
        synchronized (this) {
            if (this.configLoaded) {
                return;
            }
            // The flag is set before loading, so a failed load is not retried.
            this.configLoaded = true;
            loadPayConfig(app);
            updateMarketType();
            DebugLog.debugTraced(logTag, StringDecryptor.decodeString(new byte[]{}, 129) + marketType);
        }
    }

    /**
     * For an already initialized manager, an IInApp activity's intent is forwarded to the
     * channels. The very first activity only triggers init, so its intent is not forwarded here.
     */
    public void activityOnCreate(final Activity activity) {
        if (this.initialized) {
            if ((activity.getIntent() != null) && (activity instanceof IInApp)) {
                this.activityOnNewIntent(activity.getIntent());
            }
        }
        init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.isInited()) {
                sdk.onDestroy(activity);
            }
        }
    }

    /**
     * Creates one PayPlugin per configured class name through its no-argument constructor. Classes
     * that fail to load or construct, and classes that are not PayPlugins, are skipped silently.
     */
    public void loadPluginClasses() {
        synchronized (this) {
            if (this.pluginsLoaded) {
                return;
            }
            this.pluginsLoaded = true;
            for (String name : classNames) {
                ClassLoader loader = this.getClass().getClassLoader();
                try {
                    Class<?> cls = loader.loadClass(name);
                    if (PayPlugin.class.isAssignableFrom(cls)) {
                        PayPlugin sdk = (PayPlugin) cls.newInstance();
                        this.plugins.add(sdk);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Iteration follows the HashMap's internal order, not file order, so with two eligible types
     * the winner depends on key hashing. When only 10, 11 or 13 are present: both 10 and 11 give
     * 13, 11 alone gives 11, 10 alone gives 10, and 13 alone gives 0.
     */
    public final void updateMarketType() {
        if (this.payTypeByKey.isEmpty()) {
            this.marketType = 0;
            return;
        }
        // The first configured type other than 10, 11 and 13 wins
        for (String key : this.payTypeByKey.keySet()) {
            Integer symbol = this.payTypeByKey.get(key);
            if (symbol.intValue() != 13 && symbol.intValue() != 11 && symbol.intValue() != 10) {
                marketType = symbol;
                return;
            }
        }
        boolean isBillingAndOPPO = payTypeByKey.containsValue(10) && payTypeByKey.containsValue(11);
        if (isBillingAndOPPO) {
            this.marketType = 13;
        } else {
            if ((this.payTypeByKey.containsValue(11))) {
                this.marketType = 11;
            } else if ((this.payTypeByKey.containsValue(10))) {
                this.marketType = 10;
            } else {
                this.marketType = 0;
            }
        }
    }

    public void activityOnStart(Activity activity) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.isInited()) {
                sdk.onStart(activity);
            }
        }
    }

    /**
     * After the channels resume, OrderManager retries any pending request.
     */
    public void activityOnResume(Activity activity) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.isInited()) {
                sdk.onResume(activity);
            }
        }
        OrderManager.getInstance().retryPendingRequest();
    }

    /**
     * After the channels pause, OrderManager state is reset.
     */
    public void activityOnPause(Activity activity) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.isInited()) {
                sdk.onPause(activity);
            }
        }
        OrderManager.getInstance().reset();
    }

    public void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.isInited()) {
                sdk.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    public void activityOnNewIntent(final Intent intent) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.isInited()) {
                sdk.onNewIntent(intent);
            }
        }
    }

    public Application getApplication() {
        return SdkCore.getInstance().getApplication();
    }

    /**
     * An initialized channel reports its pay type to ydtlkh.rxDdMnIhbkrUz, with its fee info
     * string once init has finished and an empty string before that, and counts as ready.
     */
    public final boolean initPayChannel(PayChannel sdk) {
        if (sdk.isInited()) {
            if (sdk.isInitFinished()) {
                ydtlkh.rxDdMnIhbkrUz(sdk.getPayType(), sdk.getFeeInfoString());
            } else {
                ydtlkh.rxDdMnIhbkrUz(sdk.getPayType(), "");
            }
            return true;
        } else {
            // A plugin of the same pay type that is not ready yet blocks the channel init
            Iterator<PayPlugin> iterator = plugins.iterator();
            // Plugins that have finished init are removed from the list as they are met. A
            // not-yet-ready plugin with the same pay type returns false before the channel's own
            // init is attempted.
            while (iterator.hasNext()) {
                PayPlugin next = iterator.next();
                if (next.isInited()) {
                    iterator.remove();
                } else if (next.getPayType() == sdk.getPayType()) {
                    return false;
                }
            }
            // The channel's own init result decides availability; this can run on every
            // hasPayChannel call until init succeeds.
            return sdk.init(SdkCore.getInstance().getContext());
        }
    }

    /**
     * Returns the first channel of that type, or null; nothing is initialized here.
     */
    public PayChannel findPayChannel(int type) {
        for (PayChannel sdk : this.payChannels) {
            if (sdk.getPayType() == type) {
                return sdk;
            }
        }
        return null;
    }

    /**
     * Maps a requested pay type to an available channel type, or 0 when none is usable. For
     * example 4 resolves to 5 if a type-5 channel exists and initializes, else 0. Types 0, 1, 12
     * and 13 can fall back to the market type, 14 always gives 10 without checking, and unlisted
     * types give 0.
     */
    public int resolvePayType(int payType) {
        switch (payType) {
            case 0:
            case 1:
                return resolveMarketType();
            case 2:
                return hasPayChannel(1) ? 1 : 0;
            case 3:
                return hasPayChannel(3) ? 3 : 0;
            case 4:
                return hasPayChannel(5) ? 5 : 0;
            case 5:
                return hasPayChannel(6) ? 6 : 0;
            case 6:
                return hasPayChannel(7) ? 7 : 0;
            case 8:
                return hasPayChannel(2) ? 2 : 0;
            case 10: {
                if (hasPayChannel(10)) {
                    return 10;
                } else {
                    return 0;
                }
            }
            case 11: {
                if (hasPayChannel(11)) {
                    return 11;
                } else {
                    return 0;
                }
            }
            case 12: {
                if (hasPayChannel(marketType)) {
                    return marketType;
                } else {
                    return resolveMarketType();
                }
            }
            case 13: {
                if (hasPayChannel(13)) {
                    return 13;
                } else {
                    return resolveMarketType();
                }
            }
            case 14: {
                return 10;
            }
        }
        return 0;
    }

    /**
     * Returns marketType only when a channel of that type exists and is ready; a marketType of 0
     * matches only a type-0 channel.
     */
    public final int resolveMarketType() {
        if (hasPayChannel(marketType)) {
            return marketType;
        }
        return 0;
    }

    /**
     * Initializes the first channel of the given type as a side effect, so merely asking can start
     * a channel's init.
     */
    public boolean hasPayChannel(int payType) {
        for (PayChannel channel : payChannels) {
            if (channel.getPayType() == payType) {
                return initPayChannel(channel);
            }
        }
        return false;
    }

    /**
     * Runs once: sets up the quota tracker's preferences, creates the channels named in
     * extraClassNames, and initializes every channel whose pay attribute is not 1. Channels with
     * attribute 1 are left uninitialized until payOrder or hasPayChannel reaches them.
     */
    public void init(Context app) {
        synchronized (this) {
            if (this.initialized) {
                return;
            }
            this.initialized = true;
            this.sdkRequester.initPrefs(StringDecryptor.decodeString(new byte[]{78, 108, 56, 52, 87, 84, 82, 82, 68, 110, 52, 102, 90, 106, 108, 76, 76, 107, 48, 105, 85, 68, 81, 61, 10}, 64));
            // Same loading rules as loadPluginClasses: load failures and non-PayChannel classes
            // are skipped silently.
            for (String name : extraClassNames) {
                ClassLoader loader = this.getClass().getClassLoader();
                try {
                    Class<?> cls = loader.loadClass(name);
                    if (PayChannel.class.isAssignableFrom(cls)) {
                        PayChannel sdk = (PayChannel) cls.newInstance();
                        this.payChannels.add(sdk);
                    }
                } catch (Exception ignored) {
                }
            }
            boolean initialized2 = false;
            for (PayChannel sdk : this.payChannels) {
                if (sdk.getPayAttribute() != 1) {
                    this.initPayChannel(sdk);
                } else if (!initialized2) {
                    initialized2 = true;
                }
            }
            // The refresh schedule starts only after all channels are created, so it can see them.
            OrderManager.getInstance().scheduleRefresh(app);
            PrefsHelper.initialize(this.getContext());
            // Reports to the ad configuration, when present, whether any special pay type was
            // registered.
            if (ServiceLocator.adConfig != null) {
                boolean hasBilling = this.hasSpecialPayType(this.payChannels);
                ServiceLocator.adConfig.setHasSpecialPayType(hasBilling);
            }
        }
    }

    public boolean isPayModeEnabled() {
        return payMode > 0;
    }

    /**
     * Rebuilds the class-name lists and payTypeByKey from scratch, so stale entries never survive
     * a reload.
     */
    public final void loadPayConfig(Context app) {
        PayManager.classNames.clear();
        PayManager.extraClassNames.clear();
        this.payTypeByKey.clear();
        try {
            // The asset location comes from shared settings; each returned text is parsed as one
            // XML document.
            List<String> contents = AssetLoader.loadTexts(app, SettingsManager.getShared().getString(StringDecoder.decode(new byte[]{}, 209)));
            String payOrderListCode;
            // With no configs the method returns before logPluginClassNames, leaving all three
            // collections empty.
            if ((contents == null) || (contents.size() == 0)) {
                DebugLog.debugTraced(logTag, StringDecoder.decode(new byte[]{}, 94));
                return;
            }
            DebugLog.debugTraced(logTag, StringDecoder.decode(new byte[]{}, 199) + contents.size());
            // One try block wraps the whole loop, so an IO or parse error in one document also
            // stops processing the documents after it.
            for (String xml : contents) {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
                Document document = builder.parse(inputStream);
                Element rootNode = document.getDocumentElement();
                if (rootNode == null) {
                    continue;
                }
                // Only the first element with each tag name is read; duplicate class names across
                // documents are added once.
                Element PayService = ((Element) rootNode.getElementsByTagName(StringDecryptor.decodeString(new byte[]{}, 217)).item(0));
                if (PayService != null) {
                    if (!(extraClassNames.contains(PayService.getTextContent()))) {
                        extraClassNames.add(PayService.getTextContent());
                    }
                }
                Element PayApproach = ((Element) rootNode.getElementsByTagName(StringDecryptor.decodeString(new byte[]{}, 108)).item(0));
                if (PayApproach != null) {
                    if (!(classNames.contains(PayApproach.getTextContent()))) {
                        classNames.add(PayApproach.getTextContent());
                    }
                }
                // A document without a key element still contributes class names but adds nothing
                // to payTypeByKey.
                Element PayOrderData2 = ((Element) rootNode.getElementsByTagName(StringDecoder.decode(new byte[]{}, 118)).item(0));
                if (PayOrderData2 != null) {
                    payOrderListCode = PayOrderData2.getTextContent();
                } else {
                    payOrderListCode = "";
                }
                Element subscribe = ((Element) rootNode.getElementsByTagName(StringDecoder.decode(new byte[]{}, 222)).item(0));
                // The type defaults to 1 when the element is absent or empty; any other text must
                // be a decimal integer for parseInt to accept it.
                int value = 1;
                if ((subscribe != null) && (subscribe.getTextContent() != null) && (subscribe.getTextContent().length() > 0)) {
                    value = Integer.parseInt(subscribe.getTextContent());
                }
                // A repeated key keeps the value from the last document read.
                if ((payOrderListCode.length() > 0)) {
                    this.payTypeByKey.put(payOrderListCode, value);
                }
            }
        } catch (IOException e) {
            String VisitWebsite = logTag;
            StringBuilder append = new StringBuilder().append(StringDecryptor.decodeString(new byte[]{}, 165));
            DebugLog.debugError(VisitWebsite, append.append(e.getMessage()).toString());
        } catch (ParserConfigurationException e) {
            String self = logTag;
            StringBuilder append = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 192));
            DebugLog.debugError(self, append.append(e.getMessage()).toString());
        } catch (SAXException e) {
            String SCPayUtil = logTag;
            StringBuilder append = new StringBuilder().append(StringDecryptor.decodeString(new byte[]{}, 154));
            DebugLog.debugError(SCPayUtil, append.append(e.getMessage()).toString());
        }
        logPluginClassNames();
    }

    /**
     * Logs each configured channel class name and plugin class name, or a separate message when a
     * list is empty.
     */
    public final void logPluginClassNames() {
        if (!(extraClassNames.isEmpty())) {
            for (String name : PayManager.extraClassNames) {
                StringBuilder append = new StringBuilder().append(StringDecryptor.decodeString(new byte[]{}, 134));
                DebugLog.debugTraced(logTag, append.append(name).toString());
            }
        } else {
            DebugLog.debugTraced(logTag, StringDecryptor.decodeString(new byte[]{}, 65));
        }
        if (!(PayManager.classNames.isEmpty())) {
            for (String name : PayManager.classNames) {
                StringBuilder append = new StringBuilder().append(StringDecryptor.decodeString(new byte[]{}, 210));
                DebugLog.debugTraced(logTag, append.append(name).toString());
            }
        } else {
            DebugLog.debugTraced(logTag, StringDecryptor.decodeString(new byte[]{}, 175));
        }
    }

    /**
     * A cached label means this order was already handled: the cache entry is removed and the
     * order is skipped exactly once. Otherwise an enabled config converts the details into
     * PaymentParams and schedules them.
     */
    public void handlePayOrder(ConfigRecord buyConfig, ClassDetails now) {
        if ((buyConfig != null) && (now != null)) {
            if ((OrderManager.getInstance().hasCachedItem(StringDecryptor.decodeString(new byte[]{}, 225), now.getLabel()))) {
                OrderManager.getInstance().removeFromCache(StringDecryptor.decodeString(new byte[]{}, 223), now.getLabel());
                return;
            }
            if (buyConfig.isEnabled()) {
                PaymentParams order = OrderConverter.toSettings(now);
                getInstance().schedulePay(order);
                String SCPayUtil = logTag;
                DebugLog.debugTraced(SCPayUtil, StringDecryptor.decodeString(new byte[]{}, 85));
            }
        }
    }

    /**
     * Called when a channel reports that it is ready; ignored when no listener is set.
     */
    public void notifyChannelInit(PayChannel sdk) {
        if (this.payListener != null) {
            this.payListener.onStatus(sdk);
        }
    }

    public void addPaySubResultCallback(PaySubResultCallback listener) {
        if (listener == null) {
            return;
        }
        this.orderCallbacks.add(listener);
    }

    public void setCCertificationListener(PayManager.CertificationListener freezeSoundListener2) {
    }

    /**
     * Builds and shows the built-in exit dialog with the current SDK context. It is not
     * cancelable, so only its buttons close it.
     */
    public void showExitDialog() {
        LinearLayout sdk = (LinearLayout) LayoutInflater.from(SdkCore.getInstance().getContext()).inflate(R.layout.gwk, null);
        ImageView ScrollVector = ((ImageView) sdk.findViewById(R.id.vpx));
        TextView TextMessage = ((TextView) sdk.findViewById(R.id.tv_tittle));
        TextView title = ((TextView) sdk.findViewById(R.id.tv_desc));
        TextView SelectionDialog = ((TextView) sdk.findViewById(R.id.tv_left_btn));
        TextView CustomDialog = ((TextView) sdk.findViewById(R.id.tv_right_btn));
        final Dialog dialog = new Dialog(SdkCore.getInstance().getContext());
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.systemUiVisibility = 4098;
        dialog.getWindow().setAttributes(attr);
        // The width is 300 dp, clamped to 90% of the screen when wider; for example 900 px on a
        // 720 px screen becomes 648 px.
        int width = DensityUtils.dp2px(SdkCore.getInstance().getContext(), 300.0f);
        if (dialog.getWindow() != null) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            int screenWidth = mDisplayMetrics.widthPixels;
            if (width > screenWidth) {
                width = screenWidth * 9 / 10;
            }
        }
        LinearLayout.LayoutParams ImageLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageLayoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(sdk, ImageLayoutParams);
        DebugLog.debugTraced(logTag, StringDecryptor.decodeString(new byte[]{}, 59));
        // The app icon is hidden when the notice value matches the configured flag, ignoring case.
        if (NoticeManager.getInstance().getValue(StringDecryptor.decodeString(new byte[]{}, 254)).equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 171))) {
            ScrollVector.setVisibility(View.INVISIBLE);
        } else
            ScrollVector.setImageBitmap(this.getAppIcon());
        String SCPayUtil = Utils.getRegionCode();
        String appName = Locale.getDefault().getLanguage();
        boolean isJP = (SCPayUtil.equals(StringDecoder.decode(new byte[]{}, 226))) || (SCPayUtil.equals(StringDecoder.decode(new byte[]{}, 132))) || (SCPayUtil.equals(StringDecryptor.decodeString(new byte[]{}, 179)));
        DebugLog.debugTraced(logTag,
                StringDecryptor.decodeString(new byte[]{}, 226) + SCPayUtil + StringDecoder.decode(new byte[]{}, 104) + appName + StringDecryptor.decodeString(new byte[]{}, 248) + isJP);
        // Dialog texts depend on the system language and the region code
        if (appName.equals(Locale.CHINESE.getLanguage()) && (StringDecryptor.decodeString(new byte[]{}, 230).equals(SCPayUtil))) {
            // Three text sets: Chinese language with one specific region code, languages other
            // than Chinese outside the three listed regions, and every other case.
            TextMessage.setText(StringDecoder.decode(new byte[]{}, 114));
            title.setText(StringDecoder.decode(new byte[]{}, 46));
            SelectionDialog.setText(StringDecoder.decode(new byte[]{}, 6));
            CustomDialog.setText(StringDecoder.decode(new byte[]{}, 20));
        } else if (!appName.equals(Locale.CHINESE.getLanguage()) && !(appName.equals(Locale.TRADITIONAL_CHINESE.getLanguage())) && !(isJP)) {
            TextMessage.setText(StringDecoder.decode(new byte[]{}, 97));
            title.setText(StringDecryptor.decodeString(new byte[]{}, 172));
            SelectionDialog.setText(StringDecryptor.decodeString(new byte[]{}, 154));
            CustomDialog.setText(StringDecryptor.decodeString(new byte[]{}, 76));
        } else {
            TextMessage.setText(StringDecryptor.decodeString(new byte[]{}, 196));
            title.setText(StringDecoder.decode(new byte[]{}, 245));
            SelectionDialog.setText(StringDecryptor.decodeString(new byte[]{}, 134));
            CustomDialog.setText(StringDecoder.decode(new byte[]{}, 17));
        }
        SelectionDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button runs vivoPrivilegeCallback when set, otherwise
                // gameStartCallback; it does not dismiss the dialog.
                if (PayManager.this.vivoPrivilegeCallback != null) {
                    PayManager.this.vivoPrivilegeCallback.run();
                } else {
                    if (PayManager.this.gameStartCallback == null) {
                        return;
                    }
                    PayManager.this.gameStartCallback.run();
                }
            }
        });
        CustomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        List manufacturer2 = Utils.getFeatureList();
        // The logout entry is shown only when the feature list contains its flag; tapping it opens
        // the SDK settings.
        if (manufacturer2.contains(StringDecoder.decode(new byte[]{}, 75))) {
            TextView CustomDialog2 = ((TextView) sdk.findViewById(R.id.tv_logout));
            CustomDialog2.setVisibility(View.VISIBLE);
            CustomDialog2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkCore.getInstance().showSettings();
                }
            });
        }
        dialog.show();
    }

    /**
     * Uses the bitmap inside a BitmapDrawable directly; any other icon type is drawn into a new
     * bitmap.
     */
    public final Bitmap getAppIcon() {
        Drawable icon = this.getApplication().getPackageManager().getApplicationIcon(this.getApplication().getApplicationInfo());
        DebugLog.debugTraced(logTag, StringDecoder.decode(new byte[]{}, 99) + icon.getClass().getName());
        if ((icon instanceof BitmapDrawable)) {
            return ((BitmapDrawable) icon).getBitmap();
        } else
            return drawableToBitmap(icon);
    }

    /**
     * The bitmap takes the drawable's intrinsic size; a drawable reporting no intrinsic size (-1)
     * makes createBitmap throw IllegalArgumentException.
     */
    public final Bitmap drawableToBitmap(Drawable SignMessage) {
        Bitmap Icon2 = Bitmap.createBitmap(SignMessage.getIntrinsicWidth(), SignMessage.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas Icon = new Canvas(Icon2);
        SignMessage.setBounds(0, 0, Icon.getWidth(), Icon.getHeight());
        SignMessage.draw(Icon);
        return Icon2;
    }

    /**
     * Runs on the main thread, because the fallback shows a dialog.
     */
    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PayManager.this.exitGameCallback == null) {
                    if (PayManager.this.defaultExitGameAction == null) {
                        PayManager.this.showExitDialog();
                        return;
                    }
                    PayManager.this.defaultExitGameAction.run();
                    return;
                }
                PayManager.this.exitGameCallback.run();
            }
        });
    }

    /**
     * Opens the store page for the package Utils names for appraisal; the result says whether that
     * call succeeded.
     */
    public boolean openAppraise() {
        return openMarket(Utils.getAppraisePackage());
    }

    public boolean openMarket(String packageName) {
        return Utils.openMarket(SdkCore.getInstance().getTopActivity(), packageName);
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PayManager.this.moreGameCallback != null) {
                    PayManager.this.moreGameCallback.run();
                }
            }
        });
    }

    /**
     * Two independent posts: analytics via dispatchSdkPay after a 4 s delay, and immediate
     * main-thread delivery to the listeners. With no listeners the order is queued until
     * addOrderCallback. Either way the order is also passed to ydtlkh.VfbcAclLYA as a map.
     */
    public void schedulePay(final PaymentParams order) {
        DebugLog.debugInfo(logTag, StringDecryptor.decodeString(new byte[]{}, 97));

        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PayManager.this.dispatchSdkPay(order);
            }
        }, 4000L);

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ((PayManager.this.payChannelList != null) && (!PayManager.this.payChannelList.isEmpty())) {
                    PayManager.this.dispatchOrder(order);
                } else {
                    PayManager.this.pendingOrders.add(order);
                }
                ydtlkh.VfbcAclLYA(PaymentParams.toHashMap(order));
            }
        });
    }

    /**
     * Runs on the main thread. The checks are ordered quota limit, non-positive value, then
     * channel lookup; each failure sets channel 1 and a message and hands the order to
     * processOrder. Only an initialized channel of a non-zero type receives pay.
     */
    public void payOrder(final PaymentParams order) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int price = order.getRetryCount();
                int payType = order.getPayType();
                // The requested type is saved before any check, so failed attempts also update the
                // saved pay type.
                PayManager.this.savePayType(payType);
                QuotaTracker tracker = PayManager.this.sdkRequester;
                // The quota check sees the raw value first, so a value of 0 can be rejected by the
                // tracker before the non-positive check runs.
                if (tracker != null && tracker.isLimitReached(price)) {
                    DebugLog.debugTraced(PayManager.this.logTag, StringDecryptor.decodeString(new byte[]{}, 54) + price);
                    order.setChannel(1);
                    order.setMessage(StringDecryptor.decodeString(new byte[]{}, 125));
                    PayManager.this.processOrder(order);
                    return;
                }
                if (price <= 0) {
                    DebugLog.debugTraced(PayManager.this.logTag, StringDecryptor.decodeString(new byte[]{}, 164) + price);
                    order.setChannel(1);
                    order.setMessage(StringDecoder.decode(new byte[]{}, 252));
                    PayManager.this.processOrder(order);
                    return;
                }
                PayChannel channel = PayManager.this.findPayChannel(payType);
                if (channel != null && channel.getPayType() != 0) {
                    order.setPayChannel(channel);
                    // An uninitialized channel gets an init attempt, but this order still fails; a
                    // later payOrder can use the channel once its init completes.
                    if (!channel.isInited()) {
                        DebugLog.debugTraced(PayManager.this.logTag, StringDecoder.decode(new byte[]{}, 36));
                        channel.init(SdkCore.getInstance().getContext());
                        order.setChannel(1);
                        order.setMessage(StringDecryptor.decodeString(new byte[]{}, 255));
                        PayManager.this.processOrder(order);
                        return;
                    }
                    DebugLog.debugTraced(PayManager.this.logTag, StringDecoder.decode(new byte[]{}, 174) + order.getOutTradeNo());
                    DebugLog.debugTraced(PayManager.this.logTag, StringDecryptor.decodeString(new byte[]{}, 178) + channel.getPayType());
                    channel.pay(SdkCore.getInstance().getTopActivity(), order);
                    return;
                }
                DebugLog.debugTraced(PayManager.this.logTag,
                        StringDecoder.decode(new byte[]{}, 103) + (channel != null ? "" + channel.getPayType() : ""));
                order.setChannel(1);
                order.setMessage(StringDecryptor.decodeString(new byte[]{}, 128));
                PayManager.this.processOrder(order);
            }
        });
    }

    /**
     * dispatchSdkPay records analytics first. Channel 1 notifies the listener and, when pay mode
     * is on, status is non-zero and the pay attribute is 1, retries through orderListener. Channel
     * 2 only notifies. Other channel values notify no listener.
     */
    public void processOrder(final PaymentParams order) {
        DebugLog.debugInfo(logTag, StringDecoder.decode(new byte[]{}, 201));
        this.dispatchSdkPay(order);
        Runnable action = null;
        if (order.getChannel() == 1) {
            action = new Runnable() {
                @Override
                public void run() {
                    if (PayManager.this.payListener != null) {
                        PayManager.this.payListener.onResult(order);
                    }
                    if ((PayManager.this.isPayModeEnabled()) && (order.getStatusCode() != 0) && (order.getPayAttribute() == 1)) {
                        PayManager.this.orderListener.request(order);
                    }
                }
            };
            MainThreadRunner.runOnMainThread(action);
        } else if (order.getChannel() == 2) {
            action = new Runnable() {
                @Override
                public void run() {
                    if (PayManager.this.payListener != null) {
                        PayManager.this.payListener.onResult(order);
                    }
                }
            };
            MainThreadRunner.runOnMainThread(action);
        }
        // The tracker hears every result on the calling thread, whatever the channel value.
        if (this.sdkRequester != null) {
            this.sdkRequester.onResult(order);
        }
    }

    /**
     * Records a purchase in analytics only for status code 0. The amount is the value divided by
     * 100, so 600 is reported as 6.0. Any Throwable from analytics is printed and swallowed, so
     * the payment flow continues.
     */
    public void dispatchSdkPay(PaymentParams order) {
        DebugLog.debugInfo(logTag, StringDecryptor.decodeString(new byte[]{}, 184) + order.getStatusCode());
        if (order.getStatusCode() == 0) {
            try {
                float FloatRate = order.getRetryCount() / 100.0F;
                EventManager.getInstance().pay(FloatRate, order.getOutTradeNo(),
                        1, order.getRetryCount(), order.getPayType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when any channel has one of the four pay types listed; null or empty lists give false.
     */
    public final boolean hasSpecialPayType(List<PayChannel> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                int payType = list.get(i).getPayType();
                if (payType == 104 || payType == 106 || payType == 107 || payType == 113) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves the resource at url into dir. The file name is the part after the last separator,
     * unless the response header gives another through the pattern's first group. Any exception
     * ends the method silently, so callers cannot tell success from failure.
     */
    public void downloadFile(String dir, String url) {
        try {
            System.currentTimeMillis();
            URLConnection connection = new URL(url).openConnection();
            connection.connect();
            connection.setConnectTimeout(15000);
            String fileName = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 21)) + 1);
            String headerField = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 11));
            if (headerField != null) {
                // The server may name the file in a response header
                Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, 89)).matcher(headerField);
                if (matcher.find()) {
                    fileName = matcher.group(1);
                }
            }
            InputStream inputStream = connection.getInputStream();
            if (connection.getContentLength() <= 0 && inputStream == null) {
                throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 7));
            }
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File target = new File(dir + StringDecoder.decode(new byte[]{}, 34) + fileName);
            // The canonical target must lie under dir, so a name such as ../x that resolves
            // outside it is dropped without writing.
            if (!isInsideDir(file, target)) {
                inputStream.close();
                return;
            }
            FileOutputStream stream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1, then closes both streams.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    inputStream.close();
                    stream.close();
                    return;
                }
                stream.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The trailing separator keeps a sibling such as /data/files2 from matching base /data/files;
     * canonical paths resolve .. and symbolic links before the comparison.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Returns early only when a dialog exists but is not showing. Otherwise the dismissal is
     * posted to the main thread and the field is cleared.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) return;
        String TAG = logTag;
        DebugLog.debugTraced(TAG, StringDecoder.decode(new byte[]{}, 188));
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        });
    }


    /**
     * Skips when a dialog is already showing. The new dialog needs a top activity, and without one
     * nothing is shown.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) return;
        String TAG = logTag;
        DebugLog.debugTraced(TAG, StringDecoder.decode(new byte[]{}, 145));
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (SdkCore.getInstance().getTopActivity() != null) {
                    // The region code selects which title and message pair is used.
                    if (!Utils.getRegionCode().equals(StringDecryptor.decodeString(new byte[]{}, 4))) {
                        progressDialog = ProgressDialog.show(SdkCore.getInstance().getTopActivity(), StringDecoder.decode(new byte[]{}, 144),
                                StringDecryptor.decodeString(new byte[]{}, 67));
                    } else {
                        progressDialog = ProgressDialog.show(SdkCore.getInstance().getTopActivity(), StringDecoder.decode(new byte[]{}, 116),
                                StringDecoder.decode(new byte[]{}, 29));
                    }
                }
            }
        });
    }

    /**
     * Takes priority over defaultExitGameAction and the built-in dialog in openExitGame.
     */
    public void setOpenExitGameCallback(Runnable aScreen) {
        this.exitGameCallback = aScreen;
    }

    public static interface CertificationListener {
    }

    public static interface PaySubResultCallback {
    }

    /**
     * Sends an order through a channel; orderListener is the instance processOrder uses for
     * retries.
     */
    public static interface SdkPayRequester {
        public void request(PaymentParams order);
    }

    public static interface PayResultCallback {
        public void onSuccess(PaymentParams order);

        public void onFailed();
    }
}
