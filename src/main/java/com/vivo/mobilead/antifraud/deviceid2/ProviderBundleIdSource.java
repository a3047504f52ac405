/*
 * Reads an identifier from a content provider through a provider call that returns a Bundle,
 * taking the string only when the Bundle's status integer equals 0. Above API 17 the call goes
 * through an acquired ContentProviderClient, which is then closed or released; on older levels it
 * uses ContentResolver.call directly. Any exception yields the empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class ProviderBundleIdSource extends IdSource {
    private final Context context;

    public ProviderBundleIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String str = "";
        Uri uri = Uri.parse(StringDecryptor.decodeString(new byte[]{}, 34));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle bundle = null;
            if (sdkInt > 17) {
                ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                // A null client means no provider matched the URI, so bundle stays null and the
                // result stays empty.
                if (client != null) {
                    bundle = client.call(StringDecryptor.decodeString(new byte[]{}, 250), null, null);
                    // close() is only available from API 24 on
                    if (sdkInt >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = this.context.getContentResolver()
                        .call(uri, StringDecoder.decode(new byte[]{}, 27), null, null);
            }
            // A missing Bundle and a missing key both map to -1, so only an explicit 0 selects the
            // string; a status of 1, for example, returns "".
            if ((bundle != null
                    ? bundle.getInt(StringDecryptor.decodeString(new byte[]{}, 11), -1) : -1)
                    == 0) {
                // getString returns null when the key is absent, so a 0 status without the value
                // gives null rather than "".
                str = bundle.getString(StringDecoder.decode(new byte[]{}, 35));
            }
        } catch (Exception unused) {
        }
        return str;
    }
}
