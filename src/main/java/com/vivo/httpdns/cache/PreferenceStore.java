/*
 * Binds annotated fields of a subclass to one SharedPreferences file by reflection. The file name
 * comes from a PrefEntry annotation on the subclass chain combined with the constructor's file
 * name. readAll scans PrefField fields once, storing each field's key, group, type and initial
 * value, then loads stored values into the fields and decrypts strings in the encrypted group.
 * apply and commit go the other way: update builds one editor from the current field values,
 * optionally limited to one group, and encrypts strings in the encrypted group. One lock
 * serializes readAll, apply and commit.
 */
package com.vivo.httpdns.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.util.AesCipher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 持久化存储
 */
public abstract class PreferenceStore {
    private static final String TAG = null;
    /**
     * 加密存储的数据
     */
    public static final int GROUP_ENCRYPT = 0x0001;
    /**
     * Default group of PrefField; its fields are stored as plain values.
     */
    private static final int GROUP_PRIORITY = 0x0000;
    /**
     * 操作所有的key
     */
    private static final int GROUP_ALL = -1;

    /**
     * Type codes assigned by getClassType; read and write use them to pick the matching
     * SharedPreferences getter and putter.
     */
    private static final int TYPE_Un_know = 0x0000; // 未知的类型
    private static final int TYPE_String = 0x0001; // String类型
    private static final int TYPE_boolean = 0x0002; // boolean类型
    private static final int TYPE_short = 0x0003; // short类型
    private static final int TYPE_int = 0x0004; // int类型
    private static final int TYPE_long = 0x0005; // long类型
    private static final int TYPE_float = 0x0006; // float类型
    private static final int TYPE_StringSet = 0x0007; // 字符串集合

    /**
     * Guards mKeyValues, the one-time read flag and editor building, so a read and a write never
     * interleave.
     */
    private final Object mLock = new Object();
    private SharedPreferences mPreference;
    /**
     * Map from preference key to field entry. It is null until the first readAll; until then
     * update returns null, and apply and commit write nothing.
     */
    private Map<String, FieldEntry> mKeyValues;
    private String mFileName;
    /**
     * 是否取出了默认值
     * 当初次加载的时候需要取默认的
     */
    private boolean mFetchDefaultValue;
    public Context mContext;

    public PreferenceStore() {
    }

    /**
     * 持久化功能的初始化
     * @param mContext: 上下文
     * @param fileName:文件名称
     */
    public PreferenceStore(Context mContext, String fileName) {
        this.mContext = mContext;
        this.mFetchDefaultValue = false;
        String prefix = this.getEntryName();
        if (!TextUtils.isEmpty(fileName)) {
            if (!TextUtils.isEmpty(prefix)) {
                // Example: prefix "dns" and file name "cfg" give "dns", the separator, then "cfg".
                // With no prefix the name is "cfg"; with no file name it is "dns".
                this.mFileName = prefix + StringDecryptor.decodeString(new byte[]{}, 94) + fileName;
            } else {
                this.mFileName = fileName;
            }
        } else {
            this.mFileName = prefix;
        }

        if (TextUtils.isEmpty(mFileName)) {
            // Thrown when both the annotation prefix and the file name are empty, before any
            // preferences file is opened.
            throw new IllegalAccessError(StringDecoder.decode(new byte[]{}, 234));
        }
        mPreference = mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }

    /**
     * Writes every group asynchronously through Editor.apply.
     */
    public void apply() {
        apply(GROUP_ALL);
    }

    public void apply(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    public boolean commit() {
        return commit(GROUP_ALL);
    }

    /**
     * Writes synchronously and returns the editor's result; returns false when no fields have been
     * scanned yet.
     */
    public boolean commit(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            if (editor != null) {
                return editor.commit();
            }
        }
        return false;
    }

    public PreferenceStore readAll() {
        return readAll(false);
    }

    /**
     * 读取所有的
     * @param forceUpdate: 是否以字段当前的值作为默认值
     */
    public PreferenceStore readAll(boolean forceUpdate) {
        // The whole read runs once per instance. After the flag is set, later calls return at once
        // with either argument.
        synchronized (mLock) {
            if (mKeyValues == null) {
                mKeyValues = initKeyParams();
            }
            if (!mFetchDefaultValue) {
                for (Map.Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                    String key = entry.getKey();
                    FieldEntry fieldEntry = entry.getValue();
                    // forceUpdate replaces the default captured at scan time with the field's
                    // current value before the stored value is read.
                    if (forceUpdate) {
                        FieldEntry.setValue(fieldEntry, get(FieldEntry.getField(fieldEntry)));
                    }
                    // read returns the entry's default when the key is absent. The identity check
                    // below then skips decryption, because that default was never encrypted.
                    Object value = read(key, FieldEntry.getType(fieldEntry), FieldEntry.getValue(fieldEntry));
                    // Only a newly read encrypted value needs decrypting.
                    if (value != null && value != FieldEntry.getValue(fieldEntry)
                            && FieldEntry.getGroup(fieldEntry) == GROUP_ENCRYPT && FieldEntry.getType(fieldEntry) == TYPE_String) {
                        try {
                            value = AesCipher.decrypt((String) value, StringDecryptor.decodeString(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 156));
                        } catch (Exception e) {
                            // Ignore
                            if (DnsLogger.verboseLogging) {
                                DnsLogger.error(StringDecoder.decode(new byte[]{}, 201), StringDecryptor.decodeString(new byte[]{}, 23) + FieldEntry.getField(fieldEntry).getName(), e);
                            }
                            // If decryption fails, the field keeps its current value and the loop
                            // moves on to the next key.
                            continue;
                        }
                    }
                    set(FieldEntry.getField(fieldEntry), value);
                }
                // Set only after every key has been handled, so the read happens at most once.
                mFetchDefaultValue = true;
            }
        }
        return this;
    }

    public String toSimpleString() {
        return toStringInner(true);
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    /**
     * The simple form lists field names and values only; the full form also adds each key and the
     * file name.
     */
    private String toStringInner(boolean simple) {
        StringBuilder sb = new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 14));
        if (mKeyValues != null) {
            for (Map.Entry<String, FieldEntry> entity : mKeyValues.entrySet()) {
                String key = entity.getKey();
                FieldEntry fieldEntry = entity.getValue();
                sb.append(FieldEntry.getField(fieldEntry).getName());
                if (!simple) {
                    sb.append(StringDecryptor.decodeString(new byte[]{}, 44));
                    sb.append(key);
                }
                sb.append(StringDecoder.decode(new byte[]{}, 22));
                // Values are read live from the fields, so the text shows unsaved changes too.
                Object o = get(FieldEntry.getField(fieldEntry));
                if (o instanceof Set) {
                    sb.append(o.toString());
                } else {
                    sb.append(o);
                }
                sb.append(StringDecoder.decode(new byte[]{}, 190));
            }
        }
        sb.append(StringDecoder.decode(new byte[]{}, 186));
        if (!simple) {
            sb.append(StringDecoder.decode(new byte[]{}, 45));
            sb.append(mFileName);
            sb.append(StringDecryptor.decodeString(new byte[]{}, 12));
        }
        return sb.toString();
    }

    /**
     * Write the fields of the given group into an editor.
     */
    private SharedPreferences.Editor update(int group) {
        // Returns null when readAll has never scanned the fields, and callers treat that as
        // nothing to write.
        if (mKeyValues != null) {
            SharedPreferences.Editor editor = mPreference.edit();
            for (Map.Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                FieldEntry fieldEntry = entry.getValue();
                // Example: with GROUP_ENCRYPT, only encrypted-group fields are put in the editor,
                // and stored keys of other groups stay as they are.
                if (group != GROUP_ALL) {
                    if (FieldEntry.getGroup(fieldEntry) != group) {
                        // Filter out the other group
                        continue;
                    }
                }

                final Object value = get(FieldEntry.getField(fieldEntry));
                if (value != null && FieldEntry.getGroup(fieldEntry) == GROUP_ENCRYPT && FieldEntry.getType(fieldEntry) == TYPE_String) {
                    // An empty encrypted string is skipped rather than written, so any value
                    // already stored under the key stays unchanged.
                    if (TextUtils.isEmpty((String) value)) {
                        // Not have value.
                        continue;
                    }
                    try {
                        String safe = AesCipher.encrypt((String) value, StringDecoder.decode(new byte[]{}, 123), StringDecryptor.decodeString(new byte[]{}, 216));
                        write(editor, key, FieldEntry.getType(fieldEntry), safe);
                        // The continue keeps the plain value from also being written below.
                        continue;
                    } catch (Exception e) {
                        // Ignore
                        if (DnsLogger.verboseLogging) {
                            DnsLogger.error(StringDecoder.decode(new byte[]{}, 207), StringDecryptor.decodeString(new byte[]{}, 80) + FieldEntry.getField(fieldEntry).getName(), e);
                        }
                        // If encryption fails, the field is left out of this write and the stored
                        // value stays unchanged.
                        continue;
                    }
                }
                write(editor, key, FieldEntry.getType(fieldEntry), value);
            }
            return editor;
        }
        return null;
    }

    /**
     * Get the entry name from the PrefEntry annotation if present.
     */
    private String getEntryName() {
        // Walks from the runtime class up to, but not including, PreferenceStore. The first
        // annotated class wins, so a subclass overrides its parent. Returns an empty string when
        // none is annotated.
        Class<?> clazz = this.getClass();
        do {
            if (clazz.isAnnotationPresent(PrefEntry.class)) {
                PrefEntry prefEntry = clazz.getAnnotation(PrefEntry.class);
                if (prefEntry != null) {
                    return prefEntry.value();
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != PreferenceStore.class);

        return "";
    }

    /**
     * Initialize the field from PrefField annotations.
     *
     * @return Map for key: field.
     */
    private Map<String, FieldEntry> initKeyParams() {
        // Uses the same walk as getEntryName, collecting PrefField fields from every class in the
        // chain. Fields with an empty key are ignored. A key used twice anywhere in the chain
        // throws, as does an unsupported field type.
        Class<?> clazz = this.getClass();
        Map<String, FieldEntry> result = new HashMap<>();
        Field[] fields;
        do {
            // Read the fields declared by this class.
            fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrefField.class)) {
                    PrefField prefField = field.getAnnotation(PrefField.class);
                    String key = prefField.value();
                    int group = prefField.group();
                    if (!TextUtils.isEmpty(key)) {
                        if (result.containsKey(key)) {
                            // Multiple definitions of key
                            throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, 77) + key + StringDecryptor.decodeString(new byte[]{}, 50));
                        }
                        final int type = getClassType(field.getType());

                        // The field's value at scan time becomes the default that read falls back
                        // to when the key is not stored.
                        result.put(key, new FieldEntry(group, field, type, get(field)));
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != PreferenceStore.class);
        return result;
    }

    /**
     * Any reflection failure, including a value of the wrong type for the field, is swallowed and
     * leaves the field unchanged.
     */
    private void set(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (Throwable e) {
            // Ignore
        }
    }

    /**
     * Read the field value via reflection.
     *
     * @param field field.
     * @return Property value.
     */
    private Object get(Field field) {
        // Returns null when the field cannot be read.
        try {
            field.setAccessible(true);
            return field.get(this);
        } catch (Throwable e) {
            // Ignore
        }
        return null;
    }

    /**
     * Get set type and whether it is supported
     */
    private int getClassType(Class<?> clazz) {
        // Only exact declared types match. For example, a field declared as Integer or HashSet
        // throws, and a string set must be declared as Set.
        int type;
        if (clazz == String.class) {
            type = TYPE_String;
        } else if (clazz == boolean.class) {
            type = TYPE_boolean;
        } else if (clazz == short.class) {
            type = TYPE_short;
        } else if (clazz == int.class) {
            type = TYPE_int;
        } else if (clazz == long.class) {
            type = TYPE_long;
        } else if (clazz == float.class) {
            type = TYPE_float;
        } else if (clazz == Set.class) {
            type = TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, 31) + clazz.getName());
        }

        return type;
    }

    private Object read(String key, int type, Object defValue) {
        switch (type) {
            case TYPE_String:
                return mPreference.getString(key, (String) defValue);
            case TYPE_boolean:
                return mPreference.getBoolean(key, (Boolean) defValue);
            case TYPE_short:
                // Shorts are stored as ints by write; the cast narrows the stored int back to a
                // short.
                return (short) mPreference.getInt(key, (Short) defValue);
            case TYPE_int:
                // getInt throws ClassCastException when the key holds a long. The fallback then
                // returns the long, using the default widened to long, or 0 if the default is
                // neither Integer nor Long.
                try {
                    return mPreference.getInt(key, (int) defValue);
                } catch (ClassCastException e) {
                    // Read int but write long, try to read whether it exists.
                    if (DnsLogger.verboseLogging) {
                        String errorMsg = StringDecryptor.decodeString(new byte[]{}, 179) + key + StringDecryptor.decodeString(new byte[]{}, 154) + type;
                        DnsLogger.warn(StringDecoder.decode(new byte[]{}, 238),
                                errorMsg, e);
                    }
                    long def;
                    if (defValue instanceof Integer) {
                        def = (long) ((Integer) defValue);
                    } else if (defValue instanceof Long) {
                        def = (long) defValue;
                    } else {
                        def = 0;
                    }
                    return mPreference.getLong(key, def);
                }

            case TYPE_long:
                // Mirror of the int case: if the key holds an int, the fallback returns it as an
                // int, using the default narrowed with intValue.
                try {
                    return mPreference.getLong(key, (long) defValue);
                } catch (ClassCastException e) {
                    // Read long but write int, try to read whether it exists.
                    if (DnsLogger.verboseLogging) {
                        String errorMsg = StringDecryptor.decodeString(new byte[]{}, 102) + key + StringDecryptor.decodeString(new byte[]{}, 215) + type;
                        DnsLogger.warn(StringDecryptor.decodeString(new byte[]{}, 75),
                                errorMsg, e);
                    }
                    int def;
                    if (defValue instanceof Long) {
                        def = ((Long) defValue).intValue();
                    } else if (defValue instanceof Integer) {
                        def = (int) defValue;
                    } else {
                        def = 0;
                    }
                    return mPreference.getInt(key, def);
                }

            case TYPE_float:
                // Float defaults are unboxed, so the field must hold a non-null value at scan
                // time.
                return mPreference.getFloat(key, (float) defValue);
            case TYPE_StringSet:
                return mPreference.getStringSet(key, (Set<String>) defValue);
            case TYPE_Un_know:
            default:
                return null;
        }
    }

    /**
     * Each type is written with the putter matching its getter in read. Shorts go through putInt,
     * and unknown types write nothing.
     */
    private void write(SharedPreferences.Editor editor, String key, int type, Object value) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) value);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_short:
                editor.putInt(key, (Short) value);
                break;
            case TYPE_int:
                editor.putInt(key, (Integer) value);
                break;
            case TYPE_long:
                editor.putLong(key, (Long) value);
                break;
            case TYPE_float:
                editor.putFloat(key, (Float) value);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) value);
                break;
            case TYPE_Un_know:
            default:
                break;
        }
    }

    /**
     * Holds the scan result for one field. Group, type and field are fixed; value is the default
     * passed to read and is replaced only when readAll is called with forceUpdate.
     */
    public static class FieldEntry {
        private final int group;
        private final int type;
        private final Field field;
        private Object value;

        private FieldEntry(int group, Field field, int type, Object value) {
            this.group = group;
            this.field = field;
            this.type = type;
            this.value = value;
        }

        /**
         * Static accessors let the enclosing class read an entry's parts without instance methods.
         */
        public static Object getValue(FieldEntry entry) {
            return entry.value;
        }

        public static Field getField(FieldEntry entry) {
            return entry.field;
        }

        public static int getType(FieldEntry entry) {
            return entry.type;
        }

        public static int getGroup(FieldEntry entry) {
            return entry.group;
        }

        public static Object setValue(FieldEntry entry, Object value) {
            return entry.value = value;
        }

    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefEntry {
        /**
         * Prefix used to build the preferences file name. getEntryName looks for it on the
         * subclass and its superclasses.
         */
        String value() default "";
    }

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefField {
        /**
         * Preference key for the field; the default empty key makes initKeyParams ignore the
         * field.
         */
        String value() default "";

        /**
         * Selects plain or encrypted storage and lets apply or commit write one group alone.
         */
        int group() default GROUP_PRIORITY;
    }
}
