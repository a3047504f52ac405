package app.asset.loader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Turns the Base64 text of an encoded asset back into its content; text that is not Base64 gives "".
 */
public final class HashStrings {

    public static String digestToString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
