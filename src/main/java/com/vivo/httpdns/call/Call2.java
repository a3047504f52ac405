package com.vivo.httpdns.call;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.callback.ResponseCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.resolver.DnsManager2;
import com.vivo.httpdns.resolver.DnsTask;
import com.vivo.httpdns.trace.RequestTraceListener;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One request run through a chain of handlers, in the caller's thread or in the resolver's pool.
 */
public class Call2<T> {
    private final DnsManager2 manager;
    private final HttpRequest request;
    private final Config config;
    private final List<BaseHandler<T>> handlers;
    private final RequestTraceListener listener;

    public Call2(DnsManager2 manager, HttpRequest request, Config config, List<BaseHandler<T>> handlers,
                 RequestTraceListener listener) {
        this.manager = manager;
        this.request = request;
        this.config = config;
        this.handlers = handlers;
        this.listener = listener;
    }

    public HttpRequest request() {
        return request;
    }

    public Config config() {
        return config;
    }

    public DnsCacheManager cache() {
        return manager.getResultCache();
    }

    public SSLSocketFactory sslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    public HostnameVerifier hostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public T execute() throws IOException {
        try {
            return new CallContext<>(this, 0).proceed();
        } finally {
            if (listener != null) {
                listener.onCallEnd(request);
            }
        }
    }

    /**
     * Runs the call in the resolver's pool and answers the callback there.
     */
    public void enqueue(final ResponseCallback<T> callback) {
        manager.enqueue(new DnsTask(request.getHost()) {
            @Override
            public void runTask() {
                try {
                    callback.succeed(execute());
                } catch (IOException e) {
                    callback.failed(-1, e.toString());
                } finally {
                    manager.dequeue(this);
                }
            }
        });
    }

    /**
     * A handler's view of the call: the handlers after it and the failure it hands on.
     */
    public static class CallContext<T> {
        private final Call2<T> call;
        private final int index;
        private IOException error;

        CallContext(Call2<T> call, int index) {
            this.call = call;
            this.index = index;
        }

        public Call2<T> call() {
            return call;
        }

        /**
         * The handler {@link #proceed()} runs, or null at the end of the chain.
         */
        public BaseHandler<T> next() {
            return index < call.handlers.size() ? call.handlers.get(index) : null;
        }

        public T proceed() throws IOException {
            BaseHandler<T> handler = next();
            if (handler == null) {
                throw new IOException("no handler left for " + call.request.getHost());
            }
            return handler.handle(new CallContext<>(call, index + 1));
        }

        /**
         * The failure this handler hands on to the next one; null when none follows.
         */
        public IOException getError() {
            return error;
        }

        public void setError(IOException error) {
            this.error = error;
        }
    }
}
