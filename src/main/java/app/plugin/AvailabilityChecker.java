/*
 * Takes a Context through init and answers whether something is available.
 */
package app.plugin;

import android.content.Context;

public interface AvailabilityChecker {
    void init(Context context);
    boolean isAvailable();
}
