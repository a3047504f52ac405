package com.vivo.secboxsdk.protocol;

/** The algorithm name and version a packet was made with. */
public class CryptoHeader {

    private final String name;
    private final int major;
    private final int minor;

    public CryptoHeader(String name, int major, int minor) {
        this.name = name;
        this.major = major;
        this.minor = minor;
    }

    public String getName() {
        return name;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
