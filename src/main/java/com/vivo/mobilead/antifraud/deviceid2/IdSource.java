package com.vivo.mobilead.antifraud.deviceid2;

/**
 * A reader whose id comes from one source (service, provider).
 */
public abstract class IdSource extends DeviceIdReader {

    public abstract String fetchId();

    @Override
    public String getId() {
        return fetchId();
    }
}
