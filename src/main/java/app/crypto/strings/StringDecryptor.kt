/*
 * Decodes byte arrays into strings in two steps: Base64 first, then StringDecoder.decrypt with the
 * integer argument.
 */
package app.crypto.strings

import app.crypto.strings.base64.Base64Decoder

object StringDecryptor {
    @JvmStatic
    fun decodeString(src: ByteArray, password: Int): String {
        return StringDecoder.decrypt(Base64Decoder.decodeStr(src, 0), password)
    }

    /**
     * Both decode and decrypt return exactly what decodeString returns for the same arguments.
     */
    @JvmStatic
    fun decode(src: ByteArray, password: Int): String {
        return decodeString(src, password)
    }

    @JvmStatic
    fun decrypt(src: ByteArray, password: Int): String {
        return decodeString(src, password)
    }
}
