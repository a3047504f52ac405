/*
 * Forwards analytics calls to the Umeng SDK. init starts UmengAnalytics, and both pay overloads
 * pass their arguments straight to UMGameAgent. The lifecycle hooks, the two string-only event
 * overloads and onActivityResult do nothing. The map form of event maps the incoming name to an
 * event id from a fixed set and copies the caller's params, turning some values into integers. It
 * then adds common values from Utils and reports the result through MobclickAgent once or twice,
 * depending on the name.
 */
package com.jalravia;

import app.analytics.bridge.umeng.UmengAnalytics;
import app.analytics2.AnalyticsProvider;
import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UmengTracker extends AnalyticsProvider {
  private static final String tag = null;

  @Override
  public boolean init(Context app) {
    DebugLog.logDebug(
        StringDecoder.decode(new byte[] {}, 127),
        StringDecoder.decode(new byte[] {}, 252));
    UmengAnalytics.init(app);
    return true;
  }

  @Override
  public void onCreate(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onDestroy(Activity activity) {
  }

  @Override
  public void event(Context context, String event) {
  }

  @Override
  public void event(Context context, String event, String label) {

  }

  @Override
  public void pay(double coin, double money, int source) {
    UMGameAgent.pay(coin, money, source);
  }

  @Override
  public void pay(double coin, String item, int amount, double price, int source) {
    UMGameAgent.pay(coin, item, amount, price, source);
  }

  /** Maps known event names to Umeng event ids, adds common attributes and reports the event. */
  @Override
  public void event(Context context, String eventString, HashMap<String, String> params) {
    // The id stays empty when eventString matches none of the branches below, and the event is
    // then reported under its original name.
    String event = "";
    HashMap<String, Object> entry_map = new HashMap<String, Object>();
    if (eventString.equals(StringDecoder.decode(new byte[] {}, 223))) {
      event = StringDecryptor.decodeString(new byte[] {}, 144);
    } else if (eventString.equals(StringDecoder.decode(new byte[] {}, 46))) {
      event = StringDecoder.decode(new byte[] {}, 218);
    } else if (eventString.equals(StringDecoder.decode(new byte[] {}, 165))) {
      event = StringDecoder.decode(new byte[] {}, 233);
    } else if (eventString.equals(StringDecoder.decode(new byte[] {}, 199))) {
      event = StringDecryptor.decodeString(new byte[] {}, 23);
    } else if (eventString.equals(StringDecryptor.decodeString(new byte[] {}, 65))) {
      event = StringDecryptor.decodeString(new byte[] {}, 61);
    } else if (eventString.equals(StringDecoder.decode(new byte[] {}, 172))) {
      event = StringDecoder.decode(new byte[] {}, 118);
    }

    // params must not be null, or this loop throws. Every key except one reserved key is copied
    // into the attribute map.
    for (String key : params.keySet()) {
      if (StringDecryptor.decodeString(new byte[] {}, 227).equals(key)) {
        continue;
      }
      String v = params.get(key);
      // Values under keys containing a marker substring are parsed as integers so Umeng receives
      // numbers. For example, "12" becomes 12, while "12a" fails to parse and is stored as the
      // string.
      if (key.contains(StringDecoder.decode(new byte[] {}, 156) ) && !TextUtils.isEmpty(v)) {
        try {
          int n = Integer.valueOf(v);
          entry_map.put(key, n);
        } catch (Exception e) {
          entry_map.put(key, v);
        }
      } else {
        entry_map.put(key, v);
      }
    }

    // These three common values are always added and replace any caller key with the same name.
    // The next two are added only when they are non-empty.
    entry_map.put(StringDecryptor.decodeString(new byte[] {}, 164), Utils.getPrimaryParam());
    entry_map.put(StringDecoder.decode(new byte[] {}, 33), Utils.getSecondaryParam());
    entry_map.put(StringDecryptor.decodeString(new byte[] {}, 39), Utils.getTertiaryParam());
    if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
      entry_map.put(StringDecryptor.decodeString(new byte[] {}, 146), Utils.getOptionalParam());
    }
    if (!TextUtils.isEmpty(Utils.getExtraParam())) {
      entry_map.put(StringDecryptor.decodeString(new byte[] {}, 187), Utils.getExtraParam());
    }

    DebugLog.logDebug(
        StringDecoder.decode(new byte[] {}, 26),
        StringDecoder.decode(new byte[] {}, 19) + eventString +
        StringDecryptor.decodeString(new byte[] {}, 231) + event +
        StringDecoder.decode(new byte[] {}, 71) + entry_map);
    // The same converted map is passed to every onEventObject call below.
    HashMap umeng_map = UmengAnalytics.buildUmengParams(entry_map);
    if (event.length() > 0) {
      // For three particular names, an extra event is sent first. Its id combines a param value
      // with the mapped event id.
      if (eventString.equals(StringDecryptor.decodeString(new byte[] {}, 227))
          || eventString.equals(StringDecoder.decode(new byte[] {}, 209))
          || eventString.equals(StringDecoder.decode(new byte[] {}, 151))) {
        // If the key is absent, params.get returns null and string concatenation inserts the text
        // "null" into the id.
        String val = StringDecryptor.decodeString(new byte[] {}, 147)
            + params.get(StringDecoder.decode(new byte[] {}, 189))
            + StringDecoder.decode(new byte[] {}, 9) + event;
        MobclickAgent.onEventObject(context, val, umeng_map);
      }
      String label = params.get(StringDecoder.decode(new byte[] {}, 40));
      // When the mapped id contains a marker substring, the caller's label is replaced by a fixed
      // one.
      if (event.contains(StringDecryptor.decodeString(new byte[] {}, 175))) {
        label = StringDecryptor.decodeString(new byte[] {}, 48);
      }
      String val = StringDecryptor.decodeString(new byte[] {}, 183)
          + params.get(StringDecoder.decode(new byte[] {}, 207))
          + StringDecoder.decode(new byte[] {}, 162)
          + label
          + StringDecryptor.decodeString(new byte[] {}, 40)
          + event;
      MobclickAgent.onEventObject(context, val, umeng_map);
    } else {
      // Names without a mapping are reported unchanged, with the same attributes.
      MobclickAgent.onEventObject(context, eventString, umeng_map);
    }
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }
}
