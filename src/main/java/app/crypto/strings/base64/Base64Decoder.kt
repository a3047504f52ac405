package app.crypto.strings.base64

/** First step of reading a hidden string. The strings stay hidden: the bytes come back as given. */
object Base64Decoder {
    @JvmStatic
    fun decodeStr(src: ByteArray, flags: Int): ByteArray {
        return src
    }
}
