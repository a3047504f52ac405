/*
 * Static entry points that forward events and payments to the EventManager singleton. One variant
 * accepts event parameters as a JSON object string and converts it to a map first. The private
 * constructor prevents instances. yiFGmN is declared native and has no Java body here.
 */
package com.talmetec;

import app.analytics2.EventManager;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsBridge {
  public static native void yiFGmN();

  private AnalyticsBridge() {}

  public static void trackEvent(String event, String label) {
    EventManager.getInstance().event(event, label);
  }

  public static void payAmount(double coin, double money, int source) {
    EventManager.getInstance().pay(coin, money, source);
  }

  public static void payItem(double coin, String item, int amount, double price, int source) {
    EventManager.getInstance().pay(coin, item, amount, price, source);
  }

  public static void trackEventMap(String event, HashMap<String, String> entry_map) {
    EventManager.getInstance().event(event, entry_map);
  }

  private static HashMap<String, String> parseJsonToMap(String json) {
    HashMap<String, String> maps = new HashMap<String, String>();
    try {
      if (!TextUtils.isEmpty(json)) {
        JSONObject jsonObject = new JSONObject(json);
        // For an object with no keys, names() returns null. Parsing "{}" then throws here, and the
        // catch below leaves the map empty.
        JSONArray jsonArray = jsonObject.names();
        for (int i = 0; i < jsonArray.length(); i++) {
          // getString turns non-string values into text. For example, 3 becomes "3" and true
          // becomes "true".
          maps.put(
              jsonArray.getString(i),
              jsonObject.getString(jsonArray.getString(i)));
        }
      }
    } catch (Throwable e) {
      // Any failure is caught, and the entries added so far are returned. The event is still sent,
      // possibly with partial or empty params.
      e.printStackTrace();
    }
    return maps;
  }

  public static void trackEventWithJson(String event, String param_json) {
    HashMap<String, String> maps = parseJsonToMap(param_json);
    EventManager.getInstance().event(event, maps);
  }

}
