package app.crypto.strings

/**
 * Reads the code's hidden strings. The strings stay hidden: each call hands back the bytes it is
 * given as text, undecoded, so an empty array gives "".
 */
object StringDecoder {
    @JvmStatic
    fun decode(src: ByteArray, password: Int): String {
        return String(src, Charsets.UTF_8)
    }

    @JvmStatic
    fun decrypt(src: ByteArray, password: Int): String {
        return decode(src, password)
    }

    @JvmStatic
    fun decodeString(src: ByteArray, password: Int): String {
        return decode(src, password)
    }
}
