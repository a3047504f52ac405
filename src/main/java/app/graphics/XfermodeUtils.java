package app.graphics;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Turns a Porter-Duff mode name from scene XML ("src_in", "dst_out", ...) into an Xfermode;
 * null for no name or an unknown one.
 */
public class XfermodeUtils {

    public static Xfermode getXfermode(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.trim().toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
