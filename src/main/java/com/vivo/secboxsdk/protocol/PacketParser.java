/*
 * Parses once, in the constructor, and the getters return what was found. Every field is assigned
 * only after all six parts were read, so one failed check leaves all of them null.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;

/** Reads a packet made by EnvelopePacker; a malformed packet gives a null header and null parts. */
public class PacketParser {

    private CryptoHeader header;
    private byte[] iv;
    private byte[] rsaKey;
    private byte[] tag;
    private byte[] mac;
    private byte[] padding;
    private byte[] cipherText;

    public PacketParser(byte[] data) {
        parse(data);
    }

    private void parse(byte[] data) {
        // Fewer than 12 bytes cannot hold the fixed header.
        if (data == null || data.length < EnvelopePacker.FIXED_HEADER) {
            return;
        }
        int total = ByteReader.readInt(data, 0);
        // The stored total must equal the array length exactly, so a truncated packet or one with
        // bytes appended is rejected.
        if (total != data.length) {
            return;
        }
        // Version fields are read unsigned (0 to 65535). The protocol version at offset 10 is not
        // read.
        int major = ByteReader.readUnsignedShort(data, 4);
        int minor = ByteReader.readUnsignedShort(data, 6);
        int nameLength = ByteReader.readUnsignedShort(data, 8);
        int pos = EnvelopePacker.FIXED_HEADER;
        if (pos + nameLength > data.length) {
            return;
        }
        String name = new String(data, pos, nameLength, StandardCharsets.UTF_8);
        pos += nameLength;
        byte[][] parts = new byte[6][];
        for (int i = 0; i < parts.length; i++) {
            if (pos + 4 > data.length) {
                return;
            }
            int len = ByteReader.readInt(data, pos);
            pos += 4;
            // len is compared with the bytes left rather than pos + len, so a huge length cannot
            // overflow the sum. A negative length (first byte 0x80 or more) is rejected as well.
            if (len < 0 || len > data.length - pos) {
                return;
            }
            parts[i] = new byte[len];
            System.arraycopy(data, pos, parts[i], 0, len);
            pos += len;
        }
        header = new CryptoHeader(name, major, minor);
        iv = parts[0];
        rsaKey = parts[1];
        tag = parts[2];
        mac = parts[3];
        padding = parts[4];
        cipherText = parts[5];
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getRsaKey() {
        return rsaKey;
    }

    public byte[] getTag() {
        return tag;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getPadding() {
        return padding;
    }

    public byte[] getCipherText() {
        return cipherText;
    }
}
