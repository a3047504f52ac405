/*
 * Reads one identifier string from a content provider. It queries a fixed decoded URI through the
 * context's resolver, reads the first row and returns the value of one decoded column name. It
 * returns an empty string when there is no resolver or the query gives no cursor.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 部分机型数据库读取
 */
public final class ContentProviderIdReader extends DeviceIdReader {

    private Context context;

    public ContentProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Uri parse = Uri.parse(StringDecryptor.decodeString(new byte[]{}, 200));
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        Cursor query = contentResolver.query(parse, null, null, null, null);
        // Stays empty unless a cursor comes back, and the cursor is closed right after its one
        // value is read.
        String string = "";
        if (query != null) {
            query.moveToNext();
            string = query.getString(query.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 169)));
            query.close();
        }
        return string;
    }

}
