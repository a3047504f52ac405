/*
 * Reads from and bulk-writes to content providers through the stored context's ContentResolver,
 * picking the target URI from an integer provider type. Each method builds a URI from a decoded
 * base string, sometimes with the caller's method name or key appended. An unmapped type returns a
 * failure value without touching the resolver. Otherwise the method makes one resolver call and
 * logs and swallows any exception, including a NullPointerException from a null context.
 */
package com.vivo.mobilead.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderClient {

    /**
     * Used only to reach the ContentResolver; a null context makes both methods fall into their
     * catch blocks and return false or null.
     */
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Only types 6 and 7 map to a URI, with methodName appended by string concatenation, so a null
     * name appends the text null; every other type returns false.
     */
    public boolean bulkInsertValues(int providerType, String methodName, ContentValues[] values) {
        Uri uri = null;
        switch (providerType) {
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 16) + methodName);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 104) + methodName);
                break;
            default:
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int count = context.getContentResolver().bulkInsert(uri, values);
            AdLogger.info(StringDecoder.decode(new byte[]{}, 81), StringDecryptor.decode(new byte[]{}, 172) + count);
            // Success means at least one row was inserted, so a provider that reports zero rows,
            // for example one that ignores bulk inserts, counts as failure.
            return count != 0;
        } catch (Exception e) {
            AdLogger.error(StringDecoder.decode(new byte[]{}, 55), StringDecryptor.decode(new byte[]{}, 46));
            return false;
        }
    }

    /**
     * Types 0, 3 and 5 use a fixed URI and ignore key, while 1, 2 and 4 append key; any other type
     * returns null without a query.
     */
    public String queryValue(int providerType, String key) {
        Uri uri = null;
        switch (providerType) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 113));
                break;
            case 1:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 73) + key);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 158) + key);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 109));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 218) + key);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 184));
                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        String result = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read and an empty cursor gives null; if the column is
                // absent getColumnIndex returns -1, getString throws, and the catch leaves result
                // null.
                result = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(StringDecryptor.decode(new byte[]{}, 155)))
                        : null;
            } else {
                AdLogger.info(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 131));
            }
        } catch (Exception e) {
            AdLogger.error(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 182));
        } finally {
            // Closing in finally releases the cursor on the success path and the exception path
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
