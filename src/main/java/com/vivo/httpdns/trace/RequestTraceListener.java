package com.vivo.httpdns.trace;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.http.HttpRequest;

/**
 * Reports each finished call to the collector, when there is one.
 */
public class RequestTraceListener {
    private final BaseCollector collector;

    public RequestTraceListener(BaseCollector collector) {
        this.collector = collector;
    }

    public void onCallEnd(HttpRequest request) {
        if (collector != null) {
            collector.onEvent(request.describe());
        }
    }
}
