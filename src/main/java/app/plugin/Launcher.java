/*
 * Attaches to a Context and opens a link given as a url string.
 */
package app.plugin;

import android.content.Context;

public interface Launcher {
    void attach(Context context);
    void openLink(String url);
}
