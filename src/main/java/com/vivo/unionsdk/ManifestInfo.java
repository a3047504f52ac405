/*
 * Gathers a parsed manifest into four component maps, each keyed by the entry's name, plus one
 * meta-data bundle, and hands those same maps back to readers.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own manifest as PackageReader reads it: activities (addComponent(ActivityEntry)), receivers
 * (addSecondaryComponent(ActivityEntry)), services (addSecondaryComponent(ComponentEntry)), providers
 * (addComponent(ComponentEntry)) and meta-data, each component keyed by class name.
 */
public class ManifestInfo {

    /**
     * Adding a second entry with the same name replaces the first, and HashMap also accepts a null
     * name as one shared key.
     */
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> providers = new HashMap<>();
    /**
     * Stays null until addBundle runs; a later call replaces the whole bundle instead of merging
     * its keys.
     */
    private Bundle metaData;

    public void addComponent(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addSecondaryComponent(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addSecondaryComponent(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addComponent(ComponentEntry entry) {
        providers.put(entry.getName(), entry);
    }

    public void addBundle(Bundle bundle) {
        metaData = bundle;
    }

    /**
     * These getters return the live maps, not copies, so a caller's changes alter this object's
     * contents.
     */
    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
