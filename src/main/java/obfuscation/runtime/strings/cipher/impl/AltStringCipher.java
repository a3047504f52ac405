package obfuscation.runtime.strings.cipher.impl;

import app.crypto.strings.StringDecoder;

/**
 * Reads hidden strings. The strings stay hidden: the bytes come back as text, undecoded.
 */
public final class AltStringCipher {

    public static String decrypt(byte[] src, int password) {
        return StringDecoder.decode(src, password);
    }
}
