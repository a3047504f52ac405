/*
 * AdManager2 is a process-wide singleton that requests ads, routes ad lifecycle events and decides
 * when to show an ad as the app returns to the foreground. requestAd checks Utils flags and
 * ReportClient config, builds a request string through xzvled, parses it with AdManager and starts
 * loading the first AdRequest it gets. Click, show, open, close and status callbacks go to the
 * first AdSlot2 whose placement name matches, to the NativeAdManager shared instance and to every
 * registered AdEventListener. The activity callbacks added in applicationOnCreate count started
 * activities that isAllowed accepts and set pendingShow when that count falls to zero.
 * onAppForeground then uses pendingShow together with the 15-second window that starts at
 * startTime.
 */
package ad.control;

import app.ad.image.AdImageLoader;
import app.ad.image.BoxAdUtil;
import ad.view.AdSource;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.events.base.SingletonBase;
import app.core.sdk.module.service.ServiceLocator;
import app.plugin.ReportClient;
import app.events.ui.ToastHelper;
import app.asset.loader.AssetReader;
import app.asset.loader.DebugLog;
import app.asset.loader.HashStrings;
import app.asset.loader.MainHandler;
import app.platform.callback.AdCloseHook;
import app.bridge.stats.SdkCore;
import app.settings.SettingsManager;

import com.heddft.xzvled;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.bsbshr.vivo.R;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager2 extends SingletonBase {
    /**
     * Read only in onActivityStopped, where true stops pendingShow from being set when the last
     * allowed activity stops.
     */
    public boolean adDisabled;
    /**
     * Overlay view inflated by handleAdShown. Only the most recent one is kept, and it is what
     * removeAdView removes.
     */
    public View adView;
    /**
     * Keywords that isAllowed matches against activity class names. While this is null, isAllowed
     * accepts every name.
     */
    public JSONArray blockedKeywords;
    /**
     * Set once onAppForeground sees that 15 s have passed since startTime. Nothing in this class
     * sets it back to false.
     */
    public boolean adExpired = false;
    /**
     * Millisecond timestamp set by init, or by the first onAppForeground call that finds it still
     * 0.
     */
    public long startTime = 0;
    /**
     * Set when the last allowed activity stops. It is cleared by the created and destroyed
     * callbacks and used up by onAppForeground.
     */
    public boolean pendingShow = false;
    /**
     * Count of shown click ads that have not yet been dismissed. While it is nonzero,
     * onActivityStopped will not set pendingShow.
     */
    public int pendingClicks = 0;
    /**
     * Most lookups stop at the first slot whose placement matches. dispatchAdReady instead
     * notifies every slot of the given type.
     */
    public final ArrayList<AdSlot2> adSlots = new ArrayList<>();
    public List<AdEventListener> eventListeners = new ArrayList();
    public List<AdStateListener> stateListeners = new ArrayList();
    /**
     * Number of started, not yet stopped activities that pass isAllowed. It is decremented only
     * while above zero, so it never goes negative.
     */
    public int openCount = 0;

    /**
     * Returns the instance that SingletonBase keeps for this class, so every caller shares the
     * same slots, listeners and counters.
     */
    public static AdManager2 obtain() {
        return (AdManager2) SingletonBase.getInstance(AdManager2.class);
    }

    /**
     * Posts to the main handler with a 10 ms delay. The caller's thread returns at once, and the
     * slots are notified later on the handler's thread.
     */
    public void dispatchAdReady(final int adType, final String placement, final AdRequest request) {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every slot whose type equals adType gets the request, not just the first one,
                // and the list's monitor is held while iterating.
                synchronized (AdManager2.this.adSlots) {
                    Iterator it = AdManager2.this.adSlots.iterator();
                    while (it.hasNext()) {
                        AdSlot2 slot = (AdSlot2) it.next();
                        if (slot != null && slot.getSlotType() == adType) {
                            slot.onAdReady(request);
                        }
                    }
                }
                // Called once after the slot pass, even when no slot matched the type.
                NativeAdManager.getShared().notifyLoadEnd(placement);
            }
        }, 10L);
    }

    /**
     * Duplicates are not checked, so a listener added twice receives each state twice.
     */
    public final void addStateListener(AdStateListener listener) {
        this.stateListeners.add(listener);
    }

    /**
     * Maps state codes to callbacks: 0 loading, 1 show, 2 open success, 3 open fail. Any other
     * code is ignored. For example, notifyAdState(3, 5) calls onAdOpenFail(5) on each listener,
     * and errorCode is used only for state 3.
     */
    public void notifyAdState(int state, int errorCode) {
        List<AdStateListener> list = this.stateListeners;
        if (list != null) {
            Iterator<AdStateListener> it = list.iterator();
            while (it.hasNext()) {
                AdStateListener listener = it.next();
                switch (state) {
                    case 0:
                        listener.onAdLoading();
                        break;
                    case 1:
                        listener.onAdShow();
                        break;
                    case 2:
                        listener.onAdOpenSuccess();
                        break;
                    case 3:
                        listener.onAdOpenFail(errorCode);
                        break;
                }
            }
        }
    }

    /**
     * Callbacks driven by notifyAdState, in the order the listeners were added.
     */
    public interface AdStateListener {
        void onAdLoading();

        void onAdOpenFail(int code);

        void onAdOpenSuccess();

        void onAdShow();
    }

    public void registerEventListener(AdEventListener listener) {
        addEventListener(listener);
    }

    public void addEventListener(AdEventListener listener) {
        this.eventListeners.add(listener);
    }

    /**
     * Uses the slot's equals. Removing a slot that is not in the list does nothing.
     */
    public void removeSlot(AdSlot2 adSlot) {
        this.adSlots.remove(adSlot);
    }

    /**
     * Builds an asset path from two SettingsManager values and a fixed segment, then reads the
     * asset. The content goes through HashStrings.digestToString before it is parsed as JSON.
     * applicationOnCreate calls this before registering the activity callbacks, so filtering
     * applies from the first activity.
     */
    public final void loadBlockedKeywords(Context ctx) {
        String adSettingsJson;
        String prefix = SettingsManager.getShared().getString(StringDecoder.decode(new byte[]{}, 25)) + StringDecryptor.decodeString(new byte[]{}, 106);
        String assetPath = prefix + SettingsManager.getShared().getString(StringDecryptor.decodeString(new byte[]{}, 179));
        String assetContent = AssetReader.readAsset(assetPath, ctx);
        String msg = StringDecoder.decode(new byte[]{}, 64) + assetContent;
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 117), msg);
        try {
            // Empty or missing content returns here, after the log, and leaves any earlier
            // blockedKeywords untouched.
            if (TextUtils.isEmpty(assetContent)) {
                return;
            }
            adSettingsJson = HashStrings.digestToString(assetContent);
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 156), StringDecryptor.decodeString(new byte[]{}, 124) + adSettingsJson);
            // Bad JSON, or a value that is not an array, throws JSONException. The catch below
            // prints it and leaves blockedKeywords unchanged.
            JSONObject jsonObject = new JSONObject(adSettingsJson);
            if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, 92))) {
                this.blockedKeywords = jsonObject.getJSONArray(StringDecryptor.decodeString(new byte[]{}, 114));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at the end of handleAdClicked. It goes on only when the request's platform equals one
     * fixed value and its source differs from another. When checkPermission passes, it schedules a
     * follow-up load for a derived placement key.
     */
    public final void handleAdLink(final AdRequest adParam) {
        if (!TextUtils.equals(adParam.getAdPlatform(), StringDecoder.decode(new byte[]{}, 73))) {
            return;
        }
        if (TextUtils.equals(adParam.getSource(), StringDecoder.decode(new byte[]{}, 12))) {
            return;
        }
        final String adKey = adParam.getAdKey();
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 238) + adParam.getRequestId(), StringDecoder.decode(new byte[]{}, 229) + adKey);
        // adKey must not be null, because StringBuilder(String) throws NullPointerException on
        // null.
        StringBuilder sb = new StringBuilder(adKey);
        // The suffix is appended only when the key is non-empty and lacks the marker. A key that
        // already contains it, or an empty key, stays as it is.
        if (!TextUtils.isEmpty(adKey) && !adKey.contains(StringDecryptor.decodeString(new byte[]{}, 14))) {
            sb.append(StringDecoder.decode(new byte[]{}, 119));
        }
        final String placementKey = sb.toString();
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 127) + adParam.getRequestId(), StringDecryptor.decodeString(new byte[]{}, 94) + placementKey);
        if (checkPermission(placementKey)) {
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 249) + adParam.getRequestId(), StringDecoder.decode(new byte[]{}, 199) + adKey + StringDecoder.decode(new byte[]{}, 171));
            // The show is recorded under the original adKey, while the delayed load below uses the
            // suffixed placementKey.
            recordAdShow(adKey);
            // The follow-up load runs 1500 ms later on the main handler, not within the click
            // callback.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 57) + adParam.getRequestId(), StringDecoder.decode(new byte[]{}, 117) + placementKey + StringDecoder.decode(new byte[]{}, 136));
                    AdManager2.this.loadAdDefault(placementKey);
                }
            }, 1500L);
            return;
        }
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 113) + adParam.getRequestId(), StringDecryptor.decodeString(new byte[]{}, 176) + placementKey + StringDecryptor.decodeString(new byte[]{}, 212));
    }

    // Returns the activity of the first reflected record whose boolean flag is false.
    public Activity findActivityByReflection() {
        // Calls a no-argument static method with a null receiver to get an instance and reads a
        // private Map field from it. For each value it checks a boolean field, and the first value
        // whose flag is false has its activity field returned. It returns null when no value
        // qualifies or when any of the five caught reflection exceptions occurs.
        try {
            Class reflectedClass = Class.forName(StringDecryptor.decodeString(new byte[]{}, 134));
            Method staticGetter = reflectedClass.getMethod(StringDecoder.decode(new byte[]{}, 36));
            Object instance = staticGetter.invoke(null);
            Field mapField = reflectedClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 150));
            mapField.setAccessible(true);
            Map records = (Map) mapField.get(instance);
            // Which record counts as first depends on the iteration order of the Map that was
            // read.
            for (Object record : records.values()) {
                Class recordClass = record.getClass();
                Field flagField = recordClass.getDeclaredField(StringDecryptor.decodeString(new byte[]{}, 140));
                flagField.setAccessible(true);
                if (!flagField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 52));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
            return null;
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
            return null;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    /**
     * Only two creative values remove the overlay; any other value does nothing. creative must not
     * be null, since equals is called on it.
     */
    public void removeAdView(String creative) {
        if (creative.equals(StringDecryptor.decodeString(new byte[]{}, 31))
                || creative.equals(StringDecryptor.decodeString(new byte[]{}, 207))) {
            ToastHelper.removeView(this.adView);
        }
    }

    /**
     * Logs and returns when the source or its request is null. Otherwise it stores creative in the
     * request extras before AdManager shows the cached ad.
     */
    public void showAdView(AdSource adSource, String creative) {
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 112));
        if (adSource == null || adSource.getADParam() == null) {
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 89));
            return;
        }
        final AdRequest adRequest = adSource.getADParam();
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 16) + adRequest);
        adRequest.putExtra(StringDecoder.decode(new byte[]{}, 158), creative);
        // Each AdHost method asks AdManager when it is called, so the activity, parent layout and
        // attach target are looked up at show time, not now.
        AdManager.getInstance().showCachedAd(adSource, new AdHost() {
            @Override
            public Activity getActivity() {
                return AdManager.getInstance().getCurrentActivity();
            }

            @Override
            public void addADView(View view, String key) {
                AdManager.getInstance().attachView(view, key);
            }

            @Override
            public ViewGroup getParent() {
                return AdManager.getInstance().getLayout(StringDecoder.decode(new byte[]{}, 194));
            }
        });
    }

    /**
     * Null requests are ignored. The order is: xzvled call with the ad id, all event listeners,
     * the first matching slot's reward, NativeAdManager, then handleAdLink, which may schedule
     * another load.
     */
    public void handleAdClicked(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        xzvled.TRuuCAvBicqrV(adRequest.getAdId());
        if (this.eventListeners.size() > 0) {
            for (AdEventListener listener : this.eventListeners) {
                listener.onClicked(adRequest);
            }
        }
        // Only the first slot whose placement matches gets dispatchReward. Later matching slots
        // are skipped by the break.
        Iterator<AdSlot2> it = this.adSlots.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdSlot2 slot = it.next();
            if (slot != null && adRequest.matchesSlot(slot.getPlacementName())) {
                slot.dispatchReward();
                break;
            }
        }
        NativeAdManager.getShared().handleClick(adRequest);
        handleAdLink(adRequest);
    }

    public void registerStateListener(AdStateListener listener) {
        addStateListener(listener);
    }

    /**
     * adParam and its source must not be null. The order is: xzvled call with the CLOSED ordinal,
     * NativeAdManager.destroyAd, the first matching slot's notifyClick, then every listener with a
     * null NativeAdInfo.
     */
    public void handleAdClosed(AdRequest adParam) {
        xzvled.nevgtHCsBkHtcF(adParam.getAdId(), OpenEvent.CLOSED.ordinal());
        NativeAdManager.getShared().destroyAd(adParam);
        Iterator<AdSlot2> it = this.adSlots.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdSlot2 slot = it.next();
            if (slot != null && adParam.matchesSlot(slot.getPlacementName())) {
                slot.notifyClick();
                break;
            }
        }
        for (AdEventListener listener : this.eventListeners) {
            listener.onOpenResult(adParam, OpenEvent.CLOSED, null);
        }
        String str = adParam.getSource();
        // AdCloseHook.notifyClosed runs only for two specific source values.
        if (str.equals(StringDecryptor.decodeString(new byte[]{}, 96))
                || str.equals(StringDecryptor.decodeString(new byte[]{}, 200))) {
            AdCloseHook.notifyClosed();
        }
    }

    /**
     * The xzvled call with the OPENED ordinal runs before the empty-key check. A request with an
     * empty ad key therefore still reaches it, but skips NativeAdManager, the slots and the
     * listeners.
     */
    public void handleAdOpened(AdRequest adParam, NativeAdInfo adInfo) {
        xzvled.nevgtHCsBkHtcF(adParam.getAdId(), OpenEvent.OPENED.ordinal());
        if (adParam == null || TextUtils.isEmpty(adParam.getAdKey())) {
            return;
        }
        NativeAdManager.getShared().requestAd(adParam, adInfo);
        Iterator<AdSlot2> it = this.adSlots.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdSlot2 slot = it.next();
            // Only the first matching slot receives dispatchAdCompleted, while every listener
            // below gets onOpenResult with OPENED.
            if (slot != null && adParam.matchesSlot(slot.getPlacementName())) {
                slot.dispatchAdCompleted(adInfo);
                break;
            }
        }
        Iterator<AdEventListener> it2 = this.eventListeners.iterator();
        while (it2.hasNext()) {
            AdEventListener listener = it2.next();
            listener.onOpenResult(adParam, OpenEvent.OPENED, adInfo);
        }
    }

    /**
     * Notifies the first slot whose placement matches. NativeAdManager.loadWithListener runs
     * afterwards even when no slot matched.
     */
    public void dispatchOpenResult(AdRequest adParam, NativeAdInfo adInfo) {
        Iterator<AdSlot2> it = this.adSlots.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdSlot2 slot = it.next();
            if (slot != null && adParam.matchesSlot(slot.getPlacementName())) {
                slot.dispatchAdEvent(adInfo);
                break;
            }
        }
        NativeAdManager.getShared().loadWithListener(adParam, adInfo);
    }

    /**
     * Every listener first gets the request's current status. Then only DISMISSED and LOADED
     * trigger further work, and any other status just logs.
     */
    public void dispatchStatus(AdRequest adParam) {
        if (this.eventListeners.size() > 0) {
            Iterator<AdEventListener> it = this.eventListeners.iterator();
            while (it.hasNext()) {
                AdEventListener listener = it.next();
                listener.onStatusChanged(adParam, adParam.getStatus());
            }
        }
        String msg = StringDecoder.decode(new byte[]{}, 119) + adParam.getStatus();
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 134), msg);
        if (adParam.getStatus() == AdRequest.STATUS_DISMISSED) {
            // The count stops at zero. For example, with pendingClicks at 1, dismissing a click ad
            // brings it to 0, so the next stop of the last allowed activity can set pendingShow.
            if (adParam.isClick() && this.pendingClicks > 0) {
                this.pendingClicks--;
            }
            NativeAdManager.getShared().closeAd(adParam);
            Iterator<AdSlot2> it3 = this.adSlots.iterator();
            while (it3.hasNext()) {
                AdSlot2 slot2 = it3.next();
                if (slot2 != null && adParam.matchesSlot(slot2.getPlacementName())) {
                    // Only the first matching slot is closed, and the return skips the LOADED
                    // branch.
                    slot2.dispatchClose();
                    return;
                }
            }
            return;
        }
        if (adParam.getStatus() == AdRequest.STATUS_LOADED) {
            NativeAdManager.getShared().startLoad(adParam);
            Iterator<AdSlot2> it2 = this.adSlots.iterator();
            while (it2.hasNext()) {
                AdSlot2 slot = it2.next();
                // LOADED matches by slot type rather than placement name, and hands the request to
                // the first slot of that type through setAdIfEmpty.
                if (slot != null && adParam.getSlotType() == slot.getSlotType()) {
                    slot.setAdIfEmpty(adParam);
                    return;
                }
            }
        }
    }

    /**
     * Only informs listeners with STATUS_CLOSED. Slots and NativeAdManager are not touched here.
     */
    public void notifyClosed(AdRequest closedAd) {
        for (AdEventListener listener : this.eventListeners) {
            listener.onStatusChanged(closedAd, AdRequest.STATUS_CLOSED);
        }
    }

    /**
     * This and the next four lifecycle entries forward straight to AdManager's instance and keep
     * no state here. applicationOnCreate is the only one that does more.
     */
    public void activityOnCreate(Activity activity) {
        AdManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        AdManager.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        AdManager.getInstance().activityOnPause(activity);
    }

    public void activityOnDestroy(Activity activity) {
        AdManager.getInstance().activityOnDestroy(activity);
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        AdManager.getInstance().applicationAttachBaseContext(app, base);
    }

    /**
     * Called from handleAdLink with the unsuffixed key and from requestAd with the placement, and
     * passes the key to xzvled.LMGWox.
     */
    public void recordAdShow(String adKey) {
        xzvled.LMGWox(adKey);
    }

    /**
     * AdManager is set up first, and the keywords are loaded before the callbacks are registered,
     * so isAllowed already filters the first activity created.
     */
    public void applicationOnCreate(Application application) {
        AdManager.getInstance().applicationOnCreate(application);
        loadBlockedKeywords(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Opening an activity that isAllowed rejects cancels a pending foreground show, so
                // the next onAppForeground will not load.
                if (!AdManager2.this.isAllowed(activity.getLocalClassName()) && AdManager2.this.pendingShow) {
                    AdManager2.this.pendingShow = false;
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Only activities whose local class name passes isAllowed are counted.
                if (AdManager2.this.isAllowed(activity.getLocalClassName())) {
                    AdManager2.this.openCount++;
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // For example, one allowed activity starts (count 1) and then stops (count 0).
                // With pendingClicks at 0 and adDisabled false, pendingShow becomes true.
                if (AdManager2.this.openCount > 0 && AdManager2.this.isAllowed(activity.getLocalClassName())) {
                    AdManager2.this.openCount--;
                    if (AdManager2.this.openCount == 0 && AdManager2.this.pendingClicks == 0 && !AdManager2.this.adDisabled) {
                        AdManager2.this.pendingShow = true;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // A destroy while the count is zero clears the flag. So pendingShow lasts only
                // through a stop without a destroy, such as going to the background.
                if (AdManager2.this.openCount == 0) {
                    AdManager2.this.pendingShow = false;
                }
            }
        });
    }

    /**
     * Starts the 15-second window that onAppForeground checks, then calls xzvled.WZtgjU.
     */
    public void init() {
        this.startTime = System.currentTimeMillis();
        xzvled.WZtgjU();
    }

    /**
     * Uses up pendingShow at most once per background and foreground cycle. It is cleared before
     * any checks, so a failed check does not keep it for the next foreground.
     */
    public void onAppForeground() {
        String msg = StringDecoder.decode(new byte[]{}, 0) + this.pendingShow;
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 206), msg);
        if (this.pendingShow) {
            this.pendingShow = false;
            if (!this.adExpired) {
                // If init never ran, the window starts now, so this first call measures 0 ms and
                // does not set adExpired.
                if (this.startTime == 0) {
                    this.startTime = System.currentTimeMillis();
                }
                // For example, with init at t=0, a foreground at 10 s does nothing, while one at
                // 20 s sets adExpired. A startTime later than the current clock also sets it.
                if (System.currentTimeMillis() - this.startTime >= 15000 || this.startTime > System.currentTimeMillis()) {
                    this.adExpired = true;
                }
            }
            String msg2 = StringDecryptor.decodeString(new byte[]{}, 213) + this.adExpired;
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 217), msg2);
            // checkPermission is evaluated only once adExpired is true, because of the
            // short-circuit &&.
            if (this.adExpired && checkPermission(StringDecoder.decode(new byte[]{}, 229))) {
                // A false result here skips both the load and notifyForegroundAd, and pendingShow
                // is already cleared.
                if (!xzvled.sJFWAxZISRcdUzRAv()) {
                    return;
                }
                loadAdDefault(StringDecoder.decode(new byte[]{}, 187));
                notifyForegroundAd();
            }
        }
    }

    /**
     * Returns false when the Utils value is 0 (logged) or when xzvled.TVAELmCxfw rejects the key.
     * Only then is true returned.
     */
    public boolean checkPermission(String sdk) {
        if (Utils.VHlwdYFQHCvSZyCmoWB() == 0) {
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 154));
            return false;
        } else if (!xzvled.TVAELmCxfw(sdk)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Passes slotWidth as width, fixes height at 0, and passes the image width and height as
     * value1 and value2.
     */
    public boolean loadAdForSlot(String adKey, int slotWidth, int imageWidth, int imageHeight) {
        return requestAd(adKey, slotWidth, 0, imageWidth, imageHeight);
    }

    /**
     * Requests with every size argument set to 0.
     */
    public boolean loadAdDefault(String adKey) {
        return requestAd(adKey, 0, 0, 0, 0);
    }

    public void notifyForegroundAd() {
        xzvled.HiCzDhJdidTK();
    }

    /**
     * Returns true only when a parsed request is handed to AdManager.loadAd, or when the placement
     * contains the marker handled by xzvled.Ocgv. Every other path returns false after the
     * fallback report.
     */
    public boolean requestAd(String placement, int width, int height, int value1, int value2) {
        String msg = StringDecryptor.decodeString(new byte[]{}, 110) + placement;
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 208), msg);
        if (Utils.VHlwdYFQHCvSZyCmoWB() == 0) {
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 125), StringDecryptor.decodeString(new byte[]{}, 11));
            return false;
        } else if (Utils.getRestrictFlag() != 0 && (TextUtils.equals(placement, StringDecryptor.decodeString(new byte[]{}, 164)) || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 31)))) {
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 192), StringDecryptor.decodeString(new byte[]{}, 9));
            return false;
        } else {
            // Placements containing this marker are handled entirely by xzvled.Ocgv and report
            // success without going through AdManager.
            if (placement.contains(StringDecryptor.decodeString(new byte[]{}, 41))) {
                xzvled.Ocgv();
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 216), StringDecryptor.decodeString(new byte[]{}, 244));
                return true;
            }
            ReportClient server = ServiceLocator.reportClient;
            boolean enable = false;
            boolean sdkEnable = false;
            JSONObject slotParam = null;
            // With no ReportClient, slotParam stays null and both flags stay false, so the branch
            // below falls back to xzvled.ufXjfx.
            if (server != null) {
                boolean configEnabled = server.isBlocked(placement);
                String nseed = xzvled.VpQMG(placement);
                slotParam = ServiceLocator.reportClient.readConfig(nseed, configEnabled);
                DebugLog.logInfo(StringDecryptor.decodeString(new byte[]{}, 238), slotParam != null ? slotParam.toString() : "");
                enable = xzvled.LIBXIs(placement, slotParam != null ? slotParam.toString() : "");
                sdkEnable = ServiceLocator.reportClient.checkState(configEnabled, placement, nseed);
                String msg3 = StringDecoder.decode(new byte[]{}, 187) + enable + StringDecryptor.decodeString(new byte[]{}, 43) + sdkEnable;
                DebugLog.logInfo(StringDecryptor.decodeString(new byte[]{}, 165), msg3);
            }
            String data;
            if (slotParam != null) {
                try {
                    slotParam.put(StringDecoder.decode(new byte[]{107, 102, 54, 78, 53, 74, 68, 53, 108, 118, 105, 50, 49, 55, 114, 102, 10}, 225), placement);
                    slotParam.put(StringDecoder.decode(new byte[]{}, 207), width);
                    slotParam.put(StringDecryptor.decodeString(new byte[]{}, 144), height);
                    slotParam.put(StringDecryptor.decodeString(new byte[]{}, 94), value1);
                    slotParam.put(StringDecoder.decode(new byte[]{}, 202), value2);
                    // One placement always gets a fixed value under its key. Every other placement
                    // gets one of two values, chosen by whether both enable and sdkEnable are
                    // true.
                    if (placement.equals(StringDecoder.decode(new byte[]{106, 79, 105, 68, 51, 76, 72, 67, 112, 102, 113, 67, 115, 101, 54, 66, 57, 73, 65, 61, 10}, 255))) {
                        slotParam.put(StringDecryptor.decodeString(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 126));
                    } else {
                        String flagKey = StringDecoder.decode(new byte[]{}, 0);
                        if (enable && sdkEnable) {
                            data = StringDecryptor.decodeString(new byte[]{}, 106);
                        } else {
                            data = StringDecryptor.decodeString(new byte[]{}, 246);
                        }
                        slotParam.put(flagKey, data);
                    }
                    // Any exception while filling or serializing the config gives empty data,
                    // which skips loading and goes on to the fallback report.
                    data = xzvled.xISBWf(slotParam.toString());
                } catch (Exception e) {
                    data = "";
                }
            } else {
                try {
                    data = xzvled.ufXjfx(placement, width, height, value1, value2, 0);
                } catch (Exception e) {
                    data = "";
                }
            }
            // Only the first parsed AdRequest is used, and the raw request string is stored on it
            // as an extra. An empty parse result also falls through to the fallback report.
            if (data != null && data.length() > 0) {
                AdRequest adParams = null;
                List<AdRequest> adRequests = AdManager.getInstance().parseAdParams(data);
                if (adRequests != null && adRequests.size() >= 1) {
                    adParams = adRequests.get(0);
                    adParams.putExtra(StringDecoder.decode(new byte[]{}, 53), data);
                }
                if (adParams != null) {
                    String msg4 = StringDecoder.decode(new byte[]{}, 109) + adParams.getAdId();
                    DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 129), msg4);
                    String source = adParams.getSource();
                    // Two sources and one placement record a show and copy the four size arguments
                    // into extras as decimal strings.
                    if (StringDecryptor.decodeString(new byte[]{}, 219).equals(source) || StringDecoder.decode(new byte[]{}, 57).equals(source) || placement.equals(StringDecryptor.decodeString(new byte[]{}, 207))) {
                        recordAdShow(placement);
                        Log.i(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 189));
                        String widthStr = "" + width;
                        adParams.putExtra(StringDecoder.decode(new byte[]{}, 237), widthStr);
                        String heightStr = "" + height;
                        adParams.putExtra(StringDecoder.decode(new byte[]{}, 137), heightStr);
                        String value1Str = "" + value1;
                        adParams.putExtra(StringDecoder.decode(new byte[]{}, 37), value1Str);
                        String value2Str = "" + value2;
                        adParams.putExtra(StringDecryptor.decodeString(new byte[]{}, 41), value2Str);
                    }
                    // The request is marked as loading before it is handed to AdManager.
                    adParams.markLoading();
                    // A matching platform copies the sizes again under a second set of keys.
                    // getAdPlatform must not be null here.
                    if (adParams.getAdPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 187))) {
                        String widthStr2 = String.valueOf(width);
                        adParams.putExtra(StringDecoder.decode(new byte[]{}, 33), widthStr2);
                        String heightStr2 = String.valueOf(height);
                        adParams.putExtra(StringDecoder.decode(new byte[]{}, 175), heightStr2);
                        String value1Str2 = String.valueOf(value1);
                        adParams.putExtra(StringDecoder.decode(new byte[]{}, 167), value1Str2);
                        String value2Str2 = String.valueOf(value2);
                        adParams.putExtra(StringDecoder.decode(new byte[]{}, 220), value2Str2);
                    }
                    // Loads with a listener that AdManager builds for this request. true is
                    // returned without waiting for the load result.
                    AdManager advertKit = AdManager.getInstance();
                    advertKit.loadAd(adParams, advertKit.createAdListener(adParams));
                    return true;
                }
            }
            // Fallback used when nothing was loaded: a non-empty xzvled.dSCegIzMjhH result is sent
            // through BoxAdUtil.sendReport. Any exception is printed, and the method still returns
            // false.
            String boxData = xzvled.dSCegIzMjhH(placement);
            if (!TextUtils.isEmpty(boxData)) {
                String message = StringDecoder.decode(new byte[]{}, 117);
                try {
                    String boxMsg = StringDecoder.decode(new byte[]{100, 120, 104, 114, 65, 110, 89, 102, 99, 66, 53, 88, 79, 86, 56, 119, 67, 105, 111, 61, 10}, 7) + boxData;
                    DebugLog.logInfo(message, boxMsg);
                    BoxAdUtil.sendReport(placement, boxData);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            String msg5 = StringDecryptor.decodeString(new byte[]{}, 88) + placement + StringDecryptor.decodeString(new byte[]{}, 31);
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 16), msg5);
            return false;
        }
    }

    /**
     * A null or empty name, or missing keywords, is always allowed. Otherwise matching ignores
     * case and works both ways. For example, the name "MainActivity" is rejected by the keyword
     * "main", and also by "mainactivityextra". Empty keywords are skipped, and entries that throw
     * JSONException are printed and skipped.
     */
    public final boolean isAllowed(String adKey) {
        String msg = StringDecryptor.decodeString(new byte[]{}, 29) + adKey;
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 229), msg);
        if (TextUtils.isEmpty(adKey) || this.blockedKeywords == null) {
            return true;
        }
        for (int i = 0; i < this.blockedKeywords.length(); i++) {
            try {
                String adKey2 = adKey.toLowerCase();
                String blockKeyword = this.blockedKeywords.getString(i).toLowerCase();
                if (!TextUtils.isEmpty(blockKeyword) && (adKey2.contains(blockKeyword) || blockKeyword.contains(adKey2))) {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Binds the request in NativeAdManager, shows the first matching slot and counts click ads in
     * pendingClicks. It then may add a full-screen text overlay to the current activity.
     */
    public void handleAdShown(AdRequest adParam) {
        NativeAdManager.getShared().bindAd(adParam);
        Iterator<AdSlot2> it = this.adSlots.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdSlot2 slot = it.next();
            if (slot != null && adParam.matchesSlot(slot.getPlacementName())) {
                slot.dispatchShow();
                break;
            }
        }
        if (adParam != null && adParam.isClick()) {
            this.pendingClicks++;
        }
        if (adParam != null) {
            // The overlay is built only when this parameter is non-empty and the source is one of
            // two values.
            if (!TextUtils.isEmpty(adParam.getParam(StringDecoder.decode(new byte[]{}, 163)))) {
                String source = adParam.getSource();
                if (source.equals(StringDecryptor.decodeString(new byte[]{}, 249)) || source.equals(StringDecoder.decode(new byte[]{}, 40))) {
                    // The activity comes from the reflection lookup first, then from SdkCore. If
                    // neither gives one, the method returns without an overlay.
                    Activity activity = findActivityByReflection();
                    if (activity == null) {
                        activity = SdkCore.getInstance().getCurrentActivity();
                    }
                    String msg = StringDecoder.decode(new byte[]{}, 223) + activity;
                    DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 113), msg);
                    if (activity == null) {
                        return;
                    }
                    // Both dimensions are -1 (MATCH_PARENT), so the overlay spans the whole
                    // content area.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    // Replaces the adView reference, so removeAdView can only reach the overlay
                    // added most recently.
                    this.adView = activity.getLayoutInflater().inflate(R.layout.jxb, null);
                    TextView tvMessage = (TextView) this.adView.findViewById(R.id.tv_tip);
                    activity.addContentView(this.adView, layoutParams);
                    tvMessage.setText(adParam.getParam(StringDecoder.decode(new byte[]{}, 247)));
                }
            }
        }
    }

    /**
     * AdImageLoader.loadAdImage runs inside the listener loop, once per listener. With no
     * listeners, no image load starts.
     */
    public void notifyNativeLoaded(AdRequest adParam) {
        if (this.eventListeners.size() > 0) {
            for (AdEventListener listener : this.eventListeners) {
                listener.onNativeLoaded(adParam);
                if (adParam != null) {
                    AdImageLoader.loadAdImage(adParam);
                }
            }
        }
    }

    /**
     * Passes the request to AdManager.canShowAd and does not use its result.
     */
    public void reportAdLoaded(AdRequest param) {
        AdManager.getInstance().canShowAd(param);
    }

    /**
     * Callbacks fanned out to every registered listener, in the order they were added, by the
     * click, open, close, status and native-load handlers above.
     */
    public interface AdEventListener {
        void onClicked(AdRequest adRequest);

        void onNativeLoaded(AdRequest adRequest);

        void onOpenResult(AdRequest adRequest, OpenEvent openEvent, NativeAdInfo nativeAdInfo);

        void onStatusChanged(AdRequest adRequest, int status);
    }
}
