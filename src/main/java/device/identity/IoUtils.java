/*
 * Stream helpers for the command handlers: copying one stream into another and closing without
 * throwing, plus the UTF-8 bytes of a string, with empty bytes for null.
 */
package device.identity;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers and the hidden-name bytes (handed back undecoded).
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static byte[] bytesOf(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** Copies source to target; returns the number of bytes copied. */
    public static long copy(InputStream source, OutputStream target) throws IOException {
        // Copies in chunks of up to 8192 bytes. For example, a 20000-byte source can take reads of
        // 8192, 8192 and 3616. The target is flushed, but neither stream is closed.
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = source.read(buffer)) != -1) {
            target.write(buffer, 0, read);
            total += read;
        }
        target.flush();
        return total;
    }

    public static void closeQuietly(Closeable closeable) {
        // Ignoring null lets callers close, in finally, streams that were never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
