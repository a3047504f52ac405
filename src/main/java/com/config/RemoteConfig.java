/*
 * Reads configuration values from native code and parses one of them as a JSON object so single
 * fields can be looked up. Every lookup goes through queryNative, so getEndpoint and getConfig
 * both return an empty string until SdkCore reports the remote side as ready. One static Listener
 * can be registered and is called by notifyListener. initSdk only starts the reporting bridge.
 */
package com.config;

import app.asset.loader.DebugLog;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.bridge.report.ReportBridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
  private static Listener listener = null;

  private RemoteConfig() {}

  public static native String ZEFwnCvPLTxjyPRHcb(String key);

  public static void initSdk() {
    ReportBridge.start();
  }

  public interface Listener {
    void onReady();
  }

  public static void setListener(Listener newListener) {
    listener = newListener;
  }

  public static void notifyListener() {
    // Reads the static field once so that the null check and the call use the same listener, even
    // if setListener changes it in between.
    Listener current = listener;
    if (current != null) {
      current.onReady();
    }
  }

  public static String getEndpoint() {
    String property = StringDecryptor.decodeString(new byte[] {}, 228);
    return queryNative(property);
  }

  /** Asks native code for the value of the key once the SDK is ready; empty string otherwise. */
  public static String queryNative(String key) {
    String msg = StringDecoder.decode(new byte[] {}, 17) + key;
    DebugLog.logDebug(StringDecoder.decode(new byte[] {}, 231), msg);

    String value;
    if (SdkCore.getInstance().isRemoteReady()) {
      value = ZEFwnCvPLTxjyPRHcb(key);
      msg =
          StringDecoder.decode(new byte[] {}, 182)
              + key
              + StringDecryptor.decodeString(new byte[] {}, 16)
              + value;
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[] {}, 161), msg);
    } else {
      value = "";
    }

    // The native call may return null. Mapping null to an empty string means callers never receive
    // null from this method.
    return (value != null) ? value : "";
  }

  /** 获取指定字段的值 */
  public static String getConfig(String key) {

    String configName = StringDecryptor.decodeString(new byte[] {}, 15);
    String configJson = queryNative(configName);
    String value = "";
    // A missing or empty config string skips parsing, so the result stays an empty string.
    if (!TextUtils.isEmpty(configJson)) {
      try {
        JSONObject object = new JSONObject(configJson);
        if (object.has(key)) {
          // String.valueOf accepts any JSON value type. For example, the number 5 becomes "5", a
          // nested object becomes its JSON text and JSONObject.NULL becomes "null".
          value = String.valueOf(object.get(key));
        }
      } catch (JSONException e) {
        // Malformed JSON is printed and the empty default is kept, so callers cannot tell a parse
        // failure from an absent key.
        e.printStackTrace();
      }
    }
    String msg =
        StringDecryptor.decodeString(new byte[] {}, 158)
            + key
            + StringDecryptor.decodeString(new byte[] {}, 101)
            + value;
    DebugLog.logDebug(StringDecoder.decode(new byte[] {}, 93), msg);
    return value;
  }
}
