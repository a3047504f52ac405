package com.vivo.mobilead.cache.sqlite;

import com.vivo.mobilead.cache.CacheEntry;

/**
 * A store of cached pages by key.
 */
public interface PageCache {
    CacheEntry find(String key);

    /** Marks the key as used at the time; answers the entry as it was, or null when it is new. */
    CacheEntry touch(String key, long time);

    void put(String key, CacheEntry entry);

    void release();
}
