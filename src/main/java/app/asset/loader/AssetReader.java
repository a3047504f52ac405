/*
 * Reports whether an asset can be opened and reads a whole asset as UTF-8 text. Both methods treat
 * a null context, a null path or an empty path as absent, and turn any IOException into false or
 * "", so callers never get an exception from asset access.
 */
package app.asset.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads files from the app's assets. */
public final class AssetReader {

    public static boolean assetExists(String path, Context context) {
        if (context == null || path == null || path.length() == 0) {
            return false;
        }
        try {
            // Opening the asset is the existence test. The stream is closed at once without being
            // read, and a failure to open or to close both give false.
            InputStream in = context.getAssets().open(path);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The asset's text (UTF-8), or "" when it cannot be read. */
    public static String readAsset(String path, Context context) {
        if (context == null || path == null || path.length() == 0) {
            return "";
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the asset. Only the n bytes just read are copied, so a
            // short last read adds no stale bytes from the buffer.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until every byte is in, so a multi-byte UTF-8 character split across
            // two reads still decodes whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
