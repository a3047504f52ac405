/*
 * Looks up string configuration values for a package by asking, in order, a
 * SharedPreferences-backed source and a JSON file source, and returns the first non-empty value or
 * the caller's default. The singleton needs init before any lookup, because getValueForPackage
 * returns the default while no Context is stored. Each package gets its own pair of sources, built
 * on its first lookup and kept in sourcesByPackage. Before reading preferences, the prefs source
 * imports a JSON file from a directory into SharedPreferences once, and only when the checksum in
 * the file name matches the CRC32 of the file's contents.
 */
package com.vivo.ic.dm.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App侧配置信息获取，依次从SharedPreferences和配置文件中读取。
 */
public class PackageConfigCache {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 15);

    private static final String unusedKeyB = StringDecryptor.decode(new byte[]{}, 234);

    private static final String unusedKeyC = StringDecryptor.decode(new byte[]{}, 100);

    private static final String unusedKeyD = StringDecoder.decode(new byte[]{}, 235);
    private static final String placeholder = null;

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static PackageConfigCache instance;

    /**
     * Application context set by init; while it is null, every lookup returns the default value.
     */
    private Context        context;

    /**
     * Maps each package name to its ordered sources, prefs first and then file, created on first
     * lookup and never removed; only read or written inside the synchronized getValueForPackage.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private static final String unusedKeyE = StringDecryptor.decode(new byte[]{}, 102);

    private static final String unusedKeyF = StringDecryptor.decode(new byte[]{}, 51);

    private static final String unusedKeyG = StringDecoder.decode(new byte[]{}, 244);

    private static final String unusedKeyH = StringDecryptor.decode(new byte[]{}, 115);

    private PackageConfigCache()
    {
    }

    /**
     * findFirstNonEmpty calls isAvailable before get and skips the source when it returns false.
     */
    public interface ConfigSource {
        boolean isAvailable();

        String get(String key);
    }

    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName)
        {
            this.packageName = packageName;
        }
    }

    /**
     * Reads values from SharedPreferences, first importing a matching checksum-named file into
     * them at most once per instance.
     */
    public class PrefsConfigSource extends BaseConfigSource {
        private Map<String, ?> cache;
        /**
         * Set before the import runs, so a failed or skipped import is not retried by this
         * instance.
         */
        private boolean        loaded = false;

        public PrefsConfigSource(String packageName)
        {
            super(packageName);
        }

        private void importFileIntoPrefs()
        {
            if (loaded) {
                return;
            }
            loaded = true;
            File dir = new File(StringDecoder.decode(new byte[]{}, 155));
            File file = null;
            if (dir.exists()) {
                // Keeps files whose full path ends with the package name; when several match, only
                // the first one returned by listFiles is used, and that order is not defined.
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname)
                    {
                        if (null == pathname) {
                            return false;
                        }
                        String path = pathname.getPath();
                        if (TextUtils.isEmpty(path)) {
                            return false;
                        } else if (path.endsWith(packageName)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                if (null != files && files.length > 0) {
                    file = files[0];
                }
            }
            if (null == file || !file.exists()) {
                return;
            }
            String fileName = file.getName();
            // The part of the name before the last occurrence of the package name is the expected
            // checksum; e.g. package p.q and file xyzp.q give index 3 and prefix xyz, while a file
            // named exactly p.q gives index 0 and is ignored.
            int index = fileName.lastIndexOf(packageName);
            if (index <= 0) {
                return;
            }
            // 文件名中包名前的部分作为校验值，与文件内容的CRC32比对后再导入SharedPreferences
            byte[] bytes = null;
            try {
                SharedPreferences pref = context.getSharedPreferences(StringDecryptor.decode(new byte[]{}, 202),
                        Context.MODE_PRIVATE);
                String cachePrefsKey = fileName.substring(0, index);
                String cacheValue = pref.getString(StringDecryptor.decode(new byte[]{}, 206) + packageName, "");
                // When the stored value equals the prefix, the import stops here without reading
                // the file.
                if (cacheValue.equals(cachePrefsKey)) {
                    Log.i(TAG, StringDecryptor.decode(new byte[]{}, 211));
                    return;
                }
                bytes = readFile(file);
                if (null == bytes) {
                    Log.e(TAG, StringDecoder.decode(new byte[]{}, 186));
                    return;
                }
                CRC32 checksum = new CRC32();
                checksum.update(bytes);
                // CRC32 yields an unsigned 32-bit value held in a long; its formatted text must
                // equal the file-name prefix exactly, so contents changed without renaming the
                // file are rejected.
                cachePrefsKey = String.format(StringDecryptor.decode(new byte[]{}, 72),
                        checksum.getValue());
                if (!fileName.substring(0, index).equals(cachePrefsKey)) {
                    Log.e(TAG, StringDecryptor.decode(new byte[]{}, 0));
                    return;
                }

                // Only a non-empty map is written, and the checksum is put in the same editor, so
                // it is saved in one commit with the entries.
                Map map = parseJsonMap(bytes);
                if (null != map && map.size() > 0) {
                    SharedPreferences.Editor prefsEditor = pref.edit();
                    prefsEditor
                            .putString(StringDecryptor.decode(new byte[]{}, 141) + packageName, cachePrefsKey);
                    Iterator iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        prefsEditor.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    // commit writes synchronously and reports failure, which is only logged.
                    boolean result = prefsEditor.commit();
                    if (!result) {
                        Log.e(TAG, StringDecoder.decode(new byte[]{}, 64));
                    }
                }
            } catch (Exception e) {
                // Any exception here, including JSON errors thrown by parseJsonMap, ends the
                // import with only a log entry.
                Log.e(TAG, StringDecryptor.decode(new byte[]{}, 102), e);
            }
        }

        @Override
        public boolean isAvailable()
        {
            // The import runs here rather than in get so that it finishes before get takes its
            // snapshot of the preferences; this source always reports itself available.
            importFileIntoPrefs();
            return true;
        }

        @Override
        public String get(String key)
        {
            SharedPreferences pref = context.getSharedPreferences(
                    StringDecryptor.decode(new byte[]{}, 153), Context.MODE_PRIVATE);
            // getAll is taken once per instance, so later preference changes are not seen by this
            // source.
            if (cache == null) {
                cache = pref.getAll();
            }
            // Missing keys and non-String values both give an empty string, which
            // findFirstNonEmpty treats as not found.
            Object val = cache.get(key);
            if (null == val) {
                return "";
            } else if (val instanceof String) {
                return (String) val;
            } else {
                return "";
            }
        }
    }

    /**
     * Reads values from a per-package JSON file and keeps them in memory after the first get.
     */
    public class FileConfigSource extends BaseConfigSource {
        private Map<String, String> cache;

        public FileConfigSource(String packageName)
        {
            super(packageName);
        }

        private void loadFromFile()
        {
            if (cache == null) {
                // The map is created before reading, so an unreadable or invalid file leaves an
                // empty cache and is never read again.
                cache = new HashMap<String, String>();
                File file = new File(StringDecoder.decode(new byte[]{}, 59)
                        + packageName);
                byte[] file_crc = PackageConfigCache.this.readFile(file);
                if (file_crc == null) {
                    Log.e(PackageConfigCache.TAG, StringDecryptor.decode(new byte[]{}, 229));
                    return;
                }
                try {
                    // A null result means the expected top-level key is absent; a parse exception
                    // is caught below, and nothing is added in either case.
                    Map file_map = PackageConfigCache.this.parseJsonMap(file_crc);
                    if (null != file_map) {
                        cache.putAll(file_map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable()
        {
            // Once loaded, the source stays available even if the file later disappears; before
            // that, availability depends on a file existing.
            return cache != null || new File(StringDecryptor.decode(new byte[]{}, 251) + packageName).exists();
        }

        @Override
        public String get(String key)
        {
            loadFromFile();
            String value = cache.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }
    }

    public static PackageConfigCache getInstance()
    {
        // The null check is repeated inside the class lock so two threads racing on first use do
        // not both construct an instance.
        if (instance == null) {
            synchronized (PackageConfigCache.class) {
                if (instance == null) {
                    instance = new PackageConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化配置
     *
     * @param context
     *            App的Context
     */
    public void init(Context context)
    {
        if (null == context) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 43));
            return;
        }
        // Storing the application context rather than the given one ties the singleton to the
        // app's lifetime; a null argument leaves any earlier context in place.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取配置
     *
     * @param key
     *            配置中，字段名称
     * @param defaultValue
     *            如果获取配置不成功的默认值
     */
    public String getValue(String key, String defaultValue)
    {
        // Delegates to getValueForPackage with a fixed package name, so it shares that method's
        // checks and per-package caching.
        return getValueForPackage(key, defaultValue, StringDecoder.decode(new byte[]{}, 189));
    }

    /**
     * Get value of specified package with given key.
     *
     * @param key
     *            Config key
     * @param defaultValue
     *            value to return if no value found
     * @param packagename
     *            The specified package's name
     * @return
     *          Value for specified package, or default value.
     */
    public synchronized String getValueForPackage(String key, String defaultValue, String packagename)
    {
        // A lookup made before init, or after init with null, returns the default.
        if (null == context) {
            Log.e(TAG, StringDecryptor.decode(new byte[]{}, 130));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecryptor.decode(new byte[]{}, 116));
            return defaultValue;
        }
        // Only null falls back to the app's own package; an empty string is used as given.
        if (null == packagename) {
            packagename = context.getPackageName();
        }

        if (null == sourcesByPackage) {
            sourcesByPackage = new HashMap<String, List<ConfigSource>>();
        }

        Log.d(TAG, StringDecryptor.decode(new byte[]{}, 217) + sourcesByPackage.size());
        List<ConfigSource> sources = sourcesByPackage.get(packagename);
        if (null == sources) { // First time to get value for specified package
            // Order matters: preferences are consulted before the file, so a value stored or
            // imported there overrides the file's.
            sources = new ArrayList<ConfigSource>();
            // From preferences
            sources.add(new PrefsConfigSource(packagename));
            // From file
            sources.add(new FileConfigSource(packagename));
            sourcesByPackage.put(packagename, sources);
        }

        String value = findFirstNonEmpty(key, sources);
        // findFirstNonEmpty returns an empty string, never null, when no source has the key.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            return defaultValue;
        }

        return value;
    }

    /**
     * Walks sources in list order and stops at the first non-empty value; an unavailable source is
     * skipped without calling get.
     */
    private String findFirstNonEmpty(String key, List<ConfigSource> sources)
    {
        String value = null;
        for (Iterator<ConfigSource> it = sources.iterator(); it.hasNext();) {
            ConfigSource source = it.next();
            if (!source.isAvailable()) {
                continue;
            }

            value = source.get(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    /**
     * Expects a JSON object holding an array of objects with two string fields each; entries with
     * an empty name or value are dropped, a later duplicate name overwrites an earlier one, and a
     * missing field or non-object element throws JSONException to the caller.
     */
    private Map<String, String> parseJsonMap(byte[] bytes)
            throws UnsupportedEncodingException, JSONException
    {
        // Trimming lets whitespace or newlines around the JSON text pass parsing.
        String configData = new String(bytes, StringDecoder.decode(new byte[]{}, 79)).trim();
        JSONObject jsonObject = new JSONObject(configData);
        // Without the checked key the method returns null rather than an empty map, and both
        // callers handle that.
        if (!jsonObject.has(StringDecoder.decode(new byte[]{}, 225))) {
            return null;
        }
        JSONArray arr = jsonObject.getJSONArray(StringDecryptor.decode(new byte[]{}, 20));
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject tmp = arr.getJSONObject(i);
            String name = tmp.getString(StringDecoder.decode(new byte[]{}, 97));
            String value = tmp.getString(StringDecryptor.decode(new byte[]{}, 26));
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                continue;
            }
            result.put(name, value);
        }
        return result;
    }

    private byte[] readFile(File fName)
    {
        // Reads in 1024-byte chunks into a growing buffer; returns null on any failure, such as a
        // missing file, but an empty array for an empty file.
        final byte[] buff = new byte[1024];
        byte[] result = null;
        FileInputStream inputStream = null;
        ByteArrayOutputStream contentBuffer = null;
        try {
            inputStream = new FileInputStream(fName);
            contentBuffer = new ByteArrayOutputStream(buff.length);
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                contentBuffer.write(buff, 0, len);
            }

            result = contentBuffer.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecryptor.decode(new byte[]{}, 250), e);
        } finally {
            // Both streams are closed in finally so the file handle is released even when reading
            // fails.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != contentBuffer) {
                try {
                    contentBuffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
