/*
 * Static entry points that pass ad requests, events and queries on to the AdManager and AdManager2
 * singletons, the report client and the SDK context. Some calls run their work later on the main
 * thread through MainHandler. handleResponse parses a JSON response to find the matching request
 * before dispatching it. Methods that return int flags use 1 for true and 0 for false.
 */
package com.ixdatro;

import ad.control.AdManager;
import ad.control.AdManager2;
import ad.control.AdRequest;
import ad.control.ResultMap;
import app.bridge.stats.SdkCore;
import app.core.sdk.module.service.ServiceLocator;
import app.plugin.ReportClient;
import app.asset.loader.AdEventReporter;
import app.asset.loader.DebugLog;
import app.asset.loader.Dimensions;
import app.asset.loader.MainHandler;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Intent;
import android.os.Looper;

import com.inapp.ui.InAppMessageActivity;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdHelper {

   public static void preloadAd(String adId) {
      AdManager.getInstance().preloadAd(adId);
   }

   public static void launchPage(String pageName) {
      String message = StringDecoder.decode(new byte[0], 55) + pageName;
      DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 232), message);
      Intent intent = new Intent(SdkCore.getInstance().getContext(), InAppMessageActivity.class);
      intent.putExtra(StringDecryptor.decodeString(new byte[0], 40), pageName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // If getCurrentActivity returns null this call throws NullPointerException, so an activity
      // must be current.
      SdkCore.getInstance().getCurrentActivity().startActivity(intent);
   }

   public static int getPrice(int slot) {
      // The same slot number selects the request and is also the index into its prices.
      return AdManager.getInstance().getAdParam(slot).getPriceAt(slot);
   }

   public static void handleResponse(int code, String response) {
      // Both patterns are regular expressions passed to replaceAll; the stripped text is what gets
      // logged and parsed, and it is also the fallback payload.
      String sanitized = response.replaceAll(StringDecryptor.decodeString(new byte[0], 234), "").replaceAll(StringDecoder.decode(new byte[0], 54), "");
      String logMsg = StringDecryptor.decodeString(new byte[0], 252) + code + StringDecoder.decode(new byte[0], 249) + sanitized;
      DebugLog.logDebug(StringDecoder.decode(new byte[0], 216), logMsg);
      AdRequest req = null;
      try {
         JSONObject json = new JSONObject(sanitized);
         if (json.has(StringDecoder.decode(new byte[0], 137))) {
            // If the value is not an integer, Integer.valueOf throws NumberFormatException, which
            // this catch does not handle, so it reaches the caller.
            int groupId = Integer.valueOf(json.getString(StringDecoder.decode(new byte[0], 241)));
            req = AdManager.getInstance().getAdParam(groupId);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // Without a matching request the sanitized response itself is passed on
      String payload = req != null ? req.getPayload() : sanitized;
      // req is null here when parsing failed or the key was absent, and the dispatch receives that
      // null.
      AdManager2.obtain().dispatchAdReady(code, payload, req);
   }

   public static void updateLayout(int slot, int height) {
      AdManager2.obtain().notifyAdState(slot, height);
   }

   public static int getAdStatus(int adType) {
      return AdManager.getInstance().getAdStatus(adType);
   }

   public static void initAds() {
      AdManager2.obtain().init();
   }

   public static void reportAdShown(final String adId) {
      // Ids containing the marker wait 100 ms; others use a delay of 0 but still run later on the
      // main handler, not inline.
      int delay = 0;
      if (adId.contains(StringDecoder.decode(new byte[0], 103))) {
         delay = 100;
      }

      MainHandler.postDelayed(new Runnable() {
         @Override
         public void run() {
            // Only the first parsed request is reported, and the requests for this id are cleared
            // whether or not any were parsed.
            List<AdRequest> adReqList = AdManager.getInstance().parseAdParams(adId);
            if (adReqList != null && adReqList.size() > 0) {
               AdRequest req = adReqList.get(0);
               AdEventReporter.reportIsHasAdEvent(SdkCore.getInstance().getContext(), req.getAdKey());
            }

            AdManager.getInstance().clearAdRequests(adId);
         }
      }, delay);
   }

   public static void cacheAd(final String adIdCopy) {
      // Loading runs later on the main handler, and this method returns without waiting for it.
      MainHandler.post(new Runnable() {
         @Override
         public void run() {
            AdManager2.obtain().loadAdDefault(adIdCopy);
         }
      });
      String logMsg = StringDecryptor.decodeString(new byte[0], 24) + adIdCopy;
      DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 113), logMsg);
   }

   public static void releaseAds() {
      AdManager.getInstance().releaseAll();
   }

   public static void closeAd(String adId) {
      AdManager.getInstance().closeAd(adId);
   }

   /**
    * Does nothing and ignores both arguments.
    */
   public static void recordEvent(String eventName, String params) {
   }

   public static void requestAd(String adId, boolean isImportant) {
      // Always passes priority 0; requestAdWithPriority makes the same call with a priority chosen
      // by the caller.
      AdManager.getInstance().notifyAd(adId, isImportant, 0);
   }

   public static HashMap<String, String> getDeviceInfo() {
      Dimensions dims = DeviceUtil.getScreenSize(SdkCore.getInstance().getContext());
      HashMap<String, String> infoMap = new HashMap<>();
      // Width and height go into the map as decimal strings under two separate keys.
      String w = String.valueOf(dims.getWidth());
      infoMap.put(StringDecryptor.decodeString(new byte[0], 138), w);
      String h = String.valueOf(dims.getHeight());
      infoMap.put(StringDecoder.decode(new byte[0], 238), h);
      return infoMap;
   }

   public static void enableAds() {
      AdManager.getInstance().setAdVisible(true);
   }

   public static void requestAdWithPriority(String adId, boolean isImportant, int priority) {
      AdManager.getInstance().notifyAd(adId, isImportant, priority);
   }

   public static void showAd(String adId) {
      // Calls destroyAd for this id on the manager.
      AdManager.getInstance().destroyAd(adId);
   }

   public static void unregisterAd(String adId) {
      AdManager.getInstance().removeAd(adId);
   }

   public static int matchRule(String adId, String ruleId) {
      ReportClient reportClient = ServiceLocator.reportClient;
      // Without a report client the rule never matches; otherwise the blocked flag is passed into
      // checkState along with both ids.
      if (reportClient != null) {
         boolean blocked = reportClient.isBlocked(adId);
         return ServiceLocator.reportClient.checkState(blocked, adId, ruleId) ? 1 : 0;
      } else {
         return 0;
      }
   }

   public static boolean isMainThread() {
      // True only when running on the main looper's thread.
      return Looper.getMainLooper().getThread() == Thread.currentThread();
   }

   public static void dismissAd(String adId) {
      // Calls initAd for this id on the manager.
      AdManager.getInstance().initAd(adId);
   }

   public static int validateAd(String adId) {
      ResultMap resultMap = new ResultMap();
      boolean result = resultMap.parseAndStore(adId);
      // An id that fails to parse counts as not loaded, and then the manager is not asked.
      return result ? (AdManager.getInstance().hasLoadedAd(resultMap) ? 1 : 0) : 0;
   }

   public static void setAdWeight(String adId, int weight) {
      AdManager.getInstance().setAdWeight(adId, weight);
   }

   public static int getAdCount() {
      return AdManager.getInstance().getLoadedAdCount();
   }

   /**
    * Does nothing with the event id.
    */
   public static void onAdEvent(int eventId) {
   }
}
