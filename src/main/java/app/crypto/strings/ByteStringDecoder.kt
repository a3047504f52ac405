package app.crypto.strings

/** Reads the code's hidden strings; like [StringDecoder], it hands back the bytes as text, undecoded. */
object ByteStringDecoder {
    @JvmStatic
    fun decode(src: ByteArray, password: Int): String {
        return StringDecoder.decode(src, password)
    }
}
