package com.vivo.httpdns.http;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.fetch.handler.DnsLookupHandler;
import com.vivo.httpdns.fetch.handler.GuaranteedIpHandler;
import com.vivo.httpdns.fetch.handler.HttpFetchHandler;
import com.vivo.httpdns.fetch.handler.DnsCacheHandler;
import com.vivo.httpdns.fetch.handler.RetryLoopHandler;
import com.vivo.httpdns.fetch.handler.HostShiftHandler;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.parse.DefaultResponseParser;
import com.vivo.httpdns.parse.ErrorResponseParser;
import com.vivo.httpdns.parse.PlainIpParser;
import com.vivo.httpdns.parse.ProviderAdapter;
import com.vivo.httpdns.parse.ServerListParser;
import com.vivo.httpdns.resolver.DnsManager2;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.trace.RequestTraceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the host lookups and the calls that run them.
 */
public class HttpRequestFactory {
    private final Config config;
    private final ParamSource params;

    public HttpRequestFactory(Config config, ParamSource params) {
        this.config = config;
        this.params = params;
    }

    /**
     * A lookup of the host, sent to the servers the configuration names (over HTTPS unless the
     * provider is 3 with HTTPS off), or else to those of the {@link ConfigManager#DNS_SERVERS_SETTING}.
     */
    public HttpRequest createRequest(String host) {
        String[] servers = config.getProvider() != 3 || config.isHttps()
                ? config.getHttpsServerIps() : config.getHttpServerIps();
        if (servers == null || servers.length == 0) {
            servers = ConfigManager.serversFromSetting(ConfigManager.DNS_SERVERS_SETTING);
        }
        return new DnsHttpRequest(host, servers, config, params);
    }

    /**
     * Cache first, then the HTTP DNS servers (each server, with retries), the system resolver and
     * the configured fallback IPs. A host off the white list skips the HTTP DNS servers; an
     * HTTP-only lookup skips the cache.
     */
    public Call2<DnsResult2> newCall(DnsManager2 manager, HttpRequest request, RequestTraceListener listener) {
        List<BaseHandler<DnsResult2>> handlers = new ArrayList<>();
        if (!request.isHttpOnly()) {
            handlers.add(new DnsCacheHandler());
        }
        if (!request.isNotWhiteListed()) {
            handlers.add(new HostShiftHandler());
            handlers.add(new RetryLoopHandler());
            handlers.add(new HttpFetchHandler(adapterFor(config.getProvider())));
        }
        handlers.add(new DnsLookupHandler());
        handlers.add(new GuaranteedIpHandler());
        return new Call2<>(manager, request, config, handlers, listener);
    }

    private static ProviderAdapter adapterFor(int provider) {
        switch (provider) {
            case 1:
                return new ServerListParser();
            case 2:
                return new PlainIpParser();
            case 3:
                return new ErrorResponseParser();
            default:
                return new DefaultResponseParser();
        }
    }
}
