/*
 * Reads five integer extras from the sticky broadcast last sent for a runtime-decoded action, and
 * returns them under a second set of decoded keys. Passing a null receiver to registerReceiver
 * registers nothing and only returns the current sticky intent, or null if there is none. With no
 * context in ContextHolder, or no such intent, the map stays empty.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.report.ContextHolder;

public final class StickyIntentReader {

    /**
     * Reads integer extras from the current sticky broadcast; on error returns what was collected so far.
     */
    public static Map<String, Integer> readIntExtras() {
        Map<String, Integer> result = new HashMap<>();
        Context context = ContextHolder.context;
        if (null == context) {
            return result;
        }
        try {
            Intent intent = context.registerReceiver(null,
                    new IntentFilter(StringDecryptor.decodeString(new byte[]{}, 165)));
            if (null == intent) {
                return result;
            }
            String key1 = StringDecryptor.decodeString(new byte[]{}, 195);
            int firstExtra = intent.getIntExtra(key1, 0);
            String key2 = StringDecryptor.decodeString(new byte[]{}, 7);
            int secondExtra = intent.getIntExtra(key2, 0);
            String key3 = StringDecoder.decode(new byte[]{}, 246);
            // The third extra defaults to 100 when it is absent, while the other four default to
            // 0.
            int thirdExtra = intent.getIntExtra(key3, 100);
            String key4 = StringDecryptor.decodeString(new byte[]{}, 180);
            int fourthExtra = intent.getIntExtra(key4, 0);
            String key5 = StringDecoder.decode(new byte[]{}, 134);
            int fifthExtra = intent.getIntExtra(key5, 0);
            // The output keys are decoded separately from the keys read from the intent, so each
            // extra is paired by order with its own output key.
            String key6 = StringDecryptor.decodeString(new byte[]{}, 93);
            result.put(key6, firstExtra);
            String key7 = StringDecoder.decode(new byte[]{}, 74);
            result.put(key7, secondExtra);
            String key8 = StringDecryptor.decodeString(new byte[]{}, 238);
            result.put(key8, thirdExtra);
            String key9 = StringDecryptor.decodeString(new byte[]{}, 55);
            result.put(key9, fourthExtra);
            // An exception part way through leaves the earlier entries in the returned map.
            String key10 = StringDecoder.decode(new byte[]{}, 11);
            result.put(key10, fifthExtra);
        } catch (Exception ignore) {
        }
        return result;
    }
}
