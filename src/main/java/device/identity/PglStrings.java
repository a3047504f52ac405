package device.identity;

import java.nio.charset.StandardCharsets;

/**
 * The hidden-string lookup of this package. Nothing is decoded here: a byte array argument is handed
 * back as text as it is (an empty array gives ""); any other call gives null.
 */
public final class PglStrings {

    private PglStrings() {
    }

    public static Object resolve(int command, int type, long id, String args, Object data) {
        if (data instanceof byte[]) {
            return new String((byte[]) data, StandardCharsets.UTF_8);
        }
        return null;
    }

    public static Object lookup(int command, int type, long id, String args, Object data) {
        return resolve(command, type, id, args, data);
    }
}
