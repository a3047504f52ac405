/*
 * Holds one message's fields and moves them to and from a string map: parseParams copies non-empty
 * map entries into an instance, and fillParams writes the non-empty fields back out. Image URLs
 * travel as one joined string, split on reading and joined on writing. When linkedId is set,
 * getResolvedContent and getResolvedType prefer values from the entry PluginRegistry holds under
 * that id.
 */
package com.vivo.sdkplugin.plugindata;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class MessageInfo {

    public String sourceId;

    public String packageName;

    /**
     * Key looked up in PluginRegistry by the resolve methods; when empty, this object's own
     * content and type are used.
     */
    public String linkedId;

    public String content;

    public String url;
    public String deepLink;
    public String type;
    public String targetToken;
    public String action;
    public String extra;

    public String icon;

    public String tag;
    /**
     * setImageUrls stores the caller's list reference as given, without copying it.
     */
    public ArrayList<String> imageUrls;

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String contet) {
        this.content = contet;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLinkedId(String linkedId) {
        this.linkedId = linkedId;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setUrl(String url) {
        // Empty input is ignored, so an earlier non-empty URL survives a later empty one.
        if (TextUtils.isEmpty(url))
            return;
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTargetToken(String targetToken) {
        this.targetToken = targetToken;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Fields are only overwritten when the map has a non-empty value for their key, so values
     * already on data stay when a key is absent; a null or empty map changes nothing, and data
     * must be non-null whenever values has entries.
     */
    public static void parseParams(Map<String, String> values, MessageInfo data) {
        if (values == null || values.size() <= 0)
            return;
        String value = values.get(StringDecoder.decode(new byte[]{}, 247));
        if (!TextUtils.isEmpty(value)) {
            data.setPackageName(value);
        }
        value = values.get(StringDecoder.decode(new byte[]{}, 34));
        if (!TextUtils.isEmpty(value)) {
            data.setLinkedId(value);
        }
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 54));
        if (!TextUtils.isEmpty(value)) {
            data.setTargetToken(value);
        }
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 206));
        if (!TextUtils.isEmpty(value)) {
            data.setExtra(value);
        }
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 26));
        if (!TextUtils.isEmpty(value)) {
            data.setContent(value);
        }
        value = values.get(StringDecoder.decode(new byte[]{}, 8));
        if (!TextUtils.isEmpty(value)) {
            data.setUrl(value);
        }
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 10));
        if (!TextUtils.isEmpty(value)) {
            data.setType(value);
        }
        value = values.get(StringDecoder.decode(new byte[]{}, 117));
        if (!TextUtils.isEmpty(value)) {
            data.setAction(value);
        }
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 16));
        if (!TextUtils.isEmpty(value)) {
            data.setSourceId(value);
        }
        value = values.get(StringDecoder.decode(new byte[]{}, 255));
        if (!TextUtils.isEmpty(value)) {
            data.setDeepLink(value);
        }
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 217));
        if (!TextUtils.isEmpty(value)) {
            data.setTag(value);
        }
        // The image list is set only when splitting yields at least one non-empty item; otherwise
        // any earlier list is kept.
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 122));
        if (!TextUtils.isEmpty(value)) {
            ArrayList<String> list = splitList(value);
            if (list != null && list.size() > 0) {
                data.setImageUrls(list);
            }
        }
        value = values.get(StringDecryptor.decodeString(new byte[]{}, 200));
        if (!TextUtils.isEmpty(value)) {
            data.setIcon(value);
        }
    }

    /**
     * Adds entries only for non-empty fields and never removes keys, so entries already in values
     * are left in place; values must be non-null.
     */
    public void fillParams(Map<String, String> values) {
        String value;
        if (!TextUtils.isEmpty(packageName)) {
            value = packageName;
            values.put(StringDecryptor.decodeString(new byte[]{}, 141), value);
        }
        if (!TextUtils.isEmpty(linkedId)) {
            value = linkedId;
            values.put(StringDecoder.decode(new byte[]{}, 6), value);
        }
        if (!TextUtils.isEmpty(targetToken)) {
            value = targetToken;
            values.put(StringDecoder.decode(new byte[]{}, 238), value);
        }
        if (!TextUtils.isEmpty(extra)) {
            value = extra;
            values.put(StringDecryptor.decodeString(new byte[]{}, 4), value);
        }
        if (!TextUtils.isEmpty(content)) {
            value = content;
            values.put(StringDecoder.decode(new byte[]{}, 111), value);
        }
        if (!TextUtils.isEmpty(url)) {
            value = url;
            values.put(StringDecoder.decode(new byte[]{}, 19), value);
        }
        if (!TextUtils.isEmpty(type)) {
            value = type;
            values.put(StringDecryptor.decodeString(new byte[]{}, 254), value);
        }
        if (!TextUtils.isEmpty(action)) {
            value = action;
            values.put(StringDecoder.decode(new byte[]{}, 240), value);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            value = sourceId;
            values.put(StringDecryptor.decodeString(new byte[]{}, 112), value);
        }
        if (!TextUtils.isEmpty(deepLink)) {
            value = deepLink;
            values.put(StringDecoder.decode(new byte[]{}, 114), value);
        }
        if (!TextUtils.isEmpty(tag)) {
            value = tag;
            values.put(StringDecryptor.decodeString(new byte[]{}, 133), value);
        }
        // joinList returns null for a missing or empty list and an empty string when every item is
        // empty, and isEmpty skips both.
        value = joinList(imageUrls);
        if (!TextUtils.isEmpty(value)) {
            values.put(StringDecoder.decode(new byte[]{}, 229), value);
        }
        if (!TextUtils.isEmpty(icon)) {
            value = icon;
            values.put(StringDecryptor.decodeString(new byte[]{}, 159), value);
        }
    }

    /**
     * Appends the separator after every non-empty item, so the result ends with it; for items a
     * and b the output is a, separator, b, separator.
     */
    private static String joinList(ArrayList<String> list) {
        if (list == null || list.size() <= 0)
            return null;
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            if (TextUtils.isEmpty(str))
                continue;
            sb.append(str).append(StringDecryptor.decodeString(new byte[]{}, 120));
        }
        return sb.toString();
    }

    /**
     * Drops empty tokens, so trailing or doubled separators add no items; returns null only for
     * empty input, otherwise a possibly empty list.
     */
    private static ArrayList<String> splitList(String str) {
        if (TextUtils.isEmpty(str))
            return null;
        ArrayList<String> list = new ArrayList<>();
        String[] split = str.split(StringDecryptor.decodeString(new byte[]{}, 55));
        if (split != null && split.length > 0) {
            for (String st : split) {
                if (TextUtils.isEmpty(st))
                    continue;
                list.add(st);
            }
        }
        return list;
    }

    /**
     * Returns the registered entry's content only when it is non-empty; a missing entry or empty
     * content falls back to this object's content.
     */
    public String getResolvedContent() {
        if (!TextUtils.isEmpty(linkedId)) {
            MessageInfo real = PluginRegistry.getInstance().getRegistration(linkedId);
            if (real != null) {
                String linkedContent = real.getContent();
                if (!TextUtils.isEmpty(linkedContent))
                    return linkedContent;
            }
        }
        return content;
    }

    public String getLinkedId() {
        return linkedId;
    }

    /**
     * Unlike getResolvedContent, a found entry always wins: its own getResolvedType follows its
     * linkedId in turn, and its type is returned even when empty, so resolution walks the chain to
     * the first entry with no registered link.
     */
    public String getResolvedType() {
        if (!TextUtils.isEmpty(linkedId)) {
            MessageInfo real = PluginRegistry.getInstance().getRegistration(linkedId);
            if (real != null) {
                return real.getResolvedType();
            }
        }
        return type;
    }
}
