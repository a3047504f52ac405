/*
 * Holds the metadata of one module and converts it to and from a flat JSON object with one key per
 * field. toJson and fromJson catch every exception and return an empty string or null instead, so
 * callers must check for those values rather than catch errors. compareTo orders instances by
 * versionCode alone, and toString wraps the JSON form between two decoded fragments.
 */
package com.vivo.unionsdk.module.model;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import org.json.JSONObject;

public class ModuleInfo implements Comparable<ModuleInfo> {
    public String packageName;      // 包名
    public int versionCode;         // 版本号
    public int fileSize;            // 文件大小
    public String md5;              // MD5
    public String moduleName;       // 模块名称
    public int priority;            // 优先级
    public boolean forceUpdate;     // 是否强制更新

    /**
     * 转json字符串
     */
    public static String toJson(ModuleInfo info) {
        // Any failure, including a null info that throws on the first field read, ends in the
        // catch and yields an empty string.
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decode(new byte[]{}, 183), info.packageName);
            obj.put(StringDecoder.decode(new byte[]{}, 168), info.versionCode);
            obj.put(StringDecoder.decode(new byte[]{}, 209), info.fileSize);
            obj.put(StringDecoder.decode(new byte[]{}, 194), info.md5);
            obj.put(StringDecoder.decode(new byte[]{}, 59), info.moduleName);
            obj.put(StringDecryptor.decode(new byte[]{}, 200), info.priority);
            obj.put(StringDecryptor.decode(new byte[]{}, 233), info.forceUpdate);
            return obj.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int compareTo(ModuleInfo moduleInfo) {
        // A null argument counts as smaller, so any instance sorts after null.
        if (moduleInfo == null) {
            return 1;
        }
        // The sign of the difference gives the order: 5 against 3 returns 2, so this instance
        // sorts after the other. The other fields are ignored, so two modules with equal
        // versionCode compare as 0.
        return versionCode - moduleInfo.versionCode;
    }

    @Override
    public String toString() {
        return StringDecryptor.decode(new byte[]{}, 32) + toJson(this) + StringDecryptor.decode(new byte[]{}, 143);
    }

    /**
     * 从json字符串解析
     */
    public static ModuleInfo fromJson(String json) {
        // Each getter throws when its key is absent or cannot be converted, so one missing field
        // discards the whole object and null is returned instead of a partly filled instance.
        try {
            ModuleInfo info = new ModuleInfo();
            JSONObject obj = new JSONObject(json);
            info.packageName = obj.getString(StringDecryptor.decode(new byte[]{}, 220));
            info.versionCode = obj.getInt(StringDecoder.decode(new byte[]{}, 237));
            info.fileSize = obj.getInt(StringDecoder.decode(new byte[]{}, 163));
            info.md5 = obj.getString(StringDecoder.decode(new byte[]{}, 133));
            info.moduleName = obj.getString(StringDecoder.decode(new byte[]{}, 240));
            info.priority = obj.getInt(StringDecoder.decode(new byte[]{}, 131));
            info.forceUpdate = obj.getBoolean(StringDecoder.decode(new byte[]{}, 197));
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
