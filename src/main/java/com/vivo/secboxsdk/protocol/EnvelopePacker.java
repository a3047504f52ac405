/*
 * The constructor fixes the name, version, cipher text, iv and rsa key; tag, mac and padding may
 * be set afterwards and stay empty if not. pack() writes the body into its own buffer first, so
 * the total length is known before the header is written.
 */
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Packs an encrypted envelope. Layout (big-endian): total length (4), major (2), minor (2), name length (2),
 * protocol version 500 (2), name, then iv, rsa key, tag, mac, padding and cipher text, each as length (4) + bytes.
 * PacketParser reads the same layout.
 */
public class EnvelopePacker {

    static final int VERSION = 500;
    /**
     * Bytes before the name: 4 for the total length plus four 2-byte fields. PacketParser also
     * uses this constant as its minimum packet size.
     */
    static final int FIXED_HEADER = 12;

    private final String name;
    private final int major;
    private final int minor;
    private final byte[] cipherText;
    private final byte[] iv;
    private final byte[] rsaKey;
    private byte[] tag;
    private byte[] mac;
    private byte[] padding;

    public EnvelopePacker(String name, int major, int minor, byte[] cipherText, byte[] iv, byte[] rsaKey) {
        // A null name becomes "" and is packed with name length 0.
        this.name = name == null ? "" : name;
        this.major = major;
        this.minor = minor;
        this.cipherText = cipherText;
        this.iv = iv;
        this.rsaKey = rsaKey;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] pack() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(nameBytes, 0, nameBytes.length);
        for (byte[] part : new byte[][]{iv, rsaKey, tag, mac, padding, cipherText}) {
            // A null part is written as length 0 with no bytes, so PacketParser reads it back as
            // an empty array, not null.
            byte[] p = part == null ? new byte[0] : part;
            writeInt(body, p.length);
            body.write(p, 0, p.length);
        }
        byte[] rest = body.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The total counts the whole packet, itself included. For name "AES" with all six parts
        // empty, it is 12 + 3 + 6 * 4 = 39.
        writeInt(out, FIXED_HEADER + rest.length);
        writeShort(out, major);
        writeShort(out, minor);
        writeShort(out, nameBytes.length);
        writeShort(out, VERSION);
        out.write(rest, 0, rest.length);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        // Only the low 16 bits are kept, because ByteArrayOutputStream.write stores the low 8 bits
        // of each int. A major above 65535, or a name over 65535 bytes, wraps around.
        out.write(v >>> 8);
        out.write(v);
    }
}
