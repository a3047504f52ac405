/*
 * Mutable record of one ad entry. It holds a url, id, timestamp, type, status and sequence number,
 * plus metadata that is set after construction. applyParams substitutes the non-empty values of a
 * map into a string through ParamManager. extractCode reads a short code out of url and caches it
 * in code, and toString later prints that cached value. Most accessors just read or write one
 * field. getId and getLevel return sequence and status.
 */
package com.vivo.mobilead.data;

import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ParamManager;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

public class AdRecord {
    private String adId;
    private String channel;
    private String code;
    private String description;
    /**
     * Records start enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;
    private AdEventType eventType;
    private int errorCode = 0;
    private String landingUrl;
    private String mPackageName;
    private int position;
    private int retryCount;
    private long sequence;
    private int status;
    private String tag;
    private long timestamp;
    private String title;
    private int type;
    private String url;
    private int modelType;
    private String content;
    private String gto;
    private int contentType;
    private int readFlag;
    private String md5;

    /**
     * This constructor fills in defaults: the timestamp is the current time, type is 1, status is
     * 0, and sequence is -1. getId therefore returns -1 until setId is called.
     */
    public AdRecord(String url, String adId) {
        this.url = url;
        this.adId = adId;
        this.timestamp = System.currentTimeMillis();
        this.type = 1;
        this.status = 0;
        this.sequence = -1;
    }

    /**
     * Every core field is taken from the arguments as given; no defaults are applied.
     */
    public AdRecord(String url, String adId, long timestamp, int type, int status, long sequence) {
        this.url = url;
        this.adId = adId;
        this.timestamp = timestamp;
        this.type = type;
        this.status = status;
        this.sequence = sequence;
    }

    public static String applyParams(String str, Map<String, String> map) {
        // A null map returns the input unchanged. Entries whose value is null or empty are
        // skipped. The rest are applied one after another in keySet order, so each substitution
        // works on the result of the one before.
        if (map == null) {
            return str;
        }
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                str = ParamManager.applyParam(str, key, value);
            }
        }
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 30) + str);
        return str;
    }

    public String extractCode() {
        int indexOf;
        // The code is extracted only when url is non-empty and contains the decoded marker.
        // Otherwise the previously cached code is returned, which is null if it was never set.
        if (!TextUtils.isEmpty(this.url) && this.url.contains(StringDecoder.decode(new byte[]{}, 2))) {
            // Take up to three characters following the marker
            indexOf = this.url.indexOf(StringDecoder.decode(new byte[]{}, 142)) + 6;
            // The end index is three past the start, and the start is 6 past the found marker
            // position. Example: with a url of length 10 and a start of 5, i is 8, which is not
            // above 9, so substring(5, 8) gives three characters. With a start of 8, i is 11, so
            // the code is taken from 8 to the end and is two characters long.
            int i = indexOf + 3;
            if (i > this.url.length() - 1) {
                this.code = this.url.substring(indexOf);
            } else {
                this.code = this.url.substring(indexOf, i);
            }
            // The extracted value has already been stored in this.code, so later calls and
            // toString see it.
            LogUtil.debug(StringDecryptor.decodeString(new byte[]{}, 171), StringDecryptor.decodeString(new byte[]{}, 115) + this.code);
        }
        return this.code;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public AdEventType getEventType() {
        return this.eventType;
    }

    public int getPosition() {
        return this.position;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * This returns sequence, not adId.
     */
    public long getId() {
        return this.sequence;
    }

    /**
     * Level is the status field, which setStatus writes.
     */
    public int getLevel() {
        return this.status;
    }

    public String getTag() {
        return this.tag;
    }

    public long getAdTime() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEventType(AdEventType adEventType) {
        this.eventType = adEventType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(long sequence) {
        this.sequence = sequence;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setLandingUrl(String str) {
        this.landingUrl = str;
    }

    public void setPackageName(String str) {
        this.mPackageName = str;
    }

    public String getDescription() {
        // Null and empty descriptions both come back as "", so callers never get null here.
        return TextUtils.isEmpty(this.description) ? "" : this.description;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getUrl() {
        return this.url;
    }

    public int getModelType() {
        return this.modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getContent() {
        return this.content;
    }

    public String getGto() {
        return this.gto;
    }

    public void setGto(String gto) {
        this.gto = gto;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getReadFlag() {
        return this.readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // This concatenates decoded labels with most fields. code appears as last cached by
        // extractCode, and is null if that method never ran.
        return StringDecoder.decode(new byte[]{}, 189) + this.sequence + StringDecoder.decode(new byte[]{}, 143) + this.url + StringDecoder.decode(new byte[]{}, 51) + this.timestamp + StringDecryptor.decodeString(new byte[]{}, 143) + this.type + StringDecoder.decode(new byte[]{}, 253) + this.status + StringDecryptor.decodeString(new byte[]{}, 131) + this.adId + StringDecoder.decode(new byte[]{}, 37) + this.title + StringDecryptor.decodeString(new byte[]{}, 151) + this.mPackageName + StringDecoder.decode(new byte[]{}, 57) + this.tag + StringDecoder.decode(new byte[]{}, 30) + this.retryCount + StringDecoder.decode(new byte[]{}, 59) + this.errorCode + StringDecryptor.decodeString(new byte[]{}, 57) + this.code + StringDecryptor.decodeString(new byte[]{}, 201) + this.description + StringDecoder.decode(new byte[]{}, 151);
    }
}
