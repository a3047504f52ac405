package com.vivo.unionsdk.manifest;

/** A named entry of the SDK's manifest requirements (component, meta-data, ...). */
public class EntryInterface {

    private final String name;

    public EntryInterface(String name) {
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
