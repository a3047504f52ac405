package device.identity;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-name transform: nothing is decoded here, the text's own bytes are handed back.
 */
public final class ByteTransform {

    private ByteTransform() {
    }

    public static byte[] transform(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
