/*
 * Typed settings that PreferenceStore persists under the httpdns_config entry: each @PrefField
 * maps a field to a preference key, and account, secret and token go in the encrypted group. Most
 * setters return the object for chaining, while the list setters and setUpdateTime return void.
 * Getters turn stored strings back into arrays, lists or strings, and give empty results or null
 * on blank or unparsable text. Apart from the stored fields, a volatile flag tracks the current
 * server load: resetLoadState clears it, success sets it, and shouldShiftServer reads it.
 */
package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.cache.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP DNS configuration sent by the configuration server, kept in shared preferences.
 * Lists of IPs are stored comma-separated; the white list, the domain lists and the fallback IPs
 * as the JSON arrays the server sent.
 */
@PreferenceStore.PrefEntry("httpdns_config")
public class Config extends PreferenceStore {
    /**
     * Strings start empty rather than null, so split and the JSON getters see an empty value
     * instead of null.
     */
    @PrefField("data_version")
    private String dataVersion = "";
    @PrefField("delay_time")
    private int delayTime;
    @PrefField("expire_time")
    private int expireTime;
    @PrefField("provider")
    private int provider;
    @PrefField("strategy")
    private int strategy;
    @PrefField("cache_time")
    private int cacheTime;
    @PrefField("scheme")
    private int scheme;
    @PrefField("forbiden")
    private int forbiden;
    @PrefField("error_ips")
    private String errorIpsStr = "";
    @PrefField("monitor_switch")
    private boolean monitorSwitch;
    @PrefField("pre_parse_switch")
    private boolean preParseSwitch;
    @PrefField("ip_guaranteed_enable")
    private boolean ipGuaranteedEnable;
    @PrefField("allow_http_only")
    private boolean allowHttpOnly;
    @PrefField("sample_ratio")
    private String sampleRatio = "";
    @PrefField("back_domains")
    private String backDomains = "";
    @PrefField("white_list")
    private String whiteList = "";
    @PrefField("pre_parse_domains")
    private String preParseDomains = "";
    @PrefField("guaranteed_domain_ips")
    private String guaranteedDomainIps = "";
    @PrefField("http_server_ips")
    private String httpServerIps = "";
    @PrefField("https_server_ips")
    private String httpsServerIps = "";
    /**
     * These three are kept in the encrypted group, apart from the plain fields.
     */
    @PrefField(value = "account_id", group = GROUP_ENCRYPT)
    private String accountId = "";
    @PrefField(value = "secret", group = GROUP_ENCRYPT)
    private String secret = "";
    @PrefField(value = "token", group = GROUP_ENCRYPT)
    private String token = "";
    /**
     * Milliseconds, while expireTime is in seconds: an expire time of 600 ends 600000 ms after
     * this value.
     */
    @PrefField("update_time")
    private long updateTime;

    /** Whether the last load from the server succeeded. */
    private volatile boolean loaded;

    public Config(Context context, String name) {
        super(context, name);
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Seconds the configuration stays valid after {@link #getUpdateTime()}. */
    public int getExpireTime() {
        return expireTime;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public int getProvider() {
        return provider;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    /** Seconds a resolved record may be served from the cache. */
    public int getCacheTime() {
        return cacheTime;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    /** Scheme 1 asks for HTTPS. */
    public boolean isHttps() {
        // Any other value, including the default 0, makes this false.
        return scheme == 1;
    }

    public Config setForbiden(int forbiden) {
        this.forbiden = forbiden;
        return this;
    }

    public boolean isForbiden() {
        // Only exactly 1 counts; any other value, the default 0 included, reads as not forbidden.
        return forbiden == 1;
    }

    public Config setErrorIpsStr(String errorIpsStr) {
        this.errorIpsStr = errorIpsStr;
        return this;
    }

    /** IPs (or regular expressions) that must never be handed out. */
    public String[] getErrorIpsOrRegexs() {
        // The stored text is split on commas with blanks dropped, as done by split below.
        return split(errorIpsStr);
    }

    public Config setMonitorSwitch(boolean monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        return this;
    }

    public boolean isMonitorSwitch() {
        return monitorSwitch;
    }

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) {
        this.ipGuaranteedEnable = ipGuaranteedEnable;
        return this;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    public void setBackDomains(String backDomains) {
        this.backDomains = backDomains;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    /** Host names or patterns resolved through HTTP DNS. */
    public List<String> getWhiteList() {
        List<String> list = new ArrayList<>();
        // Empty stored text returns a new empty list without any parsing.
        if (TextUtils.isEmpty(whiteList)) {
            return list;
        }
        try {
            // Malformed text throws here, before any element is added, so the result is an empty
            // list.
            JSONArray array = new JSONArray(whiteList);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            // a damaged list counts as empty
        }
        return list;
    }

    public void setPreParseDomains(String preParseDomains) {
        this.preParseDomains = preParseDomains;
    }

    public void setGuaranteedDomainIps(String guaranteedDomainIps) {
        this.guaranteedDomainIps = guaranteedDomainIps;
    }

    /**
     * Fallback IPs of the host, from the array of objects mapping a host to its IP list.
     */
    public String getGuaranteedIps(String host) {
        // Returns null for a blank list or host, on a parse failure, and when no object holds the
        // host.
        if (TextUtils.isEmpty(guaranteedDomainIps) || TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(guaranteedDomainIps);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item.has(host)) {
                    return item.optString(host);
                }
            }
        } catch (Exception e) {
            // a damaged list has no fallback IPs
        }
        return null;
    }

    public Config setHttpServerIps(String[] ips) {
        // Stored comma-joined, which is the form split reverses; null is stored as empty, so the
        // getter returns an empty array.
        this.httpServerIps = ips == null ? "" : TextUtils.join(",", ips);
        return this;
    }

    public String[] getHttpServerIps() {
        return split(httpServerIps);
    }

    public Config setHttpsServerIps(String[] ips) {
        // Same comma-joined form as the HTTP list, with null stored as empty.
        this.httpsServerIps = ips == null ? "" : TextUtils.join(",", ips);
        return this;
    }

    public String[] getHttpsServerIps() {
        return split(httpsServerIps);
    }

    public String getAccountId() {
        return accountId;
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    /** When the configuration was last loaded, in milliseconds. */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** Marks the load from the current server as done. */
    public void success() {
        // The flag is volatile, so a success set on one thread is seen by the thread that next
        // calls shouldShiftServer.
        loaded = true;
    }

    /** True while the load has not succeeded, so the next server should be asked. */
    public boolean shouldShiftServer() {
        // Stays true from start-up and after resetLoadState until success is called.
        return !loaded;
    }

    /**
     * Package-private, so only code in this package can start a new round of server loads.
     */
    void resetLoadState() {
        loaded = false;
    }

    /**
     * Shared by the error IP and server IP getters; blank input gives an empty array, never null.
     */
    private static String[] split(String value) {
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        List<String> items = new ArrayList<>();
        // String.split drops trailing empty strings, and the trim check drops blank ones in the
        // middle: " a,,b ," gives [a, b].
        for (String item : value.split(",")) {
            if (!TextUtils.isEmpty(item.trim())) {
                items.add(item.trim());
            }
        }
        return items.toArray(new String[0]);
    }
}
