package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK's manifest config asks of the app, as ConfigParser reads it. The add methods sort by what they are
 * given: required activities (addComponent(ActivityEntry)) and forbidden ones (addActivity(ActivityEntry)),
 * forbidden receivers (addService(ActivityEntry)), required services (addActivity(ManifestEntry)), forbidden
 * providers (addComponent(ManifestEntry)), meta-data (addComponent(MetaDataEntry)) and the three resource-name
 * lists (addComponent/addActivity/addService(String)).
 */
public class AppConfig {

    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenReceivers = new ArrayList<>();
    private final ArrayList<ComponentEntry> requiredComponents = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenComponents = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaData = new ArrayList<>();
    private final ArrayList<String> firstResourceNames = new ArrayList<>();
    private final ArrayList<String> secondResourceNames = new ArrayList<>();
    private final ArrayList<String> thirdResourceNames = new ArrayList<>();

    public void addComponent(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addActivity(ActivityEntry entry) {
        forbiddenActivities.add(entry);
    }

    public void addService(ActivityEntry entry) {
        forbiddenReceivers.add(entry);
    }

    public void addActivity(ManifestEntry entry) {
        requiredComponents.add(new ComponentEntry(entry.getName()));
    }

    public void addComponent(ManifestEntry entry) {
        forbiddenComponents.add(new ComponentEntry(entry.getName()));
    }

    public void addComponent(MetaDataEntry entry) {
        metaData.add(entry);
    }

    public void addComponent(String resourceName) {
        firstResourceNames.add(resourceName);
    }

    public void addActivity(String resourceName) {
        secondResourceNames.add(resourceName);
    }

    public void addService(String resourceName) {
        thirdResourceNames.add(resourceName);
    }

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
