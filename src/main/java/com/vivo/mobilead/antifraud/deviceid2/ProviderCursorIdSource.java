/*
 * Queries a content provider with one selection argument and returns the string in a named column
 * of the first row. It returns an empty string when the cursor is null, the column is missing, or
 * anything throws.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProviderCursorIdSource extends IdSource {
    private Context context;

    public ProviderCursorIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        try {
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, 112));
            String str = "";
            Cursor query = this.context.getContentResolver().query(parse, null, null, new String[]{StringDecoder.decode(new byte[]{}, 204)}, null);
            if (query != null) {
                // On an empty cursor the read below fails and the catch returns the empty string.
                query.moveToFirst();
                int columnIndex = query.getColumnIndex(StringDecryptor.decodeString(new byte[]{}, 211));
                // getColumnIndex returns -1 for an unknown column name, which keeps the empty
                // default.
                if (columnIndex >= 0) {
                    str = query.getString(columnIndex);
                }
                query.close();
            }
            return str;
        } catch (Throwable unused) {
            return "";
        }
    }
}
