/*
 * Decodes big-endian integers from byte arrays, masking each byte with 0xff so it counts as
 * unsigned.
 */
package com.vivo.secboxsdk.protocol;

/** Big-endian reads of packet fields. */
public final class ByteReader {

    private ByteReader() {
    }

    public static int readUnsignedShort(byte[] bytes) {
        return readUnsignedShort(bytes, 0);
    }

    static int readUnsignedShort(byte[] bytes, int offset) {
        // Example: bytes {0x01, 0xF4} give (1 << 8) | 244 = 500.
        return ((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff);
    }

    static int readInt(byte[] bytes, int offset) {
        // A first byte of 0x80 or more gives a negative int.
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }
}
