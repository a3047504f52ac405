/*
 * An abstract factory that gives callers a delegate for each ad format, plus Service and Activity
 * lifecycle delegates, a query-string builder and a string decoder. Every ad creator takes an app
 * id, a placement id and a session string, and every one except the banner creator also takes a
 * Registrable listener. Full-screen and view ads need an Activity, while splash, interstitial,
 * list and banner ads take a Context.
 */
package norbefen.sdk.impl.base.api;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.Map;

import norbefen.sdk.impl.ads.splash.SplashAdHost;
import app.ads.view.AdContainerView;
import app.core.marker.Registrable;

public abstract interface AdProviderFactory {

  /**
   * The splash creator alone also receives a SplashAdHost alongside the Context.
   */
  public abstract SplashAdDelegate createSplashAd(
          Context context,
          SplashAdHost host,
          String appId,
          String placementId,
          String session,
          Registrable listener);

  public abstract InterstitialAdDelegate createInterstitialAd(
          Context context,
          String appId,
          String placementId,
          String session,
          Registrable listener);

  public abstract FullScreenAdDelegate createFullScreenAd(
          Activity activity, String appId, String placementId, String session, Registrable listener);

  public abstract AdListDelegate createListAd(
          Context context, String appId, String placementId, String session, Registrable listener);

  public abstract BannerAdDelegate createBannerAd(
          Context context, String appId, String placementId, String session);

  public abstract ViewAdDelegate createViewAd(
          AdContainerView container,
          Activity activity,
          String appId,
          String placementId,
          String session,
          Registrable listener);

  public abstract ServiceDelegate createServiceDelegate(Service service);

  public abstract ActivityCallbacks createActivityCallbacks(String className, Activity activity);

  /**
   * Turns an init-settings map into one query string; how keys and values are encoded is left to
   * the implementation.
   */
  public abstract String buildQueryString(Map<String, Object> initSettings);

  public abstract String decodeString(String encoded);
}
