/*
 * Subclasses need a public no-argument constructor; AdManager keeps instances whose init returns
 * true.
 */
package app.ad.manager;

import android.content.Context;

public abstract class AdProvider {
    public abstract boolean init(Context context);
}
