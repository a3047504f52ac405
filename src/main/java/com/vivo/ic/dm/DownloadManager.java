package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the downloads asked for and their status (see {@link Downloads.Impl}).
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, Entry> downloads = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The manager needs no set-up: it is ready once it exists.
     */
    public boolean isInit() {
        return true;
    }

    /**
     * Registers a download described by the values; it waits as pending. Returns its id.
     */
    public long start(ContentValues values) {
        long id = nextId.getAndIncrement();
        downloads.put(id, new Entry(new ContentValues(values)));
        return id;
    }

    public void pause(long id) {
        Entry entry = downloads.get(id);
        if (entry != null && Downloads.Impl.isDownloading(entry.status)) {
            entry.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    public void resume(long id) {
        Entry entry = downloads.get(id);
        if (entry != null && Downloads.Impl.isStatusPause(entry.status)) {
            entry.status = Downloads.Impl.STATUS_PENDING;
        }
    }

    public void cancel(long id) {
        downloads.remove(id);
    }

    private static final class Entry {
        final ContentValues values;
        volatile int status = Downloads.Impl.STATUS_PENDING;

        Entry(ContentValues values) {
            this.values = values;
        }
    }
}
