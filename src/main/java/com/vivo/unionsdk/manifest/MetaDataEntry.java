package com.vivo.unionsdk.manifest;

/** A meta-data item the app must declare, with the value it must have (empty = any). */
public class MetaDataEntry extends ManifestEntry {

    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
