/*
 * Holds one activity component read from the manifest: the class name kept by the parent entry, a
 * theme resource id and the intent filters collected for it, which PackageReader fills through
 * setTheme and addIntentFilter.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.strings.StringDecryptor;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityEntry extends ComponentEntry {
    private ArrayList<IntentFilter> intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String cls) {
        super(cls);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return StringDecryptor.decodeString(new byte[] {}, 1) + describe()
                + StringDecryptor.decodeString(new byte[] {}, 89) + this.intentFilters
                + StringDecryptor.decodeString(new byte[] {}, 190);
    }

    /**
     * Null filters are dropped, so this method never adds null; getIntentFilters hands back this
     * same live list, so callers see every later addition.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null) {
            this.intentFilters.add(filter);
        }
    }
}
