package com.vivo.mobilead.cache;

/**
 * One cached page: its key, when its data was updated, the data, and when it was last used.
 */
public class CacheEntry {
    public String key;
    public long updateTime;
    public String data;
    public long accessTime;

    public CacheEntry(String key, long updateTime, String data, long accessTime) {
        this.key = key;
        this.updateTime = updateTime;
        this.data = data;
        this.accessTime = accessTime;
    }
}
