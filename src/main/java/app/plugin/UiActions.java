/*
 * UI actions on an Activity: login with an oaid and an extra string, showing a dialog or toast
 * message, and sharing a title, image url and content from a Context.
 */
package app.plugin;

import android.app.Activity;
import android.content.Context;

public interface UiActions {
    void login(Activity activity, String oaid, String extra);
    void showDialog(Activity activity, String message);
    void showToast(Activity activity, String message);
    void share(Context context, String title, String imageUrl, String content);
}
