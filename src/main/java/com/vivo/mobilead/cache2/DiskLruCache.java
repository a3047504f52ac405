/*
 * Stores each key's values as plain files in one directory, next to a version file that records
 * the app version and value count; a mismatch found on open wipes the directory. get returns a
 * Snapshot of open streams and refreshes the files' modification times. An Editor writes temp
 * files that commit renames over the committed ones. Eviction relies on the file system alone:
 * trimToSize adds up the committed files and deletes the oldest by modification time until the
 * total fits. It runs only on open and flush, so the cache can grow past maxSize between those
 * calls.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A size-bounded cache of files in one directory. Each key holds {@code valueCount} values, stored as
 * files {@code key.0 .. key.n}; an edit writes {@code .tmp} files that a commit renames into place.
 * When the total size passes the limit, the least recently used entries (by file time) are removed.
 */
public final class DiskLruCache {
    private static final String VERSION_FILE = "cache.version";
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in the directory; a cache written by another app version is cleared first. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        // The stored text is, for example, "3,2" for app version 3 with 2 values per key; any
        // difference, or a missing or unreadable file, clears the whole directory.
        String wanted = appVersion + "," + valueCount;
        if (!wanted.equals(readText(versionFile))) {
            deleteContents(directory);
            writeText(versionFile, wanted);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        // Trimming at open brings back under the limit a cache left oversized, or one reopened
        // with a smaller maxSize.
        cache.trimToSize();
        return cache;
    }

    /** The entry's values, or null when the key has no complete entry. */
    public synchronized Snapshot get(String key) throws IOException {
        // A key counts as present only when all valueCount committed files exist; a missing one
        // closes the streams opened so far and gives null.
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File file = getCleanFile(key, i);
            if (!file.exists()) {
                closeQuietly(ins);
                return null;
            }
            // The modification time marks the file as recently used, and trimToSize evicts by that
            // time; the result of setLastModified is not checked.
            file.setLastModified(now);
            lengths[i] = file.length();
            // The snapshot owns these streams until it is closed, for example with closeQuietly.
            ins[i] = new FileInputStream(file);
        }
        return new Snapshot(ins, lengths);
    }

    /** An editor for the key's values. */
    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /** The file that holds the committed value {@code index} of the key. */
    public File getCleanFile(String key, int index) {
        // The key becomes part of a file name as given, so it must be usable as a file name and
        // contain no path separator.
        return new File(directory, key + "." + index);
    }

    private File getDirtyFile(String key, int index) {
        return new File(directory, key + "." + index + TMP);
    }

    public synchronized void flush() {
        trimToSize();
    }

    /** Closes the snapshot, ignoring failures; null is allowed. */
    public static void closeQuietly(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private static void closeQuietly(Closeable[] closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Only committed value files count: the version file and in-progress .tmp files are neither
     * added to the size nor evicted.
     */
    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> values = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && !name.equals(VERSION_FILE) && !name.endsWith(TMP)) {
                values.add(file);
                size += file.length();
            }
        }
        // For example, with a 10 MB limit and 12 MB of value files, the oldest files are deleted
        // until at most 10 MB remain.
        if (size <= maxSize) {
            return;
        }
        File[] sorted = values.toArray(new File[0]);
        // The values of one key are separate files, so eviction can remove some of a key's values
        // and keep others, after which get returns null for that key.
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : sorted) {
            if (size <= maxSize) {
                break;
            }
            long length = file.length();
            // The size drops only when a delete succeeds; if files cannot be deleted, the loop
            // runs out of files and the cache stays over the limit.
            if (file.delete()) {
                size -= length;
            }
        }
    }

    /**
     * Subdirectories are emptied first because a directory must be empty before it can be deleted;
     * failed deletes are ignored.
     */
    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Returns null for a missing or unreadable file, which open treats as a mismatch.
     */
    private static String readText(File file) {
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads at most the length known when the file was opened, keeping whatever a short
            // read delivered.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "US-ASCII");
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeText(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("US-ASCII"));
        }
    }

    /** The values of one entry as read at {@link #get}. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        /**
         * These are the streams opened in get; they are not reopened, so each can be read through
         * only once.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            closeQuietly(ins);
        }
    }

    /** Writes new values of an entry; they replace the old ones on {@link #commit}. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // FileOutputStream truncates the file, so writing the same index twice keeps only the
            // second write.
            return new FileOutputStream(getDirtyFile(key, index));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                // Only indices written through newOutputStream have temp files; the others keep
                // their old committed file, so a partly written new key stays invisible to get.
                for (int i = 0; i < valueCount; i++) {
                    File dirty = getDirtyFile(key, i);
                    if (!dirty.exists()) {
                        continue;
                    }
                    File clean = getCleanFile(key, i);
                    // The old file is deleted first because renameTo onto an existing file behaves
                    // differently from platform to platform.
                    clean.delete();
                    if (!dirty.renameTo(clean)) {
                        // A failed rename throws after the earlier indices were already committed,
                        // so the entry can end up mixing old and new values.
                        throw new IOException("cannot commit " + clean);
                    }
                }
            }
        }

        /**
         * Deletes the temp file of every index and leaves the committed values as they were.
         */
        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                getDirtyFile(key, i).delete();
            }
        }
    }
}
