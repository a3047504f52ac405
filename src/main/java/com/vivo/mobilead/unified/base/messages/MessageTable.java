/*
 * Looks up message strings by integer code in a lazily filled static SparseArray, and builds
 * prefixed codes by joining decoded text in front of a code's decimal digits. The table fills on
 * the first lookup that finds it empty. Both lookups fall back when no non-empty message exists:
 * getMessage to a fixed decoded string, getMessageOr to the caller's own text.
 */
package com.vivo.mobilead.unified.base.messages;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.SparseArray;

public class MessageTable {
    /**
     * Shared by all callers. It is filled only through initMessages, and this class has no locking
     * around it.
     */
    private static SparseArray<String> messages = new SparseArray();

    // Each of the following prepends its own encoded prefix to the code; on failure the code is returned unchanged.
    public static int toPrefixedCode13(int code) {
        try {
            // The joining happens on decimal text, so code 12 becomes the prefix's characters
            // followed by "12". A negative code puts a minus sign mid-string, and a result beyond
            // int range overflows; either makes parseInt throw, and the catch then returns the
            // code unchanged.
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 13) + code);
        } catch (Exception e) {
            return code;
        }

    }

    public static int toPrefixedCode53(int code) {
        try {
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 53) + code);
        } catch (Exception e) {
            return code;
        }

    }

    public static int toPrefixedCode48(int code) {
        try {
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 48) + code);
        } catch (Exception e) {
            return code;
        }

    }


    public static int toPrefixedCode144(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decode(new byte[]{}, 144) + code);
        } catch (Exception e) {
            return code;
        }

    }


    public static int toPrefixedCode68(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decode(new byte[]{}, 68) + code);
        } catch (Exception e) {
            return code;
        }

    }


    public static String getMessage(int code) {
        // An empty table is the only signal that initialisation has not run yet.
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        // A code that is absent and a code mapped to an empty string both return the same decoded
        // default.
        return TextUtils.isEmpty(message) ? StringDecryptor.decode(new byte[]{}, 74) : message;
    }

    public static String getMessageOr(int code, String message) {
        if (messages.size() == 0) {
            initMessages();
        }
        String result = messages.get(code);
        return TextUtils.isEmpty(result) ? message : result;
    }


    /**
     * Registers nine codes: 2, 4, 5, 20001 to 20003 and 20005 to 20007. Code 20004 has no entry
     * and falls back.
     */
    private static void initMessages() {
        messages.put(2, StringDecoder.decode(new byte[]{}, 138));
        messages.put(4, StringDecoder.decode(new byte[]{}, 205));
        messages.put(5, StringDecryptor.decode(new byte[]{}, 247));
        messages.put(20001, StringDecryptor.decode(new byte[]{}, 129));
        messages.put(20002, StringDecoder.decode(new byte[]{}, 99));
        messages.put(20003, StringDecoder.decode(new byte[]{}, 76));
        messages.put(20005, StringDecoder.decode(new byte[]{}, 237));
        messages.put(20006, StringDecryptor.decode(new byte[]{}, 27));
        messages.put(20007, StringDecryptor.decode(new byte[]{}, 28));
    }
}
