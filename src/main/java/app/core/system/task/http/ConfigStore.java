/*
 * Persists SDK state in MmkvStore as JSON strings. Three in-memory maps hold pending events keyed
 * by name plus timestamp, local data and remote config. The load methods fill them, the save
 * methods write them back, and the merge, replace and cache methods change a map and then persist
 * it. Events go to AnalyticsManager after their type is mapped to a name and their attributes are
 * filtered. Cached events are handed to OfflineEventCache, and a gzipped asset is inflated and
 * decrypted with AesCipher. All state sits on the one instance from getInstance, and each map
 * stays empty until its load method runs.
 */
package app.core.system.task.http;

import app.asset.loader.AesCipher;
import app.asset.loader.AssetReader;
import app.asset.loader.DebugLog;
import app.asset.loader.HashUtils;
import app.asset.loader.MmkvStore;
import app.bridge.stats.SdkCore;
import app.analytics.AnalyticsManager;
import app.constants.decoded.EncodedConstants;
import app.core.system.task.db.OfflineEventCache;
import app.core.system.task.session.SessionTracker;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class ConfigStore {
    /**
     * Attribute maps of pending events, keyed by event name followed by the millisecond time;
     * filled by loadPendingEvents and cacheEvent.
     */
    public HashMap<String, Map<String, Object>> pendingEvents = new HashMap<>();
    /**
     * Entries merged by mergeConfig and persisted by saveLocalData; values are whatever
     * JSONObject.get returned, so nested objects stay JSONObject or JSONArray rather than maps.
     */
    public HashMap<String, Object> localData = new HashMap<>();
    /**
     * Remote settings replaced wholesale by replaceRemoteConfig and restored by loadRemoteConfig.
     */
    public HashMap<String, Object> remoteConfig = new HashMap<>();
    public static ConfigStore instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; there
     * is no locking around the null check.
     */
    public static ConfigStore getInstance() {
        if (instance == null)
            instance = new ConfigStore();
        return instance;
    }

    /**
     * Inflates gzip bytes in 1024-byte chunks. On success the streams are closed after the try
     * block and the inflated bytes are returned. On any failure the error is logged, whichever
     * streams were opened are closed, and null is returned, so callers must check for null. For
     * example, non-gzip input fails inside the GZIPInputStream constructor, leaving only the input
     * stream to close.
     */
    public static byte[] gunzip(byte[] data) {
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] result = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(data);
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                // read returns -1 at the end of the stream; any other count, including a short
                // one, is copied exactly as read.
                int read = gzipInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            result = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                // If this logging itself throws, the inner handler closes the streams and rethrows
                // that second error instead of returning null.
                DebugLog.debug(StringDecoder.decode(new byte[0], 18), StringDecoder.decode(new byte[0], 104) + th);
            } catch (Throwable th2) {
                // Close whatever was opened before passing the failure on
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (gzipInputStream != null) {
                        gzipInputStream.close();
                    }
                    if (byteArrayInputStream != null) {
                        byteArrayInputStream.close();
                    }
                } catch (Throwable th3) {
                    th3.printStackTrace();
                    DebugLog.debug(StringDecryptor.decodeString(new byte[0], 38), StringDecoder.decode(new byte[0], 129) + th3);
                }
                throw th2;
            }
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
                DebugLog.debug(StringDecoder.decode(new byte[0], 4), StringDecoder.decode(new byte[0], 76) + th2);
            }
            return result;
        }
        // Reached only when the try block finished normally, so all three streams are non-null
        // here.
        try {
            byteArrayOutputStream.close();
            gzipInputStream.close();
            byteArrayInputStream.close();
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.debug(StringDecryptor.decodeString(new byte[0], 28), StringDecryptor.decodeString(new byte[0], 169) + th);
        }
        return result;
    }


    /**
     * Returns the whole asset, or null when AssetReader reports it missing. On IOException it
     * returns whatever array had been allocated, which is null if opening or sizing the stream
     * failed.
     */
    public byte[] readAssetBytes(String str, Context context) {
        byte[] bytes = null;
        if (!AssetReader.assetExists(str, context)) {
            return null;
        }
        try {
            InputStream open = context.getAssets().open(str);
            bytes = new byte[open.available()];
            open.read(bytes);
            open.close();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return bytes;
        }
    }

    /**
     * Restores pendingEvents from the stored JSON string, parsing each top-level value into its
     * own map. For example, {"a1":{"x":1}} yields key a1 mapped to {x=1}. An empty stored string
     * does nothing, and a parse error stops the loop but keeps the entries already read.
     */
    public void loadPendingEvents() {
        try {
            String decodedString = MmkvStore.getString(StringDecoder.decode(new byte[0], 188), "");
            if (!TextUtils.isEmpty(decodedString)) {
                DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 76), StringDecoder.decode(new byte[0], 96) + decodedString);
                JSONObject jsonObject = new JSONObject(decodedString);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // toString on a nested JSONObject gives its JSON text, which parseJsonToMap
                    // then reads back into a HashMap.
                    HashMap<String, Object> parseJsonToMap = parseJsonToMap(jsonObject.get(next).toString());
                    HashMap<String, Map<String, Object>> map = this.pendingEvents;
                    if (map != null) {
                        map.put(next, parseJsonToMap);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.logDebug(StringDecoder.decode(new byte[0], 59), StringDecryptor.decodeString(new byte[0], 103) + th);
        }
    }

    /**
     * Moves every stored event into OfflineEventCache. One attribute of the event, passed through
     * String.valueOf, becomes the first argument, so a missing attribute turns into the text
     * "null".
     */
    public void reportCachedEvents() {
        try {
            String decodedString = MmkvStore.getString(StringDecoder.decode(new byte[0], 74), "");
            if (!TextUtils.isEmpty(decodedString)) {
                JSONObject jsonObject = new JSONObject(decodedString);
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String next = keys.next();
                    HashMap<String, Object> parseJsonToMap = parseJsonToMap(jsonObject.get(next).toString());

                    OfflineEventCache.getInstance().saveEvent(String.valueOf(parseJsonToMap.get(StringDecoder.decode(new byte[0], 20))), new JSONObject(parseJsonToMap).toString());
                }
                // This empty-string write runs only after every entry was saved; an exception
                // partway through skips it.
                MmkvStore.putString(StringDecryptor.decodeString(new byte[0], 14), "");
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Copies each top-level entry of the stored JSON into remoteConfig without clearing it first,
     * so matching keys are overwritten and all other keys are kept.
     */
    public void loadRemoteConfig() {
        try {
            String decodedString = MmkvStore.getString(StringDecoder.decode(new byte[0], 127), "");
            if (!TextUtils.isEmpty(decodedString)) {
                DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 102), StringDecryptor.decodeString(new byte[0], 28) + decodedString);
                JSONObject jsonObject = new JSONObject(decodedString);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object object = jsonObject.get(next);
                    this.remoteConfig.put(next, object);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 147), StringDecoder.decode(new byte[0], 3) + th);
        }
    }


    /**
     * Works like loadRemoteConfig but fills localData, adding to and overwriting what is already
     * there.
     */
    public void loadLocalData() {
        try {
            String decodedString = MmkvStore.getString(StringDecoder.decode(new byte[0], 98), "");
            if (!TextUtils.isEmpty(decodedString)) {
                DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 43), StringDecryptor.decodeString(new byte[0], 218) + decodedString);
                JSONObject jsonObject = new JSONObject(decodedString);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object object = jsonObject.get(next);
                    this.localData.put(next, object);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 108), StringDecoder.decode(new byte[0], 193) + th);
        }
    }


    /**
     * Compresses the string's bytes in the platform default charset and returns null on
     * IOException; the length passed to the output stream is only its starting capacity.
     */
    public byte[] gzip(String str) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes().length);
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(str.getBytes());
            // Closing the gzip stream writes its trailer, so toByteArray must come after close or
            // the output would be incomplete.
            gzipOutputStream.close();
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return toByteArray;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces remoteConfig with the given entries and persists it. A null or empty map leaves
     * both the in-memory and the stored copy untouched.
     */
    public void replaceRemoteConfig(Map<String, Object> map) {
        try {
            if (map != null) {
                if (map.size() > 0) {
                    DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 121), StringDecoder.decode(new byte[0], 145) + map);
                    if (this.remoteConfig != null) {
                        this.remoteConfig.clear();
                        this.remoteConfig.putAll(map);
                        saveRemoteConfig();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 146), StringDecryptor.decodeString(new byte[0], 239) + th);
        }
    }

    /**
     * Merges the JSON object's entries into localData, overwriting equal keys, then persists. An
     * empty string merges nothing but still calls saveLocalData, which writes only if localData
     * already has entries. Invalid JSON throws before the loop, so nothing is merged or saved.
     */
    public void mergeConfig(String str) {
        DebugLog.logDebug(StringDecoder.decode(new byte[0], 113), StringDecoder.decode(new byte[0], 78) + str);
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object object = jsonObject.get(next);
                    this.localData.put(next, object);
                    DebugLog.logDebug(StringDecoder.decode(new byte[0], 119), StringDecoder.decode(new byte[0], 233) + next + StringDecoder.decode(new byte[0], 13) + object);
                }
            }
            saveLocalData();
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 252), StringDecoder.decode(new byte[0], 22) + th);
        }
    }

    // Reads the gzipped asset named after the hashed seed and decrypts its content with the given key
    public String decryptConfig(String aesHex) {
        String result = "";
        String assetName = HashUtils.hashToHex(Utils.getAssetSeed());
        try {
            byte[] readAssetBytes = readAssetBytes(assetName, SdkCore.getInstance().getContext());
            if (readAssetBytes != null) {
                // gunzip returns null on failure, and new String(null) then throws; the catch
                // turns that into the empty result.
                byte[] ungzip = gunzip(readAssetBytes);
                result = AesCipher.decryptFromBase64(new String(ungzip), aesHex);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[0], 146), StringDecoder.decode(new byte[0], 24) + th);
        }
        // Returns "" when the asset is missing or any step throws, otherwise the decrypted text.
        return result;
    }


    /**
     * Maps eventType to an eventName and copies attributes, minus one excluded key, into
     * filteredAttributes. A type that matches none of the cases is reported once under eventType
     * itself. A matched type is reported under a name built from attributes, a channel value and
     * eventName. When eventType also equals one of three listed values, a report under a second
     * built name is sent first.
     */
    public void reportEvent(String eventType, HashMap<String, String> attributes) {
        HashMap<String, Object> filteredAttributes = new HashMap();
        String eventName = "";
        String channelValue = "";
        AnalyticsManager instance;
        StringBuilder reportEventString;
        // The hash only narrows the choice to one candidate and equals confirms it, since
        // different strings can share a hashCode. A hash match whose equals fails leaves eventName
        // empty.
        switch (eventType.hashCode()) {
            case -1434360120:
                if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, 202))) {
                    eventName = StringDecoder.decode(new byte[0], 44);
                    break;
                }
                break;
            case -1274241265:
                if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, 229))) {
                    eventName = StringDecoder.decode(new byte[0], 85);
                    break;
                }
                break;
            case 207125154:
                if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, 55))) {
                    eventName = StringDecoder.decode(new byte[0], 248);
                    break;
                }
                break;
            case 264576131:
                if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, 124))) {
                    eventName = StringDecoder.decode(new byte[0], 189);
                    break;
                }
                break;
            case 270055497:
                if (eventType.equals(StringDecoder.decode(new byte[0], 68))) {
                    eventName = StringDecoder.decode(new byte[0], 114);
                    break;
                }
                break;
            case 1818829815:
                if (eventType.equals(StringDecryptor.decodeString(new byte[0], 126))) {
                    eventName = StringDecoder.decode(new byte[0], 247);
                    break;
                }
                break;
            default:
        }
        // attributes must be non-null, or keySet throws a NullPointerException.
        Iterator it = attributes.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();
            if (!StringDecoder.decode(new byte[0], 143).equals(key)) {
                String obj = attributes.get(key);
                // Matching keys carry numeric values where they parse as integers
                if (key.contains(StringDecoder.decode(new byte[0], 47)) && !TextUtils.isEmpty(obj)) {
                    try {
                        // For example, "42" is stored as Integer 42, while "4.2" or "abc" throws
                        // NumberFormatException and is kept as the string. Null or empty values
                        // skip parsing and are stored unchanged.
                        filteredAttributes.put(key, Integer.valueOf(obj));
                    } catch (Exception e) {
                        filteredAttributes.put(key, obj);
                    }
                } else {
                    filteredAttributes.put(key, obj);
                }
            }
        }

        if (eventName.length() > 0) {
            if (eventType.equals(StringDecoder.decode(new byte[0], 214)) || eventType.equals(StringDecryptor.decodeString(new byte[0], 138)) || eventType.equals(StringDecoder.decode(new byte[0], 205))) {
                instance = AnalyticsManager.getInstance();
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[0], 190));
                // If this attribute is absent, StringBuilder appends the text "null"; the same
                // holds for the appends below.
                sb.append((String) attributes.get(StringDecryptor.decodeString(new byte[0], 162)));
                sb.append(StringDecoder.decode(new byte[0], 75));
                sb.append(eventName);
                instance.reportEvent(sb.toString(), filteredAttributes);
            }

            String channel = attributes.get(StringDecoder.decode(new byte[0], 7));
            // A fixed channel value replaces the channel attribute whenever eventName contains a
            // certain substring.
            if (eventName.contains(StringDecryptor.decodeString(new byte[0], 193))) {
                channelValue = StringDecryptor.decodeString(new byte[0], 71);
            } else {
                channelValue = channel;
            }

            reportEventString = new StringBuilder();
            reportEventString.append(StringDecryptor.decodeString(new byte[0], 197));
            reportEventString.append((String) attributes.get(StringDecryptor.decodeString(new byte[0], 204)));
            String separator = StringDecoder.decode(new byte[0], 197);
            reportEventString.append(separator);
            reportEventString.append(channelValue);
            reportEventString.append(StringDecryptor.decodeString(new byte[0], 50));
            reportEventString.append(eventName);
            AnalyticsManager.getInstance().reportEvent(reportEventString.toString(), filteredAttributes);
            return;
        }

        // Reached only when eventType matched none of the six cases, so eventName stayed empty.
        AnalyticsManager.getInstance().reportEvent(eventType, filteredAttributes);
    }


    /**
     * Returns the stored string, or EncodedConstants.decodedText when nothing or an empty string
     * is stored.
     */
    public String getStoredKey() {
        String rsaKey = MmkvStore.getString(StringDecoder.decode(new byte[0], 68), "");
        return TextUtils.isEmpty(rsaKey) ? EncodedConstants.decodedText : rsaKey;
    }

    public int getSessionTimeout() {
        // Falls back to 30 when the setting was never stored.
        return MmkvStore.getInt(StringDecoder.decode(new byte[0], 211), 30);
    }

    public int getReportRate() {
        // Falls back to 1 when the setting was never stored.
        return MmkvStore.getInt(StringDecryptor.decodeString(new byte[0], 143), 1);
    }

    /**
     * Read, add and write happen under this instance's lock, so concurrent callers of this method
     * don't lose increments; writes to the same key through saveIntSetting aren't covered. For
     * example, a stored 5 plus 3 stores and returns 8, and a missing key starts from 0. A sum
     * beyond the int range wraps around.
     */
    public synchronized int incrementCounter(String key, int increment) {
        int currentValue = MmkvStore.getInt(key, 0);
        int newValue = currentValue + increment;
        MmkvStore.putInt(key, newValue);
        return newValue;
    }

    public int readIntSetting() {
        // Falls back to 60 when the setting was never stored.
        return MmkvStore.getInt(StringDecryptor.decodeString(new byte[0], 129), 60);
    }

    public void saveIntSetting(String key, int value) {
        MmkvStore.putInt(key, value);
    }

    public boolean isFlagSet() {
        return MmkvStore.getBoolean(StringDecoder.decode(new byte[0], 159), false);
    }

    /**
     * Returns the stored id. When none is stored, it asks UMConfigure.getUmengZID and stores a
     * non-empty answer. An empty answer returns "" without storing, so the next call asks again.
     * If the lookup throws, the empty saved value is returned.
     */
    public String getDeviceId(Context context) {
        String savedValue = MmkvStore.getString(StringDecryptor.decodeString(new byte[0], 36), "");
        try {
            if (TextUtils.isEmpty(savedValue)) {
                savedValue = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(savedValue)) {
                    return "";
                }
                MmkvStore.putString(StringDecryptor.decodeString(new byte[0], 12), savedValue);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return savedValue;
    }

    /**
     * Prefers the stored value and otherwise asks Utils.getChannel on every call, since the
     * fallback result is never stored.
     */
    public String getChannelName() {
        String savedChannel = MmkvStore.getString(StringDecryptor.decodeString(new byte[0], 42), "");
        if (TextUtils.isEmpty(savedChannel)) {
            savedChannel = Utils.getChannel(StringDecryptor.decodeString(new byte[0], 159), StringDecryptor.decodeString(new byte[0], 128));
        }
        return savedChannel;
    }

    public String readStringSetting() {
        return MmkvStore.getString(StringDecryptor.decodeString(new byte[0], 157), "");
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network. It returns true if
     * the check throws, so a failure counts as connected.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[0], 248));
            if (cm == null) {
                return false;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            return networkInfo.isAvailable();
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.debug(StringDecryptor.decodeString(new byte[0], 112), StringDecoder.decode(new byte[0], 143) + th);
            return true;
        }
    }

    /**
     * Writes only a non-empty map, so an empty remoteConfig never overwrites the stored copy.
     */
    public void saveRemoteConfig() {
        if (this.remoteConfig != null && this.remoteConfig.size() > 0) {
            JSONObject jsonObject = new JSONObject(this.remoteConfig);
            MmkvStore.putString(StringDecoder.decode(new byte[0], 152), jsonObject.toString());
        }
    }

    public void saveLocalData() {
        // As with saveRemoteConfig, an empty localData leaves the stored copy as it was.
        if (this.localData != null && this.localData.size() > 0) {
            JSONObject jsonObject = new JSONObject(this.localData);
            MmkvStore.putString(StringDecryptor.decodeString(new byte[0], 64), jsonObject.toString());
        }
    }

    /**
     * Adds the attributes under eventName followed by the current millisecond time, so "open" at
     * time 1234 becomes key "open1234". Two calls with the same name in the same millisecond
     * replace each other. Null or empty attributes are not cached, but the debug line is still
     * logged.
     */
    public void cacheEvent(String eventName, Map<String, Object> attributes) {
        try {
            if (attributes != null) {
                if (attributes.size() > 0) {
                    if (this.pendingEvents != null) {
                        long timestamp = System.currentTimeMillis();
                        this.pendingEvents.put(eventName + timestamp, attributes);

                        // The whole pendingEvents map is serialized and stored on every call, not
                        // just the new entry.
                        JSONObject jsonObject = new JSONObject(this.pendingEvents);
                        MmkvStore.putString(StringDecryptor.decodeString(new byte[0], 217), jsonObject.toString());
                    }
                }
            }
            DebugLog.logDebug(StringDecoder.decode(new byte[0], 211), StringDecryptor.decodeString(new byte[0], 200) + eventName);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void recordStartTime() {
        // Overwrites the startTime field of the shared SessionTracker with the current millisecond
        // time.
        SessionTracker.getInstance().startTime = System.currentTimeMillis();
    }

    /**
     * Returns a flat map of the object's top-level entries. It never returns null; invalid JSON
     * gives an empty map.
     */
    public final HashMap<String, Object> parseJsonToMap(String jsonString) {
        HashMap<String, Object> resultMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                resultMap.put(key, value);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return resultMap;
    }
}
