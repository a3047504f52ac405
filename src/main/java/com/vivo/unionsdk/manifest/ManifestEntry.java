package com.vivo.unionsdk.manifest;

/** A named entry of the SDK's manifest requirements (component, meta-data, ...). */
public class ManifestEntry {

    private final String name;

    public ManifestEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The entry's name for messages. */
    public String describe() {
        return String.valueOf(name);
    }

    @Override
    public String toString() {
        return describe();
    }
}
