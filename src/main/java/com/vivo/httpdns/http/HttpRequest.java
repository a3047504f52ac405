package com.vivo.httpdns.http;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.resolver.NetworkType;
import com.vivo.httpdns.util.HostUtils;
import com.vivo.httpdns.util.RequestChecks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A request of the SDK: the host it is about, the servers it may be sent to (tried in turn),
 * the lookup types it may use and its retry budget.
 */
public class HttpRequest {
    private static final int MAX_RETRIES = 2;

    private final String host;
    private final String[] servers;
    private final Config config;
    private final ParamSource paramSource;
    private final int requestType;
    private final Map<String, String> headers = new HashMap<>();
    private int serverIndex;
    private int retryCount;
    private boolean typeRestricted;
    private int requestFlags;
    private int remainingTypes;
    private int flags;
    private boolean notWhiteListed;
    private boolean httpOnly;
    private boolean responded;

    /**
     * @param servers server addresses: a host or IP, or a whole base URL
     * @param requestType 0 for a host lookup, 1 for a configuration request
     */
    public HttpRequest(String host, String[] servers, Config config, ParamSource paramSource, int requestType) {
        this.host = host;
        this.servers = servers == null ? new String[0] : servers;
        this.config = config;
        this.paramSource = paramSource;
        this.requestType = requestType;
    }

    public String getHost() {
        return host;
    }

    public NetworkType getNetworkType() {
        return NetworkType.DEFAULT;
    }

    public String getCacheKey() {
        return HostUtils.buildHostKey(host, getNetworkType());
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Whether the lookups are limited to the types given to {@link #setRequestFlags(int)}.
     */
    public boolean isTypeRestricted() {
        return typeRestricted;
    }

    public void setRequestFlags(int requestFlags) {
        this.typeRestricted = true;
        this.requestFlags = requestFlags;
        this.remainingTypes = requestFlags;
    }

    public boolean allowsType(int type) {
        return (remainingTypes & type) != 0;
    }

    /**
     * Uses up the lookup type for the current attempt.
     */
    public void consumeType(int type) {
        remainingTypes &= ~type;
    }

    /**
     * Record states a cached answer may have to serve this request.
     */
    public int getStateMask() {
        return typeRestricted ? requestFlags : 0xe;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Lookup types (2, 4) that already answered the cached record of this host.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * True while an allowed lookup type has not answered for this host yet.
     */
    public boolean isRequestAllowed() {
        return (getStateMask() & ~flags & 0x6) != 0;
    }

    public boolean hasNextHost() {
        return serverIndex + 1 < servers.length;
    }

    /**
     * Moves on to the next server; the new attempt may use every allowed type again.
     */
    public void moveToNextHost() {
        serverIndex++;
        remainingTypes = requestFlags;
    }

    /**
     * Moves on to the next server when there is one.
     */
    public boolean hasNextServer() {
        if (!hasNextHost()) {
            return false;
        }
        moveToNextHost();
        return true;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Takes one retry from the budget when some is left.
     */
    public boolean canRetry() {
        if (retryCount >= MAX_RETRIES) {
            return false;
        }
        retryCount++;
        remainingTypes = requestFlags;
        return true;
    }

    public void setNotWhiteListed(boolean notWhiteListed) {
        this.notWhiteListed = notWhiteListed;
    }

    public boolean isNotWhiteListed() {
        return notWhiteListed;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * IPs the caller does not want in the answer; none by default.
     */
    public String[] getIpFilter() {
        return null;
    }

    public boolean isExtraParamEnabled() {
        return config.isMonitorSwitch();
    }

    public void markResponded() {
        responded = true;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (paramSource != null) {
            params.putAll(paramSource.getCommonParams());
            if (requestType == 0) {
                params.putAll(paramSource.getRequestParams(this));
            }
        }
        return params;
    }

    /**
     * URL of the current server with the request's parameters, null when there is no server.
     */
    public String getUrl() {
        if (serverIndex >= servers.length || TextUtils.isEmpty(servers[serverIndex])) {
            return null;
        }
        String server = servers[serverIndex].trim();
        String base = server.contains("://") ? server : (RequestChecks.shouldUseHttps(this, config) ? "https://" : "http://") + server;
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public String describe() {
        return "HttpRequest{host=" + host + ", servers=" + Arrays.toString(servers) + ", server=" + serverIndex
                + ", retry=" + retryCount + ", responded=" + responded + "}";
    }
}
