package device.identity;

import android.content.Context;

/**
 * Older vendor systems: the id comes from the vendor's content provider; the callback gets it
 * (null when there is none).
 */
public class LegacyIdReader {
    public final Context context;

    public LegacyIdReader(Context context) {
        this.context = context;
    }

    public void read(OaidFetcher.OaidCallback callback) {
        String id = new ContentProviderReader(context).queryProviderString();
        if (callback != null) {
            callback.onResult(id);
        }
    }
}
