/*
 * Collects the manifest requirements into nine insertion-ordered lists, each filled by one add
 * method and read through one getter. Nothing is checked, sorted or deduplicated here. The getters
 * hand out the live lists, so items added after a read still show up in a list the reader already
 * holds.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK's manifest config asks of the app, as ConfigParser reads it: required and forbidden activities,
 * forbidden receivers, required services, forbidden providers, meta-data and three lists of resource names.
 */
public class AppConfig {

    /**
     * Activities keep their whole ActivityEntry, while services and providers are reduced to bare
     * class names in ComponentEntry lists.
     */
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<>();
    /**
     * Receivers are stored as ActivityEntry too, not as ComponentEntry, so they share the activity
     * entry type.
     */
    private final ArrayList<ActivityEntry> forbiddenReceivers = new ArrayList<>();
    /**
     * Holds only names: addRequiredService copies just getName out of whatever ManifestEntry
     * subclass it receives.
     */
    private final ArrayList<ComponentEntry> requiredComponents = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenComponents = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaData = new ArrayList<>();
    /**
     * The three resource-name lists differ only in which add method fills them; strings are stored
     * as given, null or empty included.
     */
    private final ArrayList<String> firstResourceNames = new ArrayList<>();
    private final ArrayList<String> secondResourceNames = new ArrayList<>();
    private final ArrayList<String> thirdResourceNames = new ArrayList<>();

    public void addRequiredActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addForbiddenActivity(ActivityEntry entry) {
        forbiddenActivities.add(entry);
    }

    public void addForbiddenReceiver(ActivityEntry entry) {
        forbiddenReceivers.add(entry);
    }

    /**
     * A null entry throws NullPointerException on getName, and a MetaDataEntry passed here loses
     * its value, since only the name is kept.
     */
    public void addRequiredService(ManifestEntry entry) {
        requiredComponents.add(new ComponentEntry(entry.getName()));
    }

    public void addForbiddenProvider(ManifestEntry entry) {
        forbiddenComponents.add(new ComponentEntry(entry.getName()));
    }

    /**
     * Each entry keeps its required value; two entries with the same name are both kept.
     */
    public void addMetaData(MetaDataEntry entry) {
        metaData.add(entry);
    }

    public void addFirstResourceName(String resourceName) {
        firstResourceNames.add(resourceName);
    }

    public void addSecondResourceName(String resourceName) {
        secondResourceNames.add(resourceName);
    }

    public void addThirdResourceName(String resourceName) {
        thirdResourceNames.add(resourceName);
    }

    /**
     * Returns the list itself, not a copy, so a caller that adds or removes items changes this
     * config for every later reader.
     */
    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityEntry> getForbiddenReceivers() {
        return forbiddenReceivers;
    }

    public ArrayList<ComponentEntry> getRequiredComponents() {
        return requiredComponents;
    }

    public ArrayList<ComponentEntry> getForbiddenComponents() {
        return forbiddenComponents;
    }

    public ArrayList<MetaDataEntry> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getFirstResourceNames() {
        return firstResourceNames;
    }

    public ArrayList<String> getSecondResourceNames() {
        return secondResourceNames;
    }

    public ArrayList<String> getThirdResourceNames() {
        return thirdResourceNames;
    }
}
