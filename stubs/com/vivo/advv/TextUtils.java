package com.vivo.advv;

/** Stand-in for vivo VirtualView's TextUtils. */
public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
