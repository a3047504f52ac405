/*
 * A singleton that routes ad requests to seven helper objects (banner, native, native controller,
 * float icon, splash, interstitial, reward video) by comparing the request's type string against
 * fixed values. init must run before the other methods, because it creates the helpers that
 * closeAD, loadAD, openAD, clearTimeOutAd and the lifecycle methods call. Requests that arrive
 * before VivoAdInitializer reports success are held in splashParam and adParamMap. The success
 * callback loads them in that order and then empties both. init also registers an activity
 * lifecycle listener that forwards resume, pause and destroy of the top activity to the helpers.
 */
package ad.floatIcon.manager;

import app.bridge.stats.SdkCore;
import app.asset.loader.DebugLog;
import ad.control.AdManager;
import ad.control.ResultMap;
import ad.control.AdRequest;
import ad.control.AdHostCallback;
import ad.view.scan.VivoAdInitializer;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class VivoAdManager2 {
    /**
     * Decoded once at class load; every log line in this class starts with it.
     */
    public static String TAG = StringDecryptor.decodeString(new byte[]{}, 199);
    /**
     * Created lazily by getInstance; the same instance is returned on every later call.
     */
    private static VivoAdManager2 mInstance;
    private final int RESUME = 1;
    private BannerAdHelper mVivoAgent;
    private NativeAdController mVivoNativeMAgent;
    private NativeAdManager mVivoNativeAgent;
    private FloatIconAdManager mVivoIconAgent;
    private SplashAdLoader mVivoSplashAgent;
    private InterstitialAdManager mVivoPlaqueAgent;
    private RewardVideoManager mVivoVideoAgent;

    private boolean isFirstSplash = true;
    /**
     * A splash request held until the SDK initializer succeeds. onSuccess loads it once and then
     * sets it to null, so a later success callback does not load it again.
     */
    private AdRequest splashParam;
    /**
     * Ad requests queued while the SDK is not yet initialized, keyed by AdRequest.getKey(). A
     * second request with the same key replaces the first, so only the latest one is loaded when
     * onSuccess empties the map.
     */
    private Map<String, AdRequest> adParamMap = new HashMap<>();

    public static VivoAdManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    /**
     * Forwards the timeout cleanup to all seven helpers. The interstitial and video helpers expose
     * it as removeAdFromCache and releaseAd rather than clearTimeOutAd.
     */
    public void clearTimeOutAd(AdRequest adParam) {
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.removeAdFromCache(adParam);
        mVivoVideoAgent.releaseAd(adParam);
    }

    /**
     * Closes an ad shown earlier. Only five type strings are handled: index 0 goes to the banner,
     * 1 and 2 to the interstitial, 3 to the reward video and 4 to the float icon. Any other type,
     * including splash and native types, falls to -1 and nothing is closed.
     */
    public void closeAD(AdRequest adParam) {
        String type = adParam.getType();
        Log.i(StringDecryptor.decodeString(new byte[]{}, 176), TAG + StringDecoder.decode(new byte[]{}, 116) + type + StringDecoder.decode(new byte[]{}, 60) + adParam.getAdId());

        // map the ad type to a handler index
        int index;
        // The hash code only narrows the candidates. The equals check inside each case confirms
        // the match, so a different string with the same hash code still ends at -1.
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, 253))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 214))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 3226745:
                if (type.equals(StringDecoder.decode(new byte[]{}, 201))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 235))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 433879839:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 183))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // The nested checks have the same effect as a switch on index; -1 matches none of them.
        if (index != 0) {
            if (index != 1 && index != 2) {
                if (index != 3) {
                    if (index == 4) {
                        mVivoIconAgent.closeIconAd(adParam);
                    }
                } else {
                    mVivoVideoAgent.finishAd(adParam);
                }
            } else {
                mVivoPlaqueAgent.removeAd(adParam);
            }
        } else {
            mVivoAgent.closeBanner(adParam);
        }
    }

    /**
     * 初始化
     */
    public boolean init() {
        // Each call builds a fresh set of helpers, replacing any from an earlier call. It also
        // registers one more lifecycle listener and replaces the initializer callback.
        mVivoAgent = new BannerAdHelper();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new NativeAdController();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdLoader();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoManager();
        // Only onActivityResumed, onActivityPaused and onActivityDestroyed do work. Each one first
        // checks that the activity is the one SdkCore reports as top, so events from other
        // activities are ignored.
        SdkCore.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (SdkCore.getInstance().getTopActivity() == activity) {
                    onResume();
                }

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkCore.getInstance().getTopActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (SdkCore.getInstance().getTopActivity() == activity) {
                    onDestroy();
                }
            }
        });
        // Runs once the SDK initializer succeeds. It replays the deferred splash first and then
        // every queued ad request.
        VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback2() {
            @Override
            public void onSuccess() {
                if (null != splashParam) {
                    // A type equal to this fixed value goes to the splash loader, with the
                    // request's key as the id and no host callback. Any other type goes to the
                    // native controller's loadMsg.
                    if (TextUtils.equals(splashParam.getType(), StringDecryptor.decodeString(new byte[]{}, 130))) {
                        mVivoSplashAgent.loadSplash(splashParam.getKey(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }
                // load the requests queued before the SDK was ready
                for (Map.Entry<String, AdRequest> entry : adParamMap.entrySet()) {
                    AdRequest param = entry.getValue();
                    if (param != null) {
                        loadAD(param);
                    }
                }
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts SDK initialization with the primary value of the result map as the app key. The call
     * is skipped once the initializer already reports success.
     */
    public void initSDK(ResultMap params) {
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            String appStrKey = params.getPrimary();
            VivoAdInitializer.getInstance().init(AdManager.getInstance().getApplication(), appStrKey);
        }
    }

    /**
     * A null request is ignored. Before the SDK is initialized, the request is queued in
     * adParamMap and nothing is loaded yet.
     */
    public void loadAD(AdRequest adParam) {
        if(adParam == null){return;}
        boolean initSuccess = VivoAdInitializer.getInstance().isInitSuccess();
        // Starts at 10, which no case of the second switch handles. Every branch below sets a new
        // index except the matched 2027751386 case, which leaves 10, so that type is accepted but
        // not loaded.
        int index = 10;
        if (!initSuccess) {
            Log.i(StringDecoder.decode(new byte[]{}, 119), TAG + StringDecoder.decode(new byte[]{}, 40) + adParam.getType());
            adParamMap.put(adParam.getKey(), adParam);
            return;
        }
        String type = adParam.getType();
        Log.i(StringDecryptor.decodeString(new byte[]{}, 141), TAG + StringDecryptor.decodeString(new byte[]{}, 165) + type);
        // map the ad type to a handler index
        switch (type.hashCode()) {
            // The same hash-then-equals pattern as in closeAD. A miss on equals gives -1, and the
            // second switch ignores it.
            case -2143881299:
                if (type.equals(StringDecoder.decode(new byte[]{}, 217))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -1733298371:
                if (type.equals(StringDecoder.decode(new byte[]{}, 21))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -1643404568:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 15))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1396342996:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 194))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 217))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -895866265:
                if (type.equals(StringDecoder.decode(new byte[]{}, 92))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 108417:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 12))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 3226745:
                if (type.equals(StringDecoder.decode(new byte[]{}, 94))) {
                    // Example: a type whose hash code is 3226745 and which equals this decoded
                    // value gets index 11, so the second switch sends it to loadIconAD on the
                    // float icon helper.
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 112202875:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 136))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 115328330:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 185))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 433879839:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 78))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 2027751386:
                if (type.equals(StringDecoder.decode(new byte[]{}, 0))) {
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several type strings share a helper: 2 to 4 go to the native manager, 5 and 6 to the
        // native controller, and 7 and 8 to the interstitial. Index 0 involves no helper and only
        // calls prepare and then complete on the request itself.
        switch (index) {
            case 0:
                adParam.prepare();
                adParam.complete();
                break;
            case 1:
                mVivoAgent.loadBanner(adParam);
                break;
            case 2:
            case 3:
            case 4:
                mVivoNativeAgent.loadAD(adParam);
                break;
            case 5:
            case 6:
                mVivoNativeMAgent.loadMsg(adParam);
                break;
            case 7:
            case 8:
                mVivoPlaqueAgent.loadAd(adParam);
                break;
            case 9:
                mVivoVideoAgent.loadAd(adParam);
                break;
            case 11:
                mVivoIconAgent.loadIconAD(adParam);
                break;
            default:
                break;
        }

    }

    /**
     * Returns what the reward video helper reports about playback, so the result is true only
     * while that helper says a video is playing; no other helper is consulted.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isVideoPlaying();
    }

    /**
     * Only the native manager and the float icon helper are told about destruction; the other five
     * helpers get no call here.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Forwarded to the video, splash, native and native controller helpers; the banner, icon and
     * interstitial helpers are not notified.
     */
    public void onPause() {
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 77), TAG + StringDecoder.decode(new byte[]{}, 119));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 246), TAG + StringDecryptor.decodeString(new byte[]{}, 136));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Shows an ad through the helper that matches its type, passing the host callback through.
     * Unlike loadAD, this method does not check whether the SDK is initialized.
     */
    public void openAD(AdRequest adParam, AdHostCallback callback) {
        String type = adParam.getType();
        // Starts at 5 so that the matched 112202875 case, which sets no index, falls through to
        // the reward video helper. Unmatched types get -1 and nothing is shown.
        int index = 5;
        Log.i(StringDecoder.decode(new byte[]{}, 116), TAG + StringDecoder.decode(new byte[]{}, 37) + type + StringDecoder.decode(new byte[]{}, 251) + adParam.getAdId());
        // map the ad type to a handler index
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 253))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, 20))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 55))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -895866265:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 167))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 3226745:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 61))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 112202875:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 217))) {
                    break;
                }
                index = -1;
                break;
            case 433879839:
                if (type.equals(StringDecryptor.decodeString(new byte[]{}, 202))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index 0 uses the splash loader's loadSplash with the callback, and index 1 uses the
        // native controller's openSplash. Indexes 3 and 4 both go to the interstitial's showAd.
        switch (index) {
            case 0:
                mVivoSplashAgent.loadSplash(adParam.getKey(), adParam, callback);
                break;
            case 1:
                mVivoNativeMAgent.openSplash(adParam, callback);
                break;
            case 2:
                mVivoAgent.openBanner(adParam, callback);
                break;
            case 3:
            case 4:
                mVivoPlaqueAgent.showAd(adParam, callback);
                break;
            case 5:
                mVivoVideoAgent.showAd(adParam, callback);
                break;
            case 6:
                mVivoIconAgent.openIconAd(adParam, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while the SDK is not initialized. It stores the request as the deferred splash,
     * sets one fixed parameter on it and starts initialization with the request's app id. When the
     * SDK is already initialized, this overload does nothing.
     */
    public void openSplash(AdRequest adParam, String key) {
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            splashParam = adParam;
            adParam.setParam(StringDecryptor.decodeString(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 3));
            VivoAdInitializer.getInstance().init(AdManager.getInstance().getApplication(), adParam.getAppId());
        }
    }

    /**
     * Builds an AdRequest from a map of six entries: four taken from the arguments and two fixed
     * values. The key argument also serves as the app key if initialization has to be started
     * first.
     */
    public void openSplash(String id, String key, String orientation, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 146), id);
        params.put(StringDecryptor.decodeString(new byte[]{}, 126), key);
        params.put(StringDecoder.decode(new byte[]{}, 21), orientation);
        params.put(StringDecryptor.decodeString(new byte[]{}, 210), type);
        params.put(StringDecryptor.decodeString(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 75));
        params.put(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 138));

        AdRequest splash = new AdRequest(params);
        // Before initialization, the splash is deferred to the onSuccess callback set up in init.
        // Once initialized, it is loaded right away, with the same split between splash loader and
        // native controller that onSuccess uses.
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            splashParam = splash;
            VivoAdInitializer.getInstance().init(AdManager.getInstance().getApplication(), key);
        } else {
            if (type.equals(StringDecryptor.decodeString(new byte[]{}, 72))) {
                mVivoSplashAgent.loadSplash(id, splash, null);
            } else {
                // The native controller is created here if init has not made one yet, so this
                // branch does not depend on init having run.
                if (null == mVivoNativeMAgent) {
                    mVivoNativeMAgent = new NativeAdController();
                }
                mVivoNativeMAgent.loadMsg(splash);
            }

        }
    }


}
