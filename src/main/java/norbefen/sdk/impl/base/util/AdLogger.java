/*
 * Sends SDK error logging to Android's Log.e under one fixed tag, optionally with a throwable;
 * logNoOp discards its message.
 */
package norbefen.sdk.impl.base.util;

import android.util.Log;

public class AdLogger {
  public static void logError(String message) {
    Log.e("gdt_ad_mob", message);
  }

  public static void logErrorMessage(String message) {
    Log.e("gdt_ad_mob", message);
  }

  /**
   * A null error takes the two-argument Log.e overload, so no stack trace is appended.
   */
  public static void logThrowable(String message, Throwable error) {
    if (error == null) {
      Log.e("gdt_ad_mob", message);
    } else {
      Log.e("gdt_ad_mob", message, error);
    }
  }

  public static void logNoOp(String message) {
  }
}
