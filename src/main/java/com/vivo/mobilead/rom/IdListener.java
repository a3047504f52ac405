package com.vivo.mobilead.rom;

/**
 * Told the device's advertising id once it is read, or why it could not be.
 */
public interface IdListener {
    void onIdReceived(String id);

    void onError(Exception error);
}
