/*
 * Gives tasks and calls access to the shared parts of a resolver: its configuration, result cache,
 * request factory and collector. Tasks are handed over with enqueue and dequeue, events arrive
 * through onEvent, and prefetch takes a single host name.
 */
package com.vivo.httpdns.resolver;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.HttpRequestFactory;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.util.ProcessNameHelper;

/**
 * What the resolver offers to its calls, caches and configuration.
 */
public interface DnsManager2 {
    ProcessNameHelper getProcessNameHelper();

    ConfigManager getConfigManager();

    void onEvent(BaseRequest request);

    BaseCollector getCollector();

    DnsCacheManager getResultCache();

    void enqueue(DnsTask task);

    void dequeue(DnsTask task);

    HttpRequestFactory getHttpRequester();

    void prefetch(String host);
}
