/*
 * Acts as the single process-wide object the game's static bridge calls into. The activity passes
 * itself through initContext and registers the instance as a lifecycle observer. Each public
 * method then forwards to a pay, ad, social, analytics, config or native component, or answers
 * from Android system services. The first ON_CREATE wires pay and ad listeners that post results
 * on the EventBus and starts the consent flow and floating ball; every ON_CREATE also pushes the
 * consent state and stored remote config into SdkCore. initContext must run before any call that
 * touches the activity or its application context, and several pay entry points share the vivo
 * channel lookup and missed-order query.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ad.control.AdManager;
import ad.control.AdManager2;
import ad.control.AdRequest;
import ad.control.NativeAdInfo;
import ad.control.OpenEvent;
import app.analytics.bridge.umeng.UmengAnalytics;
import app.analytics2.EventManager;
import app.asset.loader.AssetLoader;
import app.asset.loader.MmkvStore;
import app.asset.loader.StringConstants;
import app.bridge.stats.EventStatus;
import app.bridge.stats.EventType;
import app.bridge.stats.SdkCore;
import app.consent.ConsentManager;
import app.core.system.task.http.ConfigStore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.dialog.PayManager;
import app.dialog.PaymentParams;
import app.download.event.DownloadManager2;
import app.floating.view.FloatMenu;
import app.insets.SafeInsets;
import app.logging2.LogDispatcher;
import app.login.notice.LoginNoticeDialog;
import app.notice.NoticeManager;
import app.sdk.core.AdEvent;
import app.ui.toast.ToastHelper;
import app.ui.dialog.LaunchDialogManager;
import app.version.AppVersionHelper;
import O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.account.AccountManager;
import com.aldatix.ProtocolDialogActivity;
import com.app.music.BgMusicController;
import com.braratra.WebViewActivity;
import com.customize.views.TipHelper;
import com.fenmetor.NativeBridge;
import com.ixdatro.AdHelper;
import com.pay.sdk.channel.PayChannel;
import com.selrorio.lnstxi;
import com.solteFen.o.social.SocialManager;
import com.talmetec.AnalyticsBridge;
import com.vivo.pay.VivoPayChannel;
import com.vivo.httpdns.util.AppInfoUtil;
import com.vivo.httpdns.util.NetworkState;
import com.vivo.mobilead.oaid.OaidHelper;
import com.vivo.unionsdk.devinfo.DeviceInfoReporter;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zenralia.clfmyu;
import device.identity.DeviceIdReader;
import net.ellazo.callback.ApiResult;
import sdk.core.survey.SurveyManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The core behind the game activity's static bridge. One instance serves the whole process; the
 * activity hands it its context and adds it to its lifecycle. Each call is passed on to the part of
 * the SDK layer that does that job.
 */
public class GameManager implements LifecycleEventObserver {

    /**
     * Receives the outcome of an asynchronous social call. success is true when the underlying
     * result was non-null, and result is that result flattened to JSON text, or an empty string
     * when there was none.
     */
    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    public interface ExitCallback {
    }

    public interface StatusCallback {
    }

    /** Config key of the consent screen's agreement mode; the tree names none, so it is chosen here. */
    private static final String KEY_AGREEMENT_FLAG = "agreement_flag";

    /**
     * Held volatile so that the double-checked locking in getInstance hands other threads a fully
     * built instance, not a half-constructed one.
     */
    private static volatile GameManager instance;

    /**
     * Bound to the main looper, so the delayed key re-enable runs on the UI thread. setKeyEnable
     * is its only user, which is why it can clear every pending message with a null token.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by initContext and null until then. context(), the page openers, the consent screen and
     * the lifecycle hooks all dereference it.
     */
    private Activity activity;
    /**
     * The key-input gate read by getKeyEnable. It starts false and changes only through
     * setKeyEnable, either at once or from the delayed runnable.
     */
    private boolean keyEnable;
    /** Whether the game takes key input at all; a resume turns keys back on from it. */
    private boolean key = true;
    /**
     * Guards the one-time setup in ON_CREATE, so a recreated activity does not register the pay
     * and ad listeners, the consent listener or the floating ball a second time.
     */
    private boolean joined;
    /** The floating ball (agreement, privacy, more games, music) and the background music. */
    private final BgMusicController floatBall = new BgMusicController();

    /**
     * Uses double-checked lazy creation. The unsynchronized first check keeps later calls
     * lock-free, and the second check inside the lock stops two racing threads from each building
     * an instance.
     */
    public static GameManager getInstance() {
        if (instance == null) {
            synchronized (GameManager.class) {
                if (instance == null) {
                    instance = new GameManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before lifecycle events and bridge calls arrive, since almost every method
     * reaches the activity. A later call simply replaces the stored reference.
     */
    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Uses the application context, so system services and the sticky battery query are not tied
     * to the activity's lifetime. It throws NullPointerException if initContext was never called.
     */
    private Context context() {
        return activity.getApplicationContext();
    }

    private WifiManager wifi() {
        return (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
    }

    /** Hands pay and ad results to the game activity (EventBus). */
    private void joinResults() {
        // Each pay result becomes a CodedArgs with code 11, posted on the default EventBus. It
        // carries the script's pay word from payState, then the order's subject, remark and
        // out-trade number.
        PayManager.getInstance().setPayListener(new PayManager.PayChannelListener() {
            @Override
            public void onStatus(PayChannel sdk) {
            }

            @Override
            public void onResult(PaymentParams order) {
                EventBus.getDefault().post(new CodedArgs(11, payState(order.getStatusCode()), order.getSubject(),
                        order.getRemark(), order.getOutTradeNo()));
            }
        });
        // Only clicks and closes reach the game. A click posts an AdEvent of level 0 and kind 0,
        // and a close posts level 3. Native loads and status changes are ignored.
        AdManager2.obtain().registerEventListener(new AdManager2.AdEventListener() {
            @Override
            public void onClicked(AdRequest adRequest) {
                EventBus.getDefault().post(adEvent(0, adRequest, 0));
            }

            @Override
            public void onNativeLoaded(AdRequest adRequest) {
            }

            @Override
            public void onOpenResult(AdRequest adRequest, OpenEvent openEvent, NativeAdInfo nativeAdInfo) {
                if (openEvent == OpenEvent.CLOSED) {
                    // Only the exact string "1" counts as rewarded, giving kind 0. A missing param
                    // or any other value gives kind 1.
                    boolean rewarded = "1".equals(adRequest.getParam(AdRequest.KEY_REWARDED));
                    EventBus.getDefault().post(adEvent(3, adRequest, rewarded ? 0 : 1));
                }
            }

            @Override
            public void onStatusChanged(AdRequest adRequest, int status) {
            }
        });
    }

    /**
     * First launch: the agreement screen over the game until the player accepts (the vivo SDK is
     * then told of the consent) or declines (the game closes).
     */
    private void askConsent() {
        // Returns early when consent was already given, so the agreement screen appears only on
        // launches without stored consent.
        ConsentManager consent = ConsentManager.getInstance(context());
        if (consent.hasConsent()) {
            return;
        }
        // The listener is stored on the shared ConsentManager instance before the agreement screen
        // is started. Accepting tells the account layer through agreePrivacy; declining exits the
        // app.
        consent.listener = new ConsentManager.Listener() {
            @Override
            public void onAccepted() {
                AccountManager.getInstance().agreePrivacy(activity.getApplication());
            }

            @Override
            public void onDeclined() {
                LoginNoticeDialog.getInstance().exitApp();
            }
        };
        activity.startActivity(new Intent(activity, ProtocolDialogActivity.class));
    }

    /** The vivo pay channel when PayManager has it loaded and set up, else null. */
    private static VivoPayChannel vivoChannel() {
        // Both checks matter. The instanceof test rejects a missing channel or a channel of
        // another class, and isInited keeps callers away from a channel that has not finished
        // setup.
        PayChannel channel = PayManager.getInstance().findPayChannel(VivoPayChannel.PAY_TYPE);
        return channel instanceof VivoPayChannel && channel.isInited() ? (VivoPayChannel) channel : null;
    }

    /**
     * Asks vivo for orders paid but not delivered. The answer goes to the missed-order handler
     * (AccountManager), which reports them complete; the script is not told.
     */
    private static void queryMissedOrders() {
        VivoPayChannel channel = vivoChannel();
        if (channel != null) {
            channel.queryMissedOrder();
        }
    }

    /**
     * Copies the key, type, platform, position id, source and payload from the request, and passes
     * 0 as the fifth argument. Level and kind come from the caller: 0 and 0 for a click, or 3 with
     * 0 or 1 for a close.
     */
    private static AdEvent adEvent(int level, AdRequest request, int kind) {
        return new AdEvent(level, request.getAdKey(), request.getType(), kind, 0, request.getAdPlatform(),
                request.getPosId(), request.getSource(), request.getPayload());
    }

    /** The script's pay words: "1" paid, "2" failed, "3" cancelled (PaymentParams: 0 paid, 2 cancelled). */
    private static String payState(int statusCode) {
        // For example, status 0 gives "1" and status 2 gives "3". A status of 1, or any other
        // code, falls through to "2".
        return statusCode == 0 ? "1" : statusCode == 2 ? "3" : "2";
    }

    /** The remote config kept from an earlier run, if any, is the config SdkCore starts with. */
    private void loadStoredConfig() {
        // The store is loaded first because remoteConfig is read right after. When the stored map
        // is empty, SdkCore's config is left as it was.
        ConfigStore store = ConfigStore.getInstance();
        store.loadRemoteConfig();
        if (store.remoteConfig.isEmpty()) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        // Values go through String.valueOf, so a number 5 becomes "5" and a null value becomes the
        // text "null".
        for (Map.Entry<String, Object> entry : store.remoteConfig.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        SdkCore.getInstance().setRemoteConfig(values);
    }

    /** Runs a call into the native library; without the library loaded the game goes on. */
    private static void runNative(Runnable call) {
        // Only UnsatisfiedLinkError is caught. A missing native library is logged and the call
        // skipped, while any other exception still propagates to the caller.
        try {
            call.run();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private void openPage(String url, String pageType, String title) {
        openPage(activity, url, pageType, title);
    }

    /** Shows a page in the app's web view: a url, or the bundled page of that page type. */
    private static void openPage(Activity from, String url, String pageType, String title) {
        // Sets url, page type and title as three extras whose keys come from StringDecoder, then
        // starts the web view from the given activity. Callers pass either a url with an empty
        // page type, or an empty url with a page type for a bundled page.
        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[0], 119), url);
        intent.putExtra(StringDecoder.decode(new byte[0], 45), pageType);
        intent.putExtra(StringDecoder.decode(new byte[0], 168), title);
        from.startActivity(intent);
    }

    private void pay(String item, int price, String custom) {
        pay(getDefaultPayType(), item, price, custom);
    }

    /** Orders an item (price in cents); the result comes back through the pay listener. */
    private void pay(int payType, String item, int price, String custom) {
        // Builds the order as string fields: payType and price as decimal text, item as subject
        // and custom as remark. For example, item "7" at 600 cents becomes subject "7", price
        // "600". The outcome arrives later through the listener set in joinResults, not as a
        // return value.
        HashMap<String, String> order = new HashMap<>();
        order.put("payType", String.valueOf(payType));
        order.put("price", String.valueOf(price));
        order.put("subject", item);
        order.put("remark", custom);
        PayManager.getInstance().payOrder(new PaymentParams(order));
    }

    /**
     * Any RuntimeException, including a null input or non-numeric text, yields 0. For example, "
     * 12 " gives 12 and "1.5" gives 0. The orderPay overloads that take the price as text rely on
     * this.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A social result as JSON text ("" when there is none). */
    private static String toJson(ApiResult result) {
        // ApiResult fills a string map that is serialized as a JSON object, so an empty map gives
        // "{}". A null result gives an empty string, which callers pair with success false.
        if (result == null) {
            return "";
        }
        HashMap<String, String> map = new HashMap<>();
        result.fillMap(map);
        return new JSONObject(map).toString();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // PayManager receives the start, resume, pause and destroy events. The analytics, social
        // and ad managers hear only destroy here.
        PayManager pay = PayManager.getInstance();
        switch (event) {
            case ON_CREATE:
                // Listener registration, the consent request, the launch dialog check and
                // floating-ball setup run once per process lifetime of this instance, however
                // often the activity is recreated.
                if (!joined) {
                    joined = true;
                    joinResults();
                    askConsent();
                    LaunchDialogManager.getInstance().checkAndShow(false);
                    floatBall.init(context());
                }
                // Unlike the guarded block, these steps run on every create. The privacy flag is
                // refreshed from current consent, remote config and stored config are loaded, and
                // STARTUP is reported as successful before PayManager's create hook.
                SdkCore.getInstance().setPrivacyAccepted(ConsentManager.getInstance(context()).hasConsent());
                com.config.RemoteConfig.initSdk();
                loadStoredConfig();
                SdkCore.getInstance().notifyState(EventStatus.SUCCESS, EventType.STARTUP);
                // Wrapped in runNative, so a missing native library does not stop the rest of the
                // create sequence.
                runNative(() -> pay.activityOnCreate(activity));
                // The missed-order handler is registered only when the vivo channel is present and
                // set up, as vivoChannel reports it.
                if (vivoChannel() != null) {
                    AccountManager.getInstance().registerMissOrderHandler(context());
                }
                break;
            case ON_START:
                pay.activityOnStart(activity);
                break;
            case ON_RESUME:
                pay.activityOnResume(activity);
                break;
            case ON_PAUSE:
                pay.activityOnPause(activity);
                break;
            case ON_DESTROY:
                // Pay, analytics, social and ad managers each get the destroying activity in that
                // order.
                pay.activityOnDestroy(activity);
                EventManager.getInstance().activityOnDestroy(activity);
                SocialManager.getInstance().activityOnDestroy(activity);
                // the ad plug-in (AdServiceImpl) drives AdManager2's other steps; it has no destroy hook
                AdManager2.obtain().activityOnDestroy(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the result to the pay, analytics and social managers in that order. The activity
     * must call this itself, since lifecycle observers do not receive activity results.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        EventManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Pay gets only the intent, while social gets both the activity and the intent.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
    }

    /** Back in the game: the return-to-game ad that AdManager2 prepared when the game went to the background. */
    public void onWindowFocusChanged(boolean focus) {
        // Only gaining focus does anything; losing focus is ignored.
        if (focus) {
            runNative(() -> AdManager2.obtain().onAppForeground());
        }
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return key;
    }

    /**
     * Turning keys off takes effect at once; turning them on waits delayMillis, so a key press that
     * comes with a resume is not taken as input.
     */
    public void setKeyEnable(boolean enable, long delayMillis) {
        // Every call first cancels a pending delayed enable. For example, setKeyEnable(true, 500)
        // followed within 500 ms by setKeyEnable(false, 0) leaves keys off, because the queued
        // runnable is removed before it can set true. A zero or negative delay enables at once.
        handler.removeCallbacksAndMessages(null);
        if (!enable || delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = true;
            }
        }, delayMillis);
    }

    public void contentLayoutMoveUp() {
    }

    /**
     * Read from the default locale at each call, so a locale change shows on the next call. Locale
     * returns an empty string when no country is set.
     */
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public void netCashAliWithDraw(String account, String name, String openId, float money, String ext1, String ext2, String ext3) {
        // Passes every argument straight to the native method. If the library is not loaded, the
        // request is logged and skipped, and nothing comes back to the game.
        runNative(() -> lnstxi.xbsZfODANdiyJ(account, name, openId, money, ext1, ext2, ext3));
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void OpenWebGLGame(String url) {
        // Opens the url in the app's web view with an empty page type and title.
        openPage(url, "", "");
    }

    public void bonus(double coinAmount, int reason) {
    }

    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
    }

    public void TJChargeResult(String orderId) {
    }

    public void TJCustomEvent(String eventId) {
        // Sends the event with an empty attribute map. The overloads further down send given
        // attributes or JSON text instead.
        EventManager.getInstance().event(eventId, new HashMap<String, String>());
    }

    public void TJEventValue(String event_id, HashMap<String, String> attributes, int sum_value) {
        // sum_value is not forwarded; only the event id and attributes reach EventManager.
        EventManager.getInstance().event(event_id, attributes);
    }

    public void TJPay(double cashAmount, double coinAmount, int source) {
        // The cash amount, coin amount and source are passed through unchanged.
        EventManager.getInstance().pay(cashAmount, coinAmount, source);
    }

    public void TJPayAndBuy(double cashAmount, String item, int itemNumber, double priceInVirtualCurrency, int source) {
        EventManager.getInstance().pay(cashAmount, item, itemNumber, priceInVirtualCurrency, source);
    }

    public void reportPayResult(String mfOrdersNo, int payType, int currencyType, int chargeType) {
    }

    public int getDefaultPayType() {
        // Every pay overload without an explicit type uses this value as payType.
        return PayManager.getInstance().getDefaultPayType();
    }

    public void profileSignIn(String userId, String accountType) {
    }

    public void profileSignOff() {
    }

    public void use(String item, int itemNumber, double priceInVirtualCurrency) {
    }

    public void applicationExit() {
        // Goes through the same exit path used when the player declines consent.
        LoginNoticeDialog.getInstance().exitApp();
    }

    /** 1 when the player's real name is certified (PayManager has no certification pending), else 0. */
    public int authState() {
        return PayManager.getInstance().isCertificationed() ? 1 : 0;
    }

    public void cashMoney(int type, String apptoken, String openId, float amount, int isClick) {
        // Arguments go straight to the native method, and a missing library is logged and skipped.
        runNative(() -> com.belviren.NativeBridge.NHDWelZBAbxoM(type, apptoken, openId, amount, isClick));
    }

    public void certification(String name, String card) {
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // SafeInsets may throw reflection exceptions, which reach the caller rather than being
        // handled here.
        return SafeInsets.hasNotch(activity);
    }

    public void checkOrderId(String id) {
        // The id is not used. Any check triggers the full missed-order query, whose results go to
        // the handler registered on create.
        queryMissedOrders();
    }

    public void closeAccount() {
    }

    public void closeAd(String id) {
        // The close methods all go through AdHelper.closeAd with the id or type they are given.
        AdHelper.closeAd(id);
    }

    public void closeAutoPos(String ad_type) {
        AdHelper.closeAd(ad_type);
    }

    public void closeMSGAD(String id) {
        AdHelper.closeAd(id);
    }

    public String consumePayOrder(String str) {
        // Reports the order as delivered and always returns an empty string, whatever the outcome.
        reportOrderComplete(str);
        return "";
    }

    /** Tells vivo the order is delivered, as VivoPayChannel's account listener does. */
    private static void reportOrderComplete(String orderId) {
        // Skipped when the vivo channel is missing or not set up. Otherwise a single-element list
        // holding this order id goes to VivoUnionSDK with the flag true.
        if (vivoChannel() != null) {
            VivoUnionSDK.reportOrderComplete(Collections.singletonList(orderId), true);
        }
    }

    public void d(String name, String content) {
        // Logs content at Log.DEBUG with name as the tag and no throwable.
        LogDispatcher.getInstance().println(Log.DEBUG, name, content, null);
    }

    public void downloadApp(String downurl) {
        // Wraps the url in a DownloadTask and submits it to the shared download manager.
        DownloadManager2.getInstance(context()).submitTask(new DownloadManager2.DownloadTask(downurl));
    }

    public void exposure(String ad_name, String str) {
        // Only the ad name is recorded; str is ignored. A missing native library skips the record.
        runNative(() -> AdManager2.obtain().recordAdShow(ad_name));
    }

    public void failLevel(String name, String obj) {
    }

    public void finishLevel(String name, String obj) {
    }

    public void gameHolidays() {
    }

    public void gameSystemBind(String username, String openid, String nickname, String head, String token, int sex) {
    }

    public void gameSystemLogin(int requestCode, String username, String nickname, String openId, String sign, int sex, int type, int series, int is_weixin, HashMap<String, String> ext, String pkg_id, String user_pkg_id, String ad_track) {
    }

    public void gameSystemReport(int requestCode, String username, int toukui, int waigua, int baobaoshui, HashMap<String, String> ext, String pkg_id, String user_pkg_id) {
    }

    public void getAccountInfo() {
    }

    public void getAccountLevel() {
    }

    public String getAdPositionParam(String ad_type, String ad_pt) {
        return "";
    }

    public String getAndroidId() {
        // Reads the secure ANDROID_ID setting through the application's content resolver.
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAppKey() {
        return "";
    }

    public String getAppName() {
        Context context = context();
        // Looks up the label of this app's ApplicationInfo and converts the CharSequence with
        // String.valueOf.
        return String.valueOf(context.getPackageManager().getApplicationLabel(AppInfoUtil.getApplicationInfo(context)));
    }

    public String getAppid() {
        return "";
    }

    public String getAssetsFileData(String filename) {
        // Reads the named asset as text through AssetLoader.
        return AssetLoader.readText(context(), filename);
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String s) {
        return 0;
    }

    public void getBlackConfig(String str) {
    }

    public int getButtonType(int i) {
        return 0;
    }

    /** The attribution ids TorleLiaAgent keeps: the sub-channel id and the user id. */
    public String getBuyChannel() {
        // Both ids are read from fixed MMKV keys, with an empty string when nothing is stored.
        return MmkvStore.getString(StringConstants.valueFive, "");
    }

    public String getBuyUserId() {
        return MmkvStore.getString(StringConstants.valueSix, "");
    }

    public String getCLsn() {
        return "";
    }

    public void getCashConfig() {
        // Triggers the native config request; any answer comes back through the native side, not
        // through a return value.
        runNative(() -> com.belviren.NativeBridge.QyHyzQ());
    }

    public String getChannel() {
        return ConfigStore.getInstance().getChannelName();
    }

    /** 1 while the battery charges (or is full on the charger), else 0. */
    public int getChargeStatus() {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing. A null intent or a missing extra gives status 0, which reads
        // as not charging. A charging or full status gives 1; discharging gives 0.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
    }

    public void getChatList() {
    }

    public String getCity() {
        return "";
    }

    public String getConfigValue(String s) {
        // A missing remote config object or a missing key both give an empty string.
        SdkCore.RemoteValues values = SdkCore.getInstance().getRemoteConfig();
        return values == null ? "" : values.getConfigValue(s, "");
    }

    public String getConfigVigameValue(String str) {
        return NoticeManager.getInstance().getLocalValue(str);
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    /**
     * Returns the battery capacity property, a percentage.
     */
    public int getCurBatteryLev() {
        return ((BatteryManager) context().getSystemService(Context.BATTERY_SERVICE))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getCustomSwitch(String str) {
        // Catches only a missing native library and answers "" in that case, so the script sees an
        // empty switch.
        try {
            return com.config.RemoteConfig.getConfig(str);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getDefaultFeeInfo() {
        // The fee info of whichever channel getDefaultPayType names.
        return getFeeInfoByType(getDefaultPayType());
    }

    public String getDefaultFeeItem(int i) {
        return "";
    }

    public void getDhmInfo(String dhm) {
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        // Empty when PayManager has no channel of that type.
        PayChannel channel = PayManager.getInstance().findPayChannel(type);
        return channel == null ? "" : channel.getFeeInfoString();
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return "";
    }

    public void getGameNoticeConfig() {
    }

    public int getGiftCtrlFlagUse(int flag) {
        return 0;
    }

    public void getHbGroupMsg(int id, String uid) {
    }

    public int getHideAdFlag() {
        // Reads the same adDisabled flag that setHideAdFlag writes, as 1 or 0.
        return AdManager2.obtain().adDisabled ? 1 : 0;
    }

    public String getHostUrl(String str, String str2) {
        return "";
    }

    public String getImei() {
        // Reads the device id through DeviceIdReader using the application context.
        return DeviceIdReader.getDeviceId(context());
    }

    public String getImsi() {
        return "";
    }

    public void getIntegralData() {
    }

    public void getInviteDevoteList(int page, int size) {
        // The invite calls below all pass their arguments straight to the native bridge under
        // runNative.
        runNative(() -> NativeBridge.ktjepYjiO(page, size));
    }

    public void getInviteDrawList(int page, int size) {
        runNative(() -> NativeBridge.neUwuWvLHLwY(page, size));
    }

    public void getInviteInfo() {
        runNative(() -> NativeBridge.EoTHsWFLGxCkR());
    }

    public String getIp() {
        // Formats the integer IPv4 address that WifiManager reports for the current Wi-Fi
        // connection.
        return NetworkState.formatIpAddress(wifi().getConnectionInfo().getIpAddress());
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    
    public String getLaunchOption() {
        return "";
    }

    public void getLoginNoticeConfig() {
    }

    public void getLostOrderData() {
        // This and the other lost-order and unshipped-order calls all start the same missed-order
        // query. Results go to the registered handler, not back to the caller.
        queryMissedOrders();
    }

    public void getLostOrderDataV3() {
        queryMissedOrders();
    }

    public String getLsn() {
        return "";
    }

    public void getMailConfig(String id) {
    }

    public int getMarketType() {
        // The market type comes straight from PayManager.
        return PayManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        // The current volume of the music stream in device steps, not a percentage.
        return ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getNativeData(String key) {
        try {
            // Like getCustomSwitch, a missing native library gives "" instead of failing.
            return com.config.RemoteConfig.queryNative(key);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getNetState() {
        // Updates NetworkState from the context before reading the type.
        NetworkState.updateNetworkType(context());
        return NetworkState.getNetworkType();
    }

    public String getOaid() {
        // Gives the shared helper the context before each read, and turns a null oaid into an
        // empty string.
        OaidHelper helper = OaidHelper.getInstance();
        helper.setContext(context());
        String oaid = helper.getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getOpenGLVersion() {
        // Returns the GL ES version string from the device configuration.
        return ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo()
                .getGlEsVersion();
    }

    public void getOrderData(String orderId) {
    }

    public void getOrderDataV3(String orderId) {
    }

    public String getPkgName() {
        // Package name from AppInfoUtil for the application context.
        return AppInfoUtil.getPackageName(context());
    }

    public String getPrjid() {
        return "";
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public int getQuestionResState() {
        // The survey and questionnaire result queries both read the same SurveyManager state.
        return SurveyManager.getInstance().getResultState();
    }

    public void getQuestionWinConfig() {
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void getReportUserData() {
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        // Flattens the safe-area insets to a string. Reflection exceptions reach the caller.
        return SafeInsets.getSafeInsets(activity).flattenToString();
    }

    public String getSignature() {
        return "";
    }

    /** The channel info VivoPayChannel.fetchChannelInfo read from vivo and handed to AccountManager. */
    public String getSubChannel() {
        String channel = AccountManager.getOpenId(AccountManager.getInstance());
        // A null open id becomes an empty string.
        return channel == null ? "" : channel;
    }

    public int getSurveyResState() {
        return SurveyManager.getInstance().getResultState();
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public String getTasksActvitys() {
        return "";
    }

    /** Starts the missed-order query; the list itself is not known at once, so "" is returned. */
    public String getUnshippedOrderList() {
        queryMissedOrders();
        return "";
    }

    public void getUnshippedOrderListInThread() {
        queryMissedOrders();
    }

    public String getUpdateInfo() {
        return "";
    }

    public void getUserInfo(int id, ResultCallback callback) {
        // Wraps the social result: success when non-null, plus the JSON text from toJson.
        SocialManager.getInstance().updateUserInfo(id, result -> callback.onResult(result != null, toJson(result)));
    }

    public void getUserSysInfo(String str) {
    }

    public String getUuid() {
        // The uuid kept by DeviceInfoReporter for this context.
        return DeviceInfoReporter.getInstance(context()).getUuid();
    }

    public void getVerForNet() {
    }

    public String getVerName() {
        // getVersionCode runs before versionName is read; the returned code itself is discarded.
        AppVersionHelper.getVersionCode(context());
        return AppVersionHelper.versionName;
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public void getWeChatInfo(int id) {
        // Turns the callback into an EventBus post of CodedArgs with code 1, carrying the success
        // flag and the JSON text.
        getUserInfo(id, (success, result) -> EventBus.getDefault().post(new CodedArgs(1, success, result)));
    }

    public String getWifiSSID() {
        // The SSID string WifiManager reports for the current connection.
        return wifi().getConnectionInfo().getSSID();
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean grantedPermission(String permission) {
        // True only for PERMISSION_GRANTED on the application context.
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideUpdateWin() {
    }

    public boolean identityCardVerification(String card) {
        return false;
    }

    public void initGameConfig(int id) {
    }

    public void inviteADReport(int id) {
        // Passes the id to the native bridge; a missing library is logged and the call skipped.
        runNative(() -> NativeBridge.LyYtwwNNUYZxHXokj(id));
    }

    public void inviteBindWX(String openid, String nickname, String head, String token) {
        runNative(() -> NativeBridge.kTuZ(openid, nickname, head, token));
    }

    public void inviteGetRankInfo() {
        runNative(() -> NativeBridge.IYIJwOVBMjXiEJR());
    }

    public void inviteLogin() {
        runNative(() -> NativeBridge.QvsMvEbtXzufejIILgPP());
    }

    public void invitePassReport(int id) {
        runNative(() -> NativeBridge.YjwzSgeOdUTJNo(id));
    }

    public void inviteShare() {
        runNative(() -> NativeBridge.pqiARbs());
    }

    public void inviteVisit() {
        runNative(() -> NativeBridge.vHkKpHt());
    }

    public void inviteWithDraw(int type, float amount) {
        // The withdrawal type and amount are passed straight to native code.
        runNative(() -> NativeBridge.HkRP(type, amount));
    }

    public boolean isAdBeOpenInLevel(String ad_type, int playLevel) {
        return false;
    }

    public boolean isAdReady(String type) {
        // Only a validateAd result of exactly 1 counts as ready; any other value is false.
        return AdHelper.validateAd(type) == 1;
    }

    public boolean isAdTypeExist(String s) {
        try {
            // A missing native library gives false rather than an error.
            return AdManager2.obtain().checkPermission(s);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isBillingPointExist(String str) {
        return false;
    }

    public boolean isExistModule(String module) {
        return false;
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isPatch() {
        return false;
    }

    public boolean isPayReady() {
        try {
            // Ready means PayManager has a channel for the default pay type. A missing native
            // library gives false.
            return PayManager.getInstance().hasPayChannel(getDefaultPayType());
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int type) {
        // Delegates the type check to SocialManager.
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int type, String data) {
        clfmyu.XAZFP(type, data);
    }

    public void login(int platid, ResultCallback callback) {
        // Reports 0 to SdkCore for a non-null result and 1 for null, before the callback gets the
        // success flag and JSON text.
        SocialManager.getInstance().login(platid, result -> {
            SdkCore.getInstance().notifyResult(result != null ? 0 : 1);
            callback.onResult(result != null, toJson(result));
        });
    }

    public void loginAndGetUserInfo(int id, ResultCallback callback) {
        // Chains the two calls. Only a successful login goes on to fetch user info with the same
        // id and the caller's callback. A failed login hands its result text, which is an empty
        // string, straight back.
        login(id, (success, result) -> {
            if (success) {
                getUserInfo(id, callback);
            } else {
                callback.onResult(false, result);
            }
        });
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void netCashAwardCoins(int value) {
        // The netCash calls that follow pass their arguments unchanged to native methods, each
        // guarded by runNative.
        runNative(() -> lnstxi.GhFexxmDVVfkoighUguO(value));
    }

    public void netCashBindAL(String str) {
        runNative(() -> lnstxi.IbPIcPphKQoHingOiJQg(str));
    }

    public void netCashBindWX(String openid, String nickname, String head, String token) {
        runNative(() -> lnstxi.VmbzcKvqsVH(openid, nickname, head, token));
    }

    public void netCashCustomWithDraw(String type, float amount) {
        runNative(() -> lnstxi.TyCE(type, amount));
    }

    public void netCashEnterWallet() {
        runNative(() -> lnstxi.IvIWXI());
    }

    public void netCashGetCoins() {
        runNative(() -> lnstxi.NhMNQminNoAyFZzPLxcm());
    }

    public void netCashGetNewWithDraw(String openid, String nickname, float amount) {
        runNative(() -> lnstxi.DcehoWDPcPlkquYmGfr(openid, nickname, amount));
    }

    public void netCashGetPiggly() {
        runNative(() -> lnstxi.OmqJmy());
    }

    public void netCashGetPigglyInfo() {
        runNative(() -> lnstxi.PtFXil());
    }

    public void netCashGetRecordRequire(String phone) {
        runNative(() -> lnstxi.PvDUnHuPmmrrrmhOs(phone));
    }

    public void netCashGetRequireWithDraw(String openid, String nickname, float amount) {
        runNative(() -> lnstxi.vlVMfleoqj(openid, nickname, amount));
    }

    public void netCashGetUserInfo(String openid, String token) {
        runNative(() -> lnstxi.LtpoXX(openid, token));
    }

    public void netCashGetWithDrawConfig() {
        runNative(() -> lnstxi.XqrLmjOuqrqO());
    }

    public void netCashLimitWithdraw(String channel, int count, float withDrawCounts) {
        runNative(() -> lnstxi.FXEtLh(channel, count, withDrawCounts));
    }

    public void netCashLogin() {
        runNative(() -> lnstxi.urlXMDXlvREdlR());
    }

    public void netCashQuickAward(int type, String token, int imgUrl) {
        runNative(() -> lnstxi.fWjdQrKsDPvKyLBYnJOB(type, token, imgUrl));
    }

    public void netCashWXLogin(String openid, String nickname, String head, String token) {
        runNative(() -> lnstxi.fhRmgBqkvGLAXBfrz(openid, nickname, head, token));
    }

    public void netCashWithDrawCoins(String apptoken, int coinCount, float cash) {
        runNative(() -> lnstxi.HXrAoOV(apptoken, coinCount, cash));
    }

    public void netCashWithdraw(String channel, int count, float withDrawCounts) {
        runNative(() -> lnstxi.TnuJyMqUH(channel, count, withDrawCounts));
    }

    public void notifyNotification(int id, String body, long fireDate, int repeatInterval, HashMap<String, String> extras) {
    }

    public void ohayooGetAbConfig(String str) {
    }

    public void ohayooSetInitCallback(String arg0, String arg1, String arg2, String arg3, String arg4) {
    }

    public void onPageEnd(String sceneId) {
        // Start and end both log the same page event for the scene id.
        UmengAnalytics.logPageEvent(sceneId);
    }

    public void onPageStart(String sceneId) {
        UmengAnalytics.logPageEvent(sceneId);
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String url, String title) {
        openPage(url, "", title);
    }

    public void openAd(String id) {
        // Notifies AdManager to show the ad with false and 0. The sized overload first requests
        // the ad from AdManager2 instead.
        runNative(() -> AdManager.getInstance().notifyAd(id, false, 0));
    }

    public void openAppraise() {
        // PayManager decides how the rating page is shown.
        PayManager.getInstance().openAppraise();
    }

    public void openAuth() {
        // With the vivo channel ready, the real-name query goes to vivo. Otherwise PayManager's
        // certification opens with a null argument.
        VivoPayChannel channel = vivoChannel();
        if (channel != null) {
            channel.queryRealName();
        } else {
            PayManager.getInstance().openCertification(null);
        }
    }

    public void openAutoPos(String ad_type) {
        // Auto-position ads open the same way as openAd with the given type.
        openAd(ad_type);
    }

    public void openClientCenter(String loginId, String token, boolean showSelector) {
        // The login id, token and selector flag are ignored; customer service opens through
        // FloatMenu.
        openFeedback();
    }

    public void openDB() {
    }

    /** 1 when an activity took the link, else 0. */
    public int openDeepLink(String url) {
        // NoticeManager's boolean answer is mapped to 1 or 0.
        return NoticeManager.getInstance().openUrl(activity, url) ? 1 : 0;
    }

    public void openDialogWeb(String url, String title) {
        openPage(url, "", title);
    }

    public void openExitGame() {
        // PayManager decides how the exit screen is shown.
        PayManager.getInstance().openExitGame();
    }

    public void openFeedback() {
        // The overloads taking a login id or role id all end here.
        FloatMenu.showCustomerService();
    }

    public void openInnerUrl(String url) {
        openPage(url, "", "");
    }

    public void openIntegralActivity() {
    }

    public void openMarket(String package_name) {
        // The boolean from openMarket is ignored here.
        PayManager.getInstance().openMarket(package_name);
    }

    /** The market page of the first app, else of the second. */
    public void openMarketPlus(String defAppid, String otherAppid) {
        // openMarket's boolean decides the fallback: the second package is tried only when the
        // first fails.
        if (!PayManager.getInstance().openMarket(defAppid)) {
            PayManager.getInstance().openMarket(otherAppid);
        }
    }

    public void openMiniProgram(String guid, String paths) {
        // Launches the mini program with type 1, the guid and the path.
        SocialManager.getInstance().launchMiniProgram(1, guid, paths);
    }

    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String str) {
    }

    public void openNewIntegralActivityV3(String appkey) {
    }

    /** Opens the app's notification settings page; false when the device has none to open. */
    public boolean openNotificationSettings() {
        // Starts the app's notification settings with this package as the extra. Only a missing
        // handler activity is caught; other exceptions propagate.
        try {
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName()));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openPrivacyPolicy() {
        // The page type comes from StringDecryptor with index 141, the same index the
        // consent-screen privacy and permission-list links use. The user-agreement pages use 43.
        openPage("", StringDecryptor.decodeString(new byte[0], 141), "");
    }

    /**
     * The agreement link of the consent screen: the user agreement page. The company index picks
     * nothing here: the app bundles one agreement.
     */
    public void openCompanyInfo(Activity from, int companyIndex) {
        // Starts the page from the consent screen's activity rather than the stored game activity.
        openPage(from, "", StringDecryptor.decodeString(new byte[0], 43), "");
    }

    /** The privacy link of the consent screen. */
    public void openPrivacyPolicy(Activity from, int companyIndex) {
        openPage(from, "", StringDecryptor.decodeString(new byte[0], 141), "");
    }

    /**
     * The third-party SDK / permission list link of the consent screen: the web page knows no page
     * type of its own for it, so the privacy policy (which the list belongs to) is shown.
     */
    public void openPermissionList(Activity from, int companyIndex) {
        openPage(from, "", StringDecryptor.decodeString(new byte[0], 141), "");
    }

    /**
     * The consent screen's agreement mode (which of close/decline ask again: 2 to 6, see
     * ProtocolDialogActivity), from the config key "agreement_flag"; -1 when not configured.
     */
    public int getState() {
        // A null config value or non-numeric text ends in the catch and gives -1. For example, " 4
        // " gives 4 and "abc" gives -1.
        String value = NoticeManager.getInstance().getConfigValue(KEY_AGREEMENT_FLAG);
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void openQuestionH5(String url) {
        // The question and survey openers all hand the url to SurveyManager with the stored
        // activity.
        SurveyManager.getInstance().openSurvey(activity, url);
    }

    public void openQuestionnaire(String s) {
        SurveyManager.getInstance().openSurvey(activity, s);
    }

    public void openRank() {
    }

    public void openSurveyH5(String url) {
        SurveyManager.getInstance().openSurvey(activity, url);
    }

    public void openUrl(String url) {
        // Unlike openDeepLink, the result of openUrl is dropped.
        NoticeManager.getInstance().openUrl(activity, url);
    }

    public void openUserAgreement() {
        // openUserAgreementByWeb and openUserAgreementNoCompany both end here.
        openPage("", StringDecryptor.decodeString(new byte[0], 43), "");
    }

    public void openUserAgreementByWeb() {
        openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    public void openWxCustomer(String cusId, String extra, ResultCallback callback) {
        // The callback gets success for a non-null result, plus the JSON text.
        SocialManager.getInstance().openWxCustomer(cusId, extra, result -> callback.onResult(result != null, toJson(result)));
    }

    public void openYsAd(String ads_tp, int left, int width, int height) {
        // The ad opens at top 0 with the given left, width and height.
        openAd(ads_tp, left, 0, width, height);
    }

    public void orderPay(int orderId) {
        // Orders the item at price 0 with an empty remark and the default pay type.
        pay(String.valueOf(orderId), 0, "");
    }

    public void orderPayWithType(int orderId, int price, int gmOI, String consumer_id) {
        // gmOI becomes the pay type and consumer_id the remark.
        pay(gmOI, String.valueOf(orderId), price, consumer_id);
    }

    public void pullLaunchAppList(String list) {
    }

    public void pvpAdReport(int type) {
    }

    public void pvpBindWX(String openid, String nickname, String head) {
    }

    public void pvpGameStart(String str) {
    }

    public void pvpLogin(String userName, String parent, String nickName) {
    }

    public void pvpReceiveAward(String tid) {
    }

    public void pvpTicketReport(int type, int num) {
    }

    public void pvpWithDraw(String id) {
    }

    public void pvpWithDrawList(int page, int size) {
    }

    public void rankListUserData(String type, String data) {
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
        // Replenishment runs the same missed-order query as the lost-order calls.
        queryMissedOrders();
    }

    public void reportAbTestAction(String id) {
    }

    public void reportBalance(int balance, int type) {
    }

    public void reportIntegral(String str) {
    }

    public void reportUserData(String type) {
    }

    public void reportUserGameInfo(String _openId, String _nickName, int _level, String _ad_type, String _server, String _aaa, int _vip_level, int _proxy, String _token) {
        // All nine game-info fields pass to PayManager unchanged.
        PayManager.getInstance().reportGameInfo(_openId, _nickName, _level, _ad_type, _server, _aaa, _vip_level, _proxy, _token);
    }

    public void requestPermissions(String permission) {
        // Uses request code 0. The grant result goes to the activity's onRequestPermissionsResult,
        // not to this class.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
    }

    public void requestXyxConfig(String bundleId) {
    }

    public void setALiYunUpData(String str) {
    }

    public void setAccountId(String str) {
    }

    public void setAuthForceClose(boolean force) {
    }

    public void setCommonParameter(String gid) {
    }

    public void setConsumeOrderSwitch(boolean z) {
    }

    public void setDebug(boolean debug) {
        // setLogFlag and this method write the same LogDispatcher switch.
        LogDispatcher.getInstance().setEnabled(debug);
    }

    public void setDomainType(int type) {
    }

    public void setGameName(String str) {
    }

    public void setGameSystemUrl(String base, String serverId) {
    }

    public void setHideAdFlag(int flag) {
        // Any non-zero flag disables ads; only 0 turns them back on.
        AdManager2.obtain().adDisabled = flag != 0;
    }

    
    public void setLogFlag(boolean flag) {
        LogDispatcher.getInstance().setEnabled(flag);
    }

    public void setNodeInfo(String str) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String name) {
    }

    public void setTjParameter(String parameter) {
    }

    public void setTrackArtifact(String val) {
    }

    public void share(HashMap<String, String> max) {
        // The share parameters map goes to SocialManager as given.
        SocialManager.getInstance().share(max);
    }

    public void shockPhone() {
        // A 50 ms vibration.
        shockPhoneTime(50);
    }

    /**
     * Vibrates once for time milliseconds through the system Vibrator.
     */
    public void shockPhoneTime(long time) {
        ((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
    }

    public void showMsgAD(String adtype, String option) {
        // The option string is ignored; the ad opens as in openAd.
        openAd(adtype);
    }

    public void showPayFailDialog() {
    }

    public void showToast(String message) {
        // Shown with the application context, so it does not depend on the activity being on
        // screen.
        ToastHelper.showToast(context(), message);
    }

    public void startLevel(String name) {
    }

    public void sumbitRankData(String accountId, int rank, int score, int level, int vocation) {
    }

    public void upScoreUserData(String type, String data) {
    }

    public void updateADCfg() {
    }

    public void updateOrderState(String orderId) {
        reportOrderComplete(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        reportOrderComplete(orderId);
    }

    public void updateWxInfoUserData(String openid, String nickname, String head, String token) {
    }

    public void useCDKey(String dhm) {
    }

    public String wordFilter(String str) {
        return "";
    }

    public void wordFilterUpdate() {
    }

    public void xyxAdClickExposure(boolean z, String str) {
    }

    public void checkAndShowDialogIfBlacklist() {
    }

    public void showCdKeyDialog(String tip) {
        // The tip text is not passed on. The dialog, built with the second argument 0, hands the
        // entered key to useCDKey.
        CdKeyDialog dialog = new CdKeyDialog(activity, 0);
        dialog.setListener(new CdKeyDialog.CdKeyListener() {
            @Override
            public void startUseCDKey(String cdKey) {
                useCDKey(cdKey);
            }
        });
        dialog.show();
    }

    public void showTipDialog(String title, String tipContent) {
        // A fresh TipHelper on the stored activity shows the title and content.
        new TipHelper(activity).showTip2(title, tipContent);
    }

    public void bonus(String bonusItem, int itemNum, double amount, int virtualCoinNum) {
    }

    public void TJCustomEvent(String eventId, String data) {
        // The JSON-text variant goes to AnalyticsBridge rather than EventManager.
        AnalyticsBridge.trackEventWithJson(eventId, data);
    }

    public void TJCustomEvent(String event_id, HashMap<String, String> attributes) {
        // Attributes go to EventManager unchanged.
        EventManager.getInstance().event(event_id, attributes);
    }

    public void gameSystemLogin(int requestCode, String username, String nickname, String openId, String sign, int sex, int type, int series, int is_weixin, String pkg_id, String user_pkg_id, String ad_track, String ext) {
    }

    public void gameSystemReport(int requestCode, String username, int toukui, int waigua, int baobaoshui, String pkg_id, String user_pkg_id, String ext) {
    }

    public String getDefaultFeeItem(String parameter) {
        return "";
    }

    public String getFeeItemByTypeAndId(int param1, String parameter) {
        return "";
    }

    public void openAd(String ad_type, int left, int top, int width, int height) {
        runNative(() -> {
            // requestAd takes width and height before left and top, so the argument order differs
            // from this method's. notifyAd runs only when the request returns true, and both steps
            // sit inside runNative, so a missing library skips both.
            if (AdManager2.obtain().requestAd(ad_type, width, height, left, top)) {
                AdManager.getInstance().notifyAd(ad_type, false, 0);
            }
        });
    }

    public void openFeedback(String loginid) {
        openFeedback();
    }

    public void openYsAdLimitSize(String ads_tp, int left, int top, int width, int height, int noAdEffTime) {
        // noAdEffTime is not used; the ad opens with the given bounds.
        openAd(ads_tp, left, top, width, height);
    }

    public void orderPay(int item, int price) {
        // price is in cents and the remark is empty.
        pay(String.valueOf(item), price, "");
    }

    public void orderPayWithType(String gmOI, int price, int count, String consumer_id) {
        pay(count, gmOI, price, consumer_id);
    }

    public void openFeedback(String loginid, String roleId) {
        openFeedback();
    }

    public void orderPay(int item, String consumer_id) {
        pay(String.valueOf(item), 0, consumer_id);
    }

    public void orderPay(int item, int price, String gmOI) {
        pay(String.valueOf(item), price, gmOI);
    }

    public void orderPay(int item, int price, int count, String gmOI) {
        // count is not used; item, price and gmOI as remark are what reach the order.
        pay(String.valueOf(item), price, gmOI);
    }

    public void orderPay(int item, int serial, String gmOI, String gmI, int count, String card, String price, String discount) {
        // price arrives as text and goes through toInt. For example, "600" orders at 600 cents and
        // an unparsable price orders at 0. serial, gmI, count, card and discount are not used.
        pay(String.valueOf(item), toInt(price), gmOI);
    }

    public void orderPay(int item, int serial, String gmOI, String gmI, int count, String card, String price, String discount, String discountNum) {
        pay(String.valueOf(item), toInt(price), gmOI);
    }

    public void orderPay(HashMap<String, String> params) {
        // Copies params so the caller's map is not changed. payType is filled with the default
        // only when missing, and every other key reaches PaymentParams as given.
        HashMap<String, String> order = new HashMap<>(params);
        if (!order.containsKey("payType")) {
            order.put("payType", String.valueOf(getDefaultPayType()));
        }
        PayManager.getInstance().payOrder(new PaymentParams(order));
    }

    public void orderPay(int price, HashMap<String, String> params) {
        HashMap<String, String> order = new HashMap<>(params);
        // The explicit price overwrites any price already in params, then the map-based overload
        // adds payType if needed.
        order.put("price", String.valueOf(price));
        orderPay(order);
    }

    public void orderPay(boolean isAdd, String consumer_id) {
    }

    public void orderPay(String gmI) {
        // gmI becomes the subject, at price 0 with an empty remark.
        pay(gmI, 0, "");
    }

    public void orderPay(String gmOI, int price) {
        pay(gmOI, price, "");
    }

    public void orderPay(String gmOI, String consumer_id) {
        pay(gmOI, 0, consumer_id);
    }

    public void orderPay(String gmOI, int price, String gmI) {
        // The third argument becomes the remark.
        pay(gmOI, price, gmI);
    }

    public void orderPay(String gmOI, int price, int count, String gmI) {
        pay(gmOI, price, gmI);
    }

    public void orderPay(String gmOI, int serial, String gmI, String coin, int count, String card, String price, String discount) {
        // As in the int-item variants, only the text price is parsed with toInt, and the other
        // fields are dropped.
        pay(gmOI, toInt(price), gmI);
    }

    public void orderPay(String gmOI, int serial, String gmI, String coin, int count, String card, String price, String discount, String discountNum) {
        pay(gmOI, toInt(price), gmI);
    }
}
