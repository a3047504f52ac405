/*
 * Supplies the class names used for the ad library's activities and download service. Each
 * activity getter returns a token from SessionTokenHolder when that token is non-empty, and
 * otherwise falls back to the library class name; the download service name has no override.
 */
package norbefen.sdk.impl.base.config;

import android.text.TextUtils;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.comm.DownloadService;

import app.session.tokens.SessionTokenHolder;

public class ActivityClassNames {
  /**
   * These constants are computed once, when the class is initialised, from the library classes, so
   * those classes must be present at runtime.
   */
  public static final String downloadServiceClass = DownloadService.class.getName();

  public static final String adActivityClass = ADActivity.class.getName();

  public static final String portraitActivityClass = PortraitADActivity.class.getName();

  public static final String landscapeActivityClass = LandscapeADActivity.class.getName();

  public static String getEmptyOverride() {
    return "";
  }

  /**
   * For example, if getPrimaryToken returns null or an empty string, TextUtils.isEmpty is true and
   * the ADActivity class name is returned.
   */
  public static String getAdActivityName() {
    String token = SessionTokenHolder.getPrimaryToken();
    if (!TextUtils.isEmpty(token)) return token;
    return adActivityClass;
  }

  public static String getPortraitActivityName() {
    String token = SessionTokenHolder.getSecondaryToken();
    if (!TextUtils.isEmpty(token)) return token;
    return portraitActivityClass;
  }

  public static String getLandscapeActivityName() {
    String token = SessionTokenHolder.getCurrentToken();
    if (!TextUtils.isEmpty(token)) return token;
    return landscapeActivityClass;
  }

  public static String getDownloadServiceName() {
    return downloadServiceClass;
  }
}
