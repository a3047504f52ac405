/*
 * On any change notification, asks its SettingsCache to re-query the stored type and key without
 * waiting; with no owner it only logs an error.
 */
package com.vivo.mobilead.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.database.ContentObserver;

public class SettingsObserver extends ContentObserver {
    private SettingsCache owner;
    private int observedType;
    private String observedKey;

    public SettingsObserver(SettingsCache caller, int type, String key) {
        // With a null handler, onChange runs on whichever thread delivers the notification, and
        // sendMessage then passes the work to the worker thread.
        super(null);
        owner = caller;
        observedType = type;
        observedKey = key;
    }

    @Override
    public void onChange(boolean flag) {
        if (owner != null) {
            owner.sendMessage(observedType, observedKey);
        } else {
            String logTag = StringDecoder.decode(new byte[]{}, 55);
            String logMsg = StringDecryptor.decodeString(new byte[]{}, 14);
            AdLogger.error(logTag, logMsg);
        }
    }
}
