/*
 * Holds one request's parameters and converts them to and from a String map. fromMap builds an
 * instance by reading the enabled flag and extInfo itself and then passing the same map to
 * parseParams for the remaining keys. toMap does the reverse: it writes enabled and extInfo, then
 * calls fillParams to add the rest. linkedId, packageName, extra and sourceId are not declared
 * here. isValid, getIdentifier and toString read them.
 */
package com.vivo.sdkplugin.plugindata;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class RequestParams extends MessageInfo {

    /**
     * Public and false by default. fromMap only overrides it when the map holds a non-empty value
     * for the flag.
     */
    public boolean enabled = false;
    private String extInfo;
    // The logged-in account this record stands for (kept with the registration).
    private String openId;
    private String userName;
    private String token;
    private String accessToken;
    private String sessionKey;
    private String appKey;
    private String alias;
    private String secondExtra;

    public static RequestParams fromMap(Map<String, String> paramsMap) {
        // A null or empty map logs an error and returns null instead of an empty instance, so
        // callers must check the result.
        if (paramsMap == null || paramsMap.size() <= 0) {
            LOG.e(StringDecryptor.decodeString(new byte[]{-23, -7, -70, -57, -76, -63, 49, -74, 38, 72, -24, -108, -113, -123, -111, -78, -13, 1}, 136), StringDecryptor.decodeString(new byte[]{-53, 10, -32, 94, 20, 35, -17, 118, -118, -17, -72, 72, -15, 93}, 167));
            return null;
        }

        RequestParams requestParams = new RequestParams();

        String enabledValue = paramsMap.get(StringDecryptor.decodeString(new byte[]{-82, -38, 54, -105, -22, -50, -73, 71, 106, -25, 52, -16, -31, 112, -21, 99, 26, 82}, 130));
        if (!TextUtils.isEmpty(enabledValue)) {
            // Only the exact text "1" sets the flag to true. Any other non-empty value, such as
            // "true" or "0", sets it to false.
            requestParams.setEnabled(String.valueOf(1).equals(enabledValue));
        }

        String extInfoValue = paramsMap.get(StringDecoder.decode(new byte[]{-41, -67, 30, -64, 19, 0, 23, 88, -24, 121, -46, 78, -44, 1}, 12));
        if (!TextUtils.isEmpty(extInfoValue)) {
            requestParams.setExtInfo(extInfoValue);
        }

        // Runs after the two local keys so that parseParams fills the remaining fields of the same
        // instance.
        parseParams(paramsMap, requestParams);

        return requestParams;
    }

    public boolean isValid() {
        // An empty or null linkedId makes the record invalid, even when packageName is set and
        // getIdentifier would still return something.
        return !TextUtils.isEmpty(linkedId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The flag is written as "1" or "0", which fits the fromMap rule that treats only "1" as
        // true.
        String enabledValue = String.valueOf(enabled ? 1 : 0);
        // The enabled entry is written every time, even when it is false.
        map.put(StringDecoder.decode(new byte[]{-85, 24, 36, -11, 64, 1, 27, -72, -96, -30, 75, -18, -35, 37}, 216), enabledValue);

        // A null or empty extInfo is left out of the map. Reading that map with fromMap then
        // leaves extInfo null.
        if (!TextUtils.isEmpty(extInfo)) {
            String extInfoValue = extInfo;
            map.put(StringDecoder.decode(new byte[]{36, 93, 40, -57, 65, -113, 50, -85, 75, -15, 104, 38, -6, 46}, 60), extInfoValue);
        }

        // fillParams runs last, so it adds its keys after the two local entries in the same map.
        fillParams(map);

        return map;
    }

    public String getIdentifier() {
        // Falls back to packageName when linkedId is empty. For example, linkedId "" with
        // packageName "a.b" returns "a.b".
        return TextUtils.isEmpty(linkedId) ? packageName : linkedId;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSecondExtra(String secondExtra) {
        this.secondExtra = secondExtra;
    }

    @Override
    public String toString() {
        // Lists the field values only when LOG.DEBUG is on. Otherwise it returns the superclass
        // text.
        if (LOG.DEBUG) {
            return StringDecoder.decode(new byte[]{-5, 74, -75, 9, 38, 124, 41, -58, 2, -111, -79, -72, -67, -45, 35, -4, -13, -77, -58, 37, -28, -88, 55, 99, -125, 36, -44, 38, 107, 11}, 251)
                    + packageName
                    + StringDecoder.decode(new byte[]{74, -22, 101, -18, -118, -52, 11, -8, 59, -14, 117, (byte) -129, 102, -96, -126}, 33)
                    + linkedId
                    + StringDecoder.decode(new byte[]{42, 85, -6, 120, 74, -36, -90, 117, 25, 34, 2, 69, -87, -65, -99, -39, -33, 23, 51, -49, -51, 122, -122, -106, -97, -72, -54, 38, -112, -48, -72}, 91)
                    + extra
                    + StringDecoder.decode(new byte[]{-107, 34, 5, -116, 41, -63, -9, -23}, 243)
                    + enabled
                    + StringDecoder.decode(new byte[]{-64, 110, -109, -22, 45, -6, -123, 48, -115, 35, -90, 37, 98, -7}, 85)
                    + sourceId
                    + StringDecryptor.decodeString(new byte[]{-56, 75, 89, 73, 7, -67, 68, 112, -88, -32, 92, -63, -36, -70, 79, -26, -41, 45}, 169);
        }
        return super.toString();
    }

}
