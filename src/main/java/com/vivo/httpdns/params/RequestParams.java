/*
 * Builds the query parameters for an HTTP DNS request from two sources: a device and app snapshot
 * that DeviceInfo collects once, and per-request credentials picked by the configured provider
 * number. The constructor builds DeviceInfo. Every call to getDeviceInfo or getCommonParams then
 * copies its Param values into a new map. getRequestParams sends each request to one of four
 * builders, which add the host, an expiry time and, when a secret is set, a lowercase hash
 * signature. ParamWriter is the shared helper that drops empty keys and values before writing into
 * a map or JSONObject, and Param is the mutable key/value Entry that carries each pair.
 */
package com.vivo.httpdns.params;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.util.AppInfoUtil;
import com.vivo.httpdns.util.HostUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams implements ParamSource {

    private static final String TAG = null;
    /**
     * Collected once in the constructor and reused by every getter, so device values are not
     * re-read per request.
     */
    private final DeviceInfo deviceInfo;
    private final Config config;

    /**
     * Building DeviceInfo reads SharedPreferences and may write a new UUID, so constructing this
     * object does storage work on the calling thread.
     */
    public RequestParams(Context context, String str, Config config) {
        this.deviceInfo = new DeviceInfo(context, str);
        this.config = config;
    }

    @Override
    public String getDeviceId() {
        // Returns the deviceId Param value, which the DeviceInfo constructor fills from
        // AppInfoUtil.getVersionCode.
        return deviceInfo.deviceId.getValue();
    }

    /**
     * 获取请求中的公共参数
     */
    @Override
    public Map<String, String> getCommonParams() {
        // Starts from a fresh getDeviceInfo map, so pairs added here never reach DeviceInfo
        // itself. putParam skips any pair whose key or value is empty, so a null or empty data
        // version leaves that key out.
        Map<String, String> deviceInfoMap = getDeviceInfo();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.putParam(deviceInfoMap, StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 184));
        String dataVersion = config.getDataVersion();
        paramWriter.putParam(deviceInfoMap, StringDecryptor.decodeString(new byte[]{}, 167), dataVersion);
        String uuid = getUuid();
        paramWriter.putParam(deviceInfoMap, StringDecoder.decode(new byte[]{}, 87), uuid);
        // A fixed key/value pair that is the same on every call.
        paramWriter.putParam(deviceInfoMap, StringDecoder.decode(new byte[]{}, 154), StringDecryptor.decodeString(new byte[]{}, 55));
        return deviceInfoMap;
    }

    @Override
    public String getUuid() {
        return deviceInfo.uuid.getValue();
    }

    @Override
    public String getAppKey() {
        return deviceInfo.appKey.getValue();
    }

    @Override
    public Map<String, String> getDeviceInfo() {
        // Each call builds a new HashMap. putEntryParam drops Params whose value is null or empty,
        // so carrier and channel are absent when their DeviceInfo lookups came back empty.
        Map<String, String> hashMap = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.putEntryParam(hashMap, deviceInfo.osVersion);
        paramWriter.putEntryParam(hashMap, deviceInfo.deviceId);
        paramWriter.putEntryParam(hashMap, deviceInfo.model);
        paramWriter.putEntryParam(hashMap, deviceInfo.carrier);
        paramWriter.putEntryParam(hashMap, deviceInfo.romVersion);
        paramWriter.putEntryParam(hashMap, deviceInfo.appKey);
        paramWriter.putEntryParam(hashMap, deviceInfo.sdkVersion);
        paramWriter.putEntryParam(hashMap, deviceInfo.channel);
        return hashMap;
    }

    /**
     * 获取sdk的versionCode
     */
    @Override
    public String getSdkVersion() {
        return deviceInfo.sdkVersion.getValue();
    }

    /**
     * Provider 4 scheme: adds the account id, the host and an expiry timestamp, then a signature
     * over host, secret and expiry. With no secret the map goes back unsigned rather than failing,
     * so the request carries no signature pair.
     */
    private Map<String, String> buildSignedParams(HttpRequest httpRequest) {
        HashMap<String, String> buildSignedParams = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        String accountId = config.getAccountId();
        Param requestParam = new Param(StringDecoder.decode(new byte[]{}, 137), accountId);
        paramWriter.putEntryParam(buildSignedParams, requestParam);
        String requestDomain = httpRequest.getHost();
        Param requestDomainParam = new Param(StringDecoder.decode(new byte[]{}, 121), requestDomain);
        paramWriter.putEntryParam(buildSignedParams, requestDomainParam);
        // 当前时间（秒）加两小时
        String requestId = String.valueOf(System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2));
        // Example: currentTimeMillis 1,000,000,500 gives 1,000,000 seconds (integer division drops
        // the milliseconds), and adding 7,200 sends 1,007,200.
        Param requestIdParam = new Param(StringDecryptor.decodeString(new byte[]{}, 18), requestId);
        paramWriter.putEntryParam(buildSignedParams, requestIdParam);
        String secret = config.getSecret();
        // A null or empty secret ends the build here, after host and expiry but before the
        // signature.
        if (TextUtils.isEmpty(secret)) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 121));
            }
            return buildSignedParams;
        }
        // Test-mode logging only; it does not change the returned map.
        if (DnsLogger.isTestMode) {
            DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 8) + httpRequest.getHost());
        }
        // Reuses requestId so that the signed expiry equals the one sent; reading the clock again
        // could give a value a second later. toLowerCase fixes the letter case of the hash string,
        // so the sign does not depend on the case that hashString returns.
        String requestSign = HostUtils.hashString(httpRequest.getHost() + StringDecoder.decode(new byte[]{}, 171) + config.getSecret() + StringDecoder.decode(new byte[]{}, 85) + requestId).toLowerCase();
        Param signParam = new Param(StringDecoder.decode(new byte[]{}, 187), requestSign);
        if (DnsLogger.isTestMode) {
            DnsLogger.info(StringDecoder.decode(new byte[]{}, 45), StringDecryptor.decodeString(new byte[]{}, 253) + requestSign);
        }
        paramWriter.putEntryParam(buildSignedParams, signParam);
        return buildSignedParams;
    }

    /**
     * Provider 3 scheme: host and token are added only when config.isHttps(), and the two fixed
     * pairs after them are always added. A null or empty token is dropped by putEntryParam rather
     * than sent empty. Exceptions propagate to getRequestParams, which catches them.
     */
    private Map<String, String> buildTokenParams(HttpRequest httpRequest) throws Exception {
        HashMap<String, String> buildTokenParams = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        if (config.isHttps()) {
            String requestKey = httpRequest.getHost();
            Param requestParam = new Param(StringDecryptor.decodeString(new byte[]{}, 194), requestKey);
            paramWriter.putEntryParam(buildTokenParams, requestParam);
            String token = config.getToken();
            Param requestTokenParam = new Param(StringDecoder.decode(new byte[]{}, 68), token);
            paramWriter.putEntryParam(buildTokenParams, requestTokenParam);
        }
        Param socketParam = new Param(StringDecoder.decode(new byte[]{}, 109), StringDecryptor.decodeString(new byte[]{}, 145));
        paramWriter.putEntryParam(buildTokenParams, socketParam);
        Param noneParam = new Param(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 134));
        paramWriter.putEntryParam(buildTokenParams, noneParam);
        return buildTokenParams;
    }

    @Override
    public Map<String, String> getRequestParams(HttpRequest httpRequest) {
        Map<String, String> requestParams = new HashMap<>();
        // Provider values 1 to 4 each pick a builder. Any other value returns the empty map
        // created above, never null.
        if (config.getProvider() == 3) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.info(StringDecoder.decode(new byte[]{}, 243), StringDecryptor.decodeString(new byte[]{}, 191));
            }
            try {
                requestParams = buildTokenParams(httpRequest);
            } catch (Exception e) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 57), e);
                }
            }
        } else if (config.getProvider() == 4) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 215));
            }
            requestParams = buildSignedParams(httpRequest);
        } else if (config.getProvider() == 2) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 117), StringDecryptor.decodeString(new byte[]{}, 61));
            }
            requestParams = buildLegacyParams(httpRequest);
        } else if (config.getProvider() == 1) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.info(StringDecoder.decode(new byte[]{}, 149), StringDecryptor.decodeString(new byte[]{}, 91));
            }
            requestParams = buildAccountParams(httpRequest);
        }
        return requestParams;
    }

    /**
     * Provider 2 scheme: the same steps as buildSignedParams without the account id (host, expiry,
     * then a hashString signature), returning early without a signature when the secret is empty.
     */
    private Map<String, String> buildLegacyParams(HttpRequest httpRequest) {
        HashMap<String, String> buildLegacyParams = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        String requestKey = httpRequest.getHost();
        Param requestParam = new Param(StringDecoder.decode(new byte[]{}, 30), requestKey);
        paramWriter.putEntryParam(buildLegacyParams, requestParam);
        // Same expiry rule as the other builders: whole seconds now plus 7,200.
        String requestId = String.valueOf(System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2));
        Param requestIdParam = new Param(StringDecryptor.decodeString(new byte[]{}, 29), requestId);
        paramWriter.putEntryParam(buildLegacyParams, requestIdParam);
        String secret = config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 95), StringDecryptor.decodeString(new byte[]{}, 193));
            }
            return buildLegacyParams;
        }
        if (DnsLogger.isTestMode) {
            DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 67), StringDecryptor.decodeString(new byte[]{}, 30) + httpRequest.getHost());
        }
        // The signature input joins host, secret and the expiry sent above with fixed separators,
        // then lowercases the result.
        String requestSign = HostUtils.hashString(httpRequest.getHost() + StringDecoder.decode(new byte[]{}, 225) + config.getSecret() + StringDecoder.decode(new byte[]{}, 72) + requestId).toLowerCase();
        Param signParam = new Param(StringDecoder.decode(new byte[]{}, 123), requestSign);
        if (DnsLogger.isTestMode) {
            DnsLogger.info(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 141) + requestSign);
        }
        paramWriter.putEntryParam(buildLegacyParams, signParam);
        return buildLegacyParams;
    }

    /**
     * Provider 1 scheme: request type 0 adds the account id, type 1 adds a fixed pair, and any
     * other type adds neither. The signature uses hashStringAlt instead of hashString. Unlike the
     * other builders, an empty secret does not return early, so the extra pair and appKey are
     * still added.
     */
    private Map<String, String> buildAccountParams(HttpRequest httpRequest) {
        HashMap<String, String> buildAccountParams = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        if (httpRequest.getRequestType() == 0) {
            String accountId = config.getAccountId();
            Param accountParam = new Param(StringDecoder.decode(new byte[]{}, 69), accountId);
            paramWriter.putEntryParam(buildAccountParams, accountParam);
        }
        if (httpRequest.getRequestType() == 1) {
            Param tokenParam = new Param(StringDecryptor.decodeString(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 165));
            paramWriter.putEntryParam(buildAccountParams, tokenParam);
        }
        String requestKey = httpRequest.getHost();
        Param requestParam = new Param(StringDecoder.decode(new byte[]{}, 120), requestKey);
        paramWriter.putEntryParam(buildAccountParams, requestParam);
        // Expiry in whole seconds plus two hours; the same value feeds the signature below.
        String requestId = String.valueOf(System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2));
        Param requestIdParam = new Param(StringDecoder.decode(new byte[]{}, 225), requestId);
        paramWriter.putEntryParam(buildAccountParams, requestIdParam);
        String secret = config.getSecret();
        // Missing secret: logs in verbose mode and goes on to the optional pairs, leaving the
        // request without a signature.
        if (TextUtils.isEmpty(secret)) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 31), StringDecryptor.decodeString(new byte[]{}, 69));
            }
        } else {
            if (DnsLogger.isTestMode) {
                DnsLogger.info(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 212) + httpRequest.getHost());
            }
            String requestSign = HostUtils.hashStringAlt(httpRequest.getHost() + StringDecoder.decode(new byte[]{}, 207) + config.getSecret() + StringDecoder.decode(new byte[]{}, 213) + requestId).toLowerCase();
            Param signParam = new Param(StringDecryptor.decodeString(new byte[]{}, 11), requestSign);
            if (DnsLogger.isTestMode) {
                DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 143) + requestSign);
            }
            paramWriter.putEntryParam(buildAccountParams, signParam);
        }
        // An extra fixed pair, sent only when the request has it enabled.
        if (httpRequest.isExtraParamEnabled()) {
            Param observationParam = new Param(StringDecryptor.decodeString(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 78));
            paramWriter.putEntryParam(buildAccountParams, observationParam);
        }
        // appKey is read straight from DeviceInfo and dropped if null or empty.
        Param appKeyParam = new Param(StringDecryptor.decodeString(new byte[]{}, 222), deviceInfo.appKey.getValue());
        paramWriter.putEntryParam(buildAccountParams, appKeyParam);
        return buildAccountParams;
    }

    @Override 
    public void putParam(Map<String, String> map, String str, String str2) {
        // A null map is ignored. Pairs with an empty key or value are skipped by ParamWriter.
        if (map != null) {
            new ParamWriter().putEntryParam(map, new Param(str, str2));
        }
    }

    /**
     * Mutable Map.Entry. value is a public field and can be changed without setValue. equals
     * accepts any Entry whose key and value match, whatever its class.
     */
    public static class Param implements Entry<String, String> {
        private final String key;
        public String value;

        public Param(String key, String str2) {
            this.key = key;
            this.value = str2;
        }

        @Override 
        public String getKey() {
            return this.key;
        }

        @Override 
        public String getValue() {
            return this.value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Entry) {
                Entry entry = (Entry) obj;
                // Both key and value must match, with null-aware comparison.
                if (valuesEqual(this.key, entry.getKey()) && valuesEqual(this.value, entry.getValue())) {
                    return true;
                }
            }
            return false;
        }

        private static boolean valuesEqual(Object obj, Object obj2) {
            // True for the same reference, including two nulls. False when only the first is null.
            // Otherwise it defers to equals, e.g. ("a", null) gives "a".equals(null), which is
            // false.
            return obj == obj2 ? true : obj == null ? false : obj.equals(obj2);
        }

        @Override 
        public String setValue(String str) {
            // Returns the previous value, as the Map.Entry contract requires.
            String str2 = this.value;
            this.value = str;
            return str2;
        }
    }

    /**
     * SDK 基本信息
     */
    public static final class DeviceInfo {
        /**
         * appKey is public; the other fields are private but are still read directly by
         * RequestParams, since Java lets an outer class reach a nested class's private members.
         */
        public final Param appKey;
        private final Param carrier;
        private final Param channel;
        private final Param deviceId;
        private final Param model;
        private final Param osVersion;
        private final Param romVersion;
        private final Param sdkVersion;
        private final Param uuid;

        /**
         * 根据 Context 及defaultPackageName 设置 appKey
         *
         * @param str 默认 PackageName
         */
        private DeviceInfo(Context context, String str) {
            // Each Param starts with a null value and is filled below. Any value left null is
            // later skipped by putEntryParam.
            this.appKey = new Param(StringDecryptor.decodeString(new byte[]{}, 78), null);
            this.deviceId = new Param(StringDecryptor.decodeString(new byte[]{}, 191), null);
            this.sdkVersion = new Param(StringDecryptor.decodeString(new byte[]{}, 249), null);
            this.model = new Param(StringDecryptor.decodeString(new byte[]{}, 76), null);
            this.osVersion = new Param(StringDecryptor.decodeString(new byte[]{}, 221), null);
            this.romVersion = new Param(StringDecryptor.decodeString(new byte[]{}, 136), null);
            this.carrier = new Param(StringDecoder.decode(new byte[]{}, 198), null);
            this.channel = new Param(StringDecryptor.decodeString(new byte[]{}, 97), null);
            this.uuid = new Param(StringDecoder.decode(new byte[]{}, 194), null);
            this.appKey.setValue(AppInfoUtil.getProcessNameOrPackage(context, str));
            this.deviceId.setValue(AppInfoUtil.getVersionCode(context));
            // A fixed SDK version number, whatever the device.
            this.sdkVersion.setValue(String.valueOf(1800));
            this.model.setValue(com.vivo.httpdns.util.DeviceInfo.getSerialNumber());
            // Concatenating with "" turns a null into the text "null", so osVersion and romVersion
            // are never empty and never skipped.
            this.osVersion.setValue("" + Build.VERSION.RELEASE);
            this.romVersion.setValue("" + com.vivo.httpdns.util.DeviceInfo.getDeviceModel());
            String romVersion = com.vivo.httpdns.util.DeviceInfo.getRomVersion();
            // carrier and channel are set only when their lookup returns text; otherwise they stay
            // null and are left out of every map.
            if (!TextUtils.isEmpty(romVersion)) {
                this.carrier.setValue(romVersion);
            }
            String platform = com.vivo.httpdns.util.DeviceInfo.getPlatform();
            if (!TextUtils.isEmpty(platform)) {
                this.channel.setValue(platform);
            }
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 54), 0);
            String string = sharedPreferences.getString(StringDecryptor.decodeString(new byte[]{}, 223), "");
            // A missing key returns the "" default, which counts as empty and starts generation.
            if (TextUtils.isEmpty(string)) {
                // The seed mixes a random UUID and nanoTime with the appKey, channel, romVersion
                // and deviceId values; a null channel appears as "null". nameUUIDFromBytes hashes
                // the seed's default-charset bytes into a type 3 name-based UUID.
                String uuid = UUID.nameUUIDFromBytes((UUID.randomUUID() + StringDecryptor.decodeString(new byte[]{}, 33) + System.nanoTime() + StringDecryptor.decodeString(new byte[]{}, 127) + this.appKey.value + StringDecryptor.decodeString(new byte[]{}, 10) + this.channel.value + StringDecoder.decode(new byte[]{}, 240) + this.romVersion.value + StringDecoder.decode(new byte[]{}, 8) + this.deviceId.value).getBytes()).toString();
                if (DnsLogger.verboseLogging) {
                    DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 67), StringDecryptor.decodeString(new byte[]{}, 88) + uuid);
                }
                // apply writes in the background and reports no failure. This instance uses the
                // generated value either way.
                sharedPreferences.edit().putString(StringDecryptor.decodeString(new byte[]{}, 118), uuid).apply();
                string = uuid;
            }
            this.uuid.setValue(string);
        }
    }

    /**
     * The private constructor means only RequestParams creates writers. Every method returns this,
     * so calls can be chained.
     */
    public static class ParamWriter {
        private ParamWriter() {
        }

        public ParamWriter putAll(JSONObject jSONObject, Map<String, String> map) {
            // A null map is a no-op; each entry goes through putEntry, so empty values are
            // skipped.
            if (map != null) {
                for (Entry<String, String> putEntry : map.entrySet()) {
                    putEntry(jSONObject, putEntry);
                }
            }
            return this;
        }

        public ParamWriter putEntry(JSONObject jSONObject, Entry<String, String> entry) {
            // A null entry is ignored.
            return entry != null ? putString(jSONObject, entry.getKey(), entry.getValue()) : this;
        }

        public ParamWriter putString(JSONObject jSONObject, String str, String str2) {
            // String puts skip null or empty values. putInt and putLong always write, because
            // their boxed values are never null.
            if (!TextUtils.isEmpty(str2)) {
                putValue(jSONObject, str, str2);
            }
            return this;
        }

        public ParamWriter putInt(JSONObject jSONObject, String str, int i) {
            return putValue(jSONObject, str, Integer.valueOf(i));
        }

        public ParamWriter putLong(JSONObject jSONObject, String str, long j) {
            return putValue(jSONObject, str, Long.valueOf(j));
        }

        public ParamWriter putJson(JSONObject jSONObject, String str, JSONObject jSONObject2) {
            return putValue(jSONObject, str, jSONObject2);
        }

        private ParamWriter putValue(JSONObject jSONObject, String str, Object obj) {
            // Skips an empty key or a null value. A JSONException is logged only in verbose mode
            // and is otherwise swallowed, so the caller cannot tell that a write failed.
            if (!(TextUtils.isEmpty(str) || obj == null)) {
                try {
                    jSONObject.put(str, obj);
                } catch (JSONException e) {
                    if (DnsLogger.verboseLogging) {
                        DnsLogger.debug(StringDecoder.decode(new byte[]{}, 79), StringDecryptor.decodeString(new byte[]{}, 74), e);
                    }
                }
            }
            return this;
        }

        public ParamWriter putParam(Map<String, String> map, String str, String str2) {
            // An empty prefix stores the key unchanged.
            return putPrefixedParam(map, str, str2, "");
        }

        public ParamWriter putEntryParam(Map<String, String> map, Entry<String, String> entry) {
            return putPrefixedEntry(map, entry, "");
        }

        /**
         * Copies map2 into map, skipping empty keys or values. A key already in map is
         * overwritten, since HashMap.put replaces the earlier value.
         */
        public ParamWriter putAllParams(Map<String, String> map, Map<String, String> map2) {
            if (map2 != null) {
                for (Entry<String, String> entry : map2.entrySet()) {
                    putParam(map, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public ParamWriter putPrefixedEntry(Map<String, String> map, Entry<String, String> entry, String str) {
            // A null map or entry is a no-op.
            if (!(map == null || entry == null)) {
                putPrefixedParam(map, entry.getKey(), entry.getValue(), str);
            }
            return this;
        }

        /**
         * 键和值都不为空时，以 str3 为前缀写入 map
         */
        public ParamWriter putPrefixedParam(Map<String, String> map, String str, String str2, String str3) {
            // Example: prefix "x_", key "host", value "a.b" stores "x_host" → "a.b"; an empty
            // value stores nothing. The map is not null-checked here, so direct callers must pass
            // a non-null map.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                map.put(str3 + str, str2);
            }
            return this;
        }

        /**
         * params转json
         */
        public JSONObject toJson(Map<String, String> params) {
            // A null input gives null, not an empty JSONObject.
            if (params == null) {
                return null;
            }
            JSONObject jSONObject = new JSONObject();
            for (Entry<String, String> entry : params.entrySet()) {
                String str = entry.getKey();
                String str2 = entry.getValue();
                // A null value is replaced with a fixed default string, so the key still appears
                // in the JSON.
                if (str2 == null) {
                    str2 = StringDecoder.decode(new byte[]{}, 114);
                }
                try {
                    // A failed put is logged in verbose mode and only that entry is lost; the loop
                    // carries on with the rest.
                    jSONObject.put(str, str2);
                } catch (JSONException e) {
                    if (DnsLogger.verboseLogging) {
                        DnsLogger.warn(StringDecryptor.decodeString(new byte[]{}, 239), StringDecryptor.decodeString(new byte[]{}, 107) + str, e);
                    }
                }
            }
            return jSONObject;
        }
    }

}
