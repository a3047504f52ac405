/*
 * Gathers a device identifier from several separate stores (app-private shared preferences and
 * files under external storage) and reports each store's value plus one fallback pick. init builds
 * the six sources. collectInto, getFirstAvailable, getPrefsId and getLocalId read them, and save
 * writes a new id to two of them. Every source goes through CachedSource, whose per-source
 * read/write lock serialises reads and writes and turns timeouts and errors into emptyValue.
 * FileStore and PrefsStore do the storage, while subclasses choose only the file paths or the
 * preference name and key, and some transform the value on read.
 */
package com.vivo.mobilead.antifraud.deviceid;

import obfuscation.runtime.strings.cipher.impl.AltStringCipher;
import obfuscation.runtime.strings.cipher.impl.StringCipher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.Hasher;
import com.vivo.mobilead.antifraud.codec.StringDecoder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdCollector {
    /**
     * Fallback result wherever a source is absent, times out or fails. It is set once in the
     * static block below and shared by all nested stores.
     */
    private static String emptyValue;
    private static DeviceIdCollector instance = null;
    private IdSource defaultKey;
    private IdSource hashedSource;
    private IdSource prefsSource;
    private IdSource fixedPath;
    private IdSource externalPath;
    private IdSource packageKey;

    /**
     * Returns the first non-empty value in list order. A source that throws is treated like one
     * that returned nothing, and null and empty values are both skipped.
     */
    private static String firstNonEmpty(List<IdSource> list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            try {
                String str = ((IdSource) it.next()).get();
                if (!TextUtils.isEmpty(str))
                    return str;
            } catch (Throwable th) {
            }
        }
        return emptyValue;
    }

    private DeviceIdCollector() {
    }

    static {
        emptyValue = "";
    }

    public static DeviceIdCollector getInstance() {
        // Double-checked locking: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DeviceIdCollector.class) {
                if (instance == null)
                    instance = new DeviceIdCollector();
            }
        }
        return instance;
    }

    public final void collectInto(ReportPayload data) {
        // init sets externalPath last: without it the sources are not all there
        if (externalPath == null) return;
        data.setHashedId(hashedSource.get());
        data.setPrefsId(prefsSource.get());
        data.setDefaultKeyId(defaultKey.get());
        data.setFixedPathId(fixedPath.get());
        data.setPackageKeyId(packageKey.get());
        data.setExternalPathId(externalPath.get());
        // The fallback pick reads the hashed, package-key and default sources again, so each of
        // those is read twice per report.
        data.setFirstAvailableId(getFirstAvailable());
    }

    public final void save(String id) {
        // Only these two sources receive a new id; the other four are only read here.
        // BackupFileStore hashes the id before CachedSource's empty check, so for it that check
        // applies to the hash rather than to the id.
        if (hashedSource != null)
            hashedSource.set(id);
        if (prefsSource != null)
            prefsSource.set(id);
    }

    /**
     * If a constructor throws, the exception is swallowed and the remaining fields keep their old
     * values (null on the first call). collectInto then does nothing, and the getters fall back to
     * emptyValue. Calling init again replaces the sources one by one.
     */
    public final synchronized void init(String rootPath, String deviceId) {
        try {
            hashedSource = new HashedPackageSource(deviceId);
            prefsSource = new BackupFileStore(deviceId, rootPath);
            defaultKey = new DefaultKeySource();
            fixedPath = new FixedPathStore();
            packageKey = new PackageKeyStore();
            externalPath = new ExternalPathStore(rootPath);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the backup file source under its lock. Before init it returns emptyValue.
     */
    public final synchronized String getPrefsId() {
        synchronized (this) {
            if (prefsSource == null) {
                return emptyValue;
            } else {
                return prefsSource.get();
            }
        }
    }

    /**
     * Preference order is hashed-package prefs, then package-key prefs, then default prefs.
     * Sources not yet built are left out, so before init the chain is empty and emptyValue is
     * returned.
     */
    public final synchronized String getFirstAvailable() {
        synchronized (this) {
            List chain = new ArrayList();
            if (hashedSource != null) chain.add(hashedSource);
            if (packageKey != null) chain.add(packageKey);
            if (defaultKey != null) chain.add(defaultKey);
            Iterator it = chain.iterator();
            while (it.hasNext()) {
                String str = ((IdSource) it.next()).get();
                if (!TextUtils.isEmpty(str))
                    return str;
            }
            return emptyValue;
        }
    }

    /**
     * Value of the hashed-package prefs entry, or emptyValue before init.
     */
    public final synchronized String getLocalId() {
        if (hashedSource == null) {
            return emptyValue;
        } else {
            return hashedSource.get();
        }
    }

    /**
     * Preference file name and key are fixed strings, decoded again on every call.
     */
    public static final class DefaultKeySource extends PrefsStore {

        @Override
        public final String getPrefsName() {
            return StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 60));
        }

        @Override
        public final String getKey() {
            return StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 61));
        }

    }

    /**
     * Same shape as DefaultKeySource, but the name and key are decoded once, at class load.
     */
    public static final class SystemPrefsStore extends PrefsStore {

        private static final String NAME = StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 45));
        private static final String KEY = StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 144));

        @Override
        public final String getPrefsName() {
            return NAME;
        }

        @Override
        public final String getKey() {
            return KEY;
        }
    }

    /**
     * One relative path, which FileStore resolves under the external storage root.
     */
    public static final class FixedPathStore extends FileStore {
        private static final String PATH_NAME = StringDecoder.decode(AltStringCipher.decrypt(new byte[]{}, 104));
        private List<String> paths = new ArrayList<String>();

        public FixedPathStore() {
            paths.add(PATH_NAME);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    public static final class PackageKeyStore extends PrefsStore {

        private static final String PKG_SUFFIX = StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 250));

        @Override
        public final String getPrefsName() {
            // Without a context the name is null. PrefsStore's empty-name check then makes reads
            // return null and writes do nothing.
            if (ContextHolder.context == null) return null;
            return Hasher.hash(ContextHolder.context.getPackageName() + PKG_SUFFIX);
        }

        @Override
        public final String getKey() {
            // The key is the same hashed string as the preference file name.
            return getPrefsName();
        }

        @Override
        public final String readValue() {
            String encrypted = super.readValue();
            if (TextUtils.isEmpty(encrypted)) return emptyValue;
            // A missing or empty value, including the null from a missing context, short-circuits
            // to emptyValue. Otherwise the stored value goes through SMSDK.xx6 with the prefs name
            // as second argument. store writes values unchanged.
            return SMSDK.xx6(encrypted, this.getPrefsName());
        }
    }

    public static final class ExternalPathStore extends FileStore {
        private static final String[] DIRS;
        private static final String FILE_NAME = StringDecoder.decode(AltStringCipher.decrypt(new byte[]{}, 118));
        private String fileName;
        private List<String> paths;

        static {
            DIRS = new String[]{
                    "",
                    StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 42)),
                    StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 20)),
                    StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 23)),
                    StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 55))
            };
        }

        /**
         * Builds one candidate path per DIRS entry, each being that entry, a separator and
         * FILE_NAME plus the argument. With the five DIRS entries, reads try five files in order
         * and writes create each one that is missing.
         */
        public ExternalPathStore(String deviceId) {
            this.fileName = FILE_NAME + deviceId;
            this.paths = new ArrayList<String>();
            String[] dirs = DIRS;
            int n = dirs.length;
            for (int i = 0; i < n; i++) {
                this.paths.add(DIRS[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final String readValue() {
            String encrypted = super.readValue();
            if (TextUtils.isEmpty(encrypted)) return emptyValue;
            // The per-instance file name, including the constructor argument, is the second
            // argument to SMSDK.xx6.
            return SMSDK.xx6(encrypted, this.fileName);
        }
    }

    public static final class HashedPackageSource extends PrefsStore {

        private String hashedId;

        /**
         * If there is no context or hashing throws, hashedId stays null. Reads then return null
         * through PrefsStore's empty checks, and writes do nothing.
         */
        public HashedPackageSource(String salt) {
            try {
                if (ContextHolder.context == null) return;
                String pkgName = ContextHolder.context.getPackageName();
                this.hashedId = Hasher.hash(salt + StringCipher.decrypt(new byte[]{}, 201)
                        + pkgName);
            } catch (Exception ignored) {
            }
        }

        @Override
        public final String getPrefsName() {
            return this.hashedId;
        }

        @Override
        public final String getKey() {
            // The preference file name and the key are the same hash.
            return this.hashedId;
        }

    }

    public static final class BackupFileStore extends FileStore {

        /**
         * With no DIRS entries the constructor adds no paths. FileStore.store then returns at its
         * empty-list check, and readValue returns null.
         */
        private static final String[] DIRS = {};

        private static final String FILE_NAME = StringDecoder.decode(AltStringCipher.decrypt(new byte[]{}, 142));

        private String rootPath;
        private List<String> paths;

        public BackupFileStore(String rootPath, String deviceId) {
            super();
            this.rootPath = rootPath;
            String fileName = FILE_NAME + deviceId;
            this.paths = new ArrayList<String>();
            for (int i = 0; i < DIRS.length; i++) {
                this.paths.add(DIRS[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final void set(String token) {
            try {
                // Stores a hash of rootPath, a fixed string and the token, not the token itself,
                // so later reads return that hash.
                super.set(Hasher.hash((rootPath + StringCipher.decrypt(new byte[]{}, 199) + token).getBytes()));
            } catch (IOException e) {
            }
        }
    }

    public static abstract class FileStore extends CachedSource {
        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        /**
         * Nothing is written unless the Hasher.isValid check passes and the excluded-keys option
         * does not contain the decoded key.
         */
        @Override
        public final void store(String data) {
            try {
                if (!Hasher.isValid(AltStringCipher.decrypt(new byte[]{}, 34)))
                    return;
                Set<String> set = VivoAntiFraud.option.getExcludedKeys();
                if (set != null && set.contains(StringDecoder.decode(AltStringCipher.decrypt(new byte[]{}, 130)))) return;
                List<String> storedPaths = this.getPaths();
                if (storedPaths == null || storedPaths.size() == 0)
                    return;
                // Each stored path is relative to the external storage root.
                String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                Iterator<String> iterator = storedPaths.iterator();

                while (iterator.hasNext()) {
                    String storedPath = iterator.next();
                    File target = new File(sdcard + File.separator + storedPath);
                    // a failure on one path moves on to the next one
                    try {
                        // Existing files are never overwritten, so the first value written to a
                        // path stays until the file is deleted.
                        if (target.exists()) continue;
                        target.getParentFile().mkdirs();
                        File tempFile = new File(target.getPath() + StringCipher.decrypt(new byte[]{}, 50));
                        // Blank data aborts this path through the catch below, after its parent
                        // directories have already been created.
                        if (StringDecoder.isBlank(data)) {
                            throw new IOException(StringCipher.decrypt(new byte[]{}, 146));
                        }
                        // The writer is closed in finally, so the temp file handle is released
                        // even if the write fails.
                        FileWriter writer = null;
                        try {
                            writer = new FileWriter(tempFile);
                            writer.write(data);
                        } finally {
                            if (writer != null) writer.close();
                        }
                        // the file only gets its final name once fully written
                        tempFile.renameTo(target);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Returns null when the Hasher.isValid gate fails or there are no paths. Returns degraded
         * when the key is excluded, an error occurs or no file exists. Otherwise returns the
         * content of the first existing, readable file in path order.
         */
        @Override
        public String readValue() {
            String degraded = "";
            try {
                if (!Hasher.isValid(StringCipher.decrypt(new byte[]{
                        0x37, 0x59, 0x3d, 0x4f, 0x20, 0x49, 0x2d, 0x03, 0x73, 0x16, 0x64, 0x09, 0x60, 0x13, 0x60, 0x09, 0x66, 0x08, 0x26, 0x74, 0x31, 0x70, 0x34, 0x6b, 0x2e, 0x76, 0x22, 0x67, 0x35, 0x7b, 0x3a, 0x76, 0x29, 0x7a, 0x2e, 0x61, 0x33, 0x72, 0x35, 0x70
                }, 86)))
                    return null;
                Set<String> set = VivoAntiFraud.option.getExcludedKeys();
                if (set != null && set.contains(StringDecoder.decode(StringCipher.decrypt(new byte[]{}, 232)))) return degraded;
                List<String> storedPaths = this.getPaths();
                if (storedPaths != null && storedPaths.size() != 0) {
                    String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Iterator<String> iterator = storedPaths.iterator();
                    while (iterator.hasNext()) {
                        String storedPath = iterator.next();
                        File target = new File(sdcard + File.separator + storedPath);
                        try {
                            // A missing or unreadable file falls through to the next path.
                            if (!target.exists()) continue;
                            return Hasher.readFile(target);
                        } catch (Exception ignored) {
                        }
                    }
                    return degraded;
                } else {
                    return null;
                }
            } catch (Exception ignored) {
                return degraded;
            }
        }
    }

    public static abstract class PrefsStore extends CachedSource {
        private static SharedPreferences getPrefs(String prefsName) {
            if (ContextHolder.context == null) return null;
            // MODE_PRIVATE keeps the preference file readable by this app only.
            return ContextHolder.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsName();

        @Override
        public final void store(String data) {
            try {
                String prefsName = this.getPrefsName();
                String key = this.getKey();
                // An empty name or key skips the write silently.
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) return;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, data);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so store returns before the data is persisted.
                editor.apply();
            } catch (Exception ignored) {
            }
        }

        public abstract String getKey();

        @Override
        public String readValue() {
            String resp;
            try {
                String prefsName = this.getPrefsName();
                String key = this.getKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) return null;
                // A missing key yields emptyValue rather than null.
                resp = prefs.getString(key, DeviceIdCollector.emptyValue);
                return resp;
            } catch (Exception ignored) {
                resp = DeviceIdCollector.emptyValue;
            }
            return resp;
        }
    }


    public interface IdSource {

        String get();

        void set(String value);
    }

    public static abstract class CachedSource implements IdSource {
        private ReadWriteLock lock;

        /**
         * A private constructor means only classes nested in DeviceIdCollector can extend this.
         * The fair lock hands the lock to waiting readers and writers roughly in arrival order.
         */
        private CachedSource() {
            this.lock = new ReentrantReadWriteLock(true);
        }

        public abstract void store(String string);

        @Override
        public final String get() {
            try {
                // Waits at most 50 ms for the read lock, for example while a store holds the write
                // lock. On timeout or interruption it returns emptyValue instead of blocking. A
                // null from readValue is passed through unchanged.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception ignored) {
            }
            return emptyValue;
        }

        public abstract String readValue();

        @Override
        public void set(String token) {
            // Empty or null tokens are dropped before any locking.
            if (TextUtils.isEmpty(token)) return;
            try {
                // Unlike get, a write waits for the lock without a time limit.
                lock.writeLock().lock();
                store(token);
            } catch (Exception ignored) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }
}
