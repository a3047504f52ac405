package com.vivo.unionsdk.manifest;

/** An app component (activity, service, receiver, provider) by class name. */
public class ComponentEntry extends ManifestEntry {

    public ComponentEntry(String name) {
        super(name);
    }
}
