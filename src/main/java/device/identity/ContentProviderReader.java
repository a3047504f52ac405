/*
 * Queries a content provider whose URI comes from PglStrings.lookup and returns the first column
 * of the first row as a string. It returns null when the query fails or yields no cursor, no row
 * or no column.
 */
package device.identity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the id from the vendor's id content provider (first column of the first row).
 */
public class ContentProviderReader {
    public final Context context;

    public ContentProviderReader(Context context) {
        this.context = context;
    }

    public String queryProviderString() {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                return cursor.getString(0);
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
