/*
 * Built by a handler through DnsResultBuilder. create copies the builder's fields and, when an
 * adapter was given, replaces the record with the one the adapter parses from the provider's
 * answer. finish then stamps the record and, when the result is unusable and the call context has
 * a next handler, records an IOException on the context. The fluent setters return the same
 * object, so a handler can chain them before calling finish.
 */
package com.vivo.httpdns.result;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.parse.ProviderAdapter;

import java.io.IOException;

/**
 * Result of a lookup call: the record found (if any), how it was found and the handler's message.
 */
public class DnsResult2 {
    /**
     * Shared with the call: finish reads its next handler and writes the error into it.
     */
    private final Call2.CallContext<?> context;
    /**
     * Taken from the handler at creation; it prefixes the error text, so code -1 with message m
     * gives "<name>: -1 m".
     */
    private final String handlerName;
    private DnsRecord record;
    private int code;
    private int statusCode;
    private String msg;
    private boolean success;
    private boolean fromCache;
    /**
     * Applied to the record by finish only when state is 0 and success is set.
     */
    private int type;
    /**
     * A nonzero state overrides type when finish updates the record.
     */
    private int state;
    /**
     * Never copied by the builder; only setResponseValue fills it, and finish passes it to the
     * record only when it is non-null.
     */
    private String responseValue;

    private DnsResult2(Call2.CallContext<?> context, String handlerName) {
        this.context = context;
        this.handlerName = handlerName;
    }

    public DnsRecord getData() {
        return record;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * HTTP status of the provider's answer, -1 when the request failed before one came.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setResponseValue(String responseValue) {
        this.responseValue = responseValue;
    }

    public DnsResult2 success(boolean success) {
        this.success = success;
        return this;
    }

    public DnsResult2 type(int type) {
        this.type = type;
        return this;
    }

    public DnsResult2 resultCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult2 httpCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public DnsResult2 message(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Stamps the record with how it was obtained; a result without a usable record hands its
     * failure on to the next handler of the chain.
     */
    public DnsResult2 finish() {
        if (record != null) {
            record.setFromCache(fromCache);
            // Example: state 3 gives updateState(3) whatever success is; state 0 with success and
            // type 2 gives updateState(2); state 0 without success leaves the record's state
            // unchanged.
            if (state != 0) {
                record.updateState(state);
            } else if (success) {
                record.updateState(type);
            }
            if (responseValue != null) {
                record.setOrigin(responseValue);
            }
        }
        // Example: code -1 with a full record sets the error when a next handler exists; the same
        // result on the last handler sets nothing on the context. A null or empty record counts
        // the same as a negative code.
        if ((code < 0 || record == null || record.isEmpty()) && context.next() != null) {
            context.setError(new IOException(handlerName + ": " + code + " " + msg));
        }
        return this;
    }

    public static class DnsResultBuilder {
        private final Call2.CallContext<?> context;
        private final BaseHandler<?> handler;
        private DnsRecord record;
        private int code;
        private int statusCode;
        private String message;
        private boolean success;
        private boolean fromCache;
        private int type;
        private int state;
        private String content;
        /**
         * content and adapter are used only by create; without an adapter, content is ignored.
         */
        private ProviderAdapter adapter;

        public DnsResultBuilder(Call2.CallContext<?> context, BaseHandler<?> handler) {
            this.context = context;
            this.handler = handler;
        }

        public DnsResultBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public DnsResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DnsResultBuilder setRecord(DnsRecord record) {
            this.record = record;
            return this;
        }

        public DnsResultBuilder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public DnsResultBuilder setState(int state) {
            this.state = state;
            return this;
        }

        public DnsResultBuilder httpCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public DnsResultBuilder success(boolean success) {
            this.success = success;
            return this;
        }

        public DnsResultBuilder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * The provider's answer, turned into the record by the adapter when the result is created.
         */
        public DnsResultBuilder data(String content, ProviderAdapter adapter) {
            this.content = content;
            this.adapter = adapter;
            return this;
        }

        /**
         * The result as set so far, not yet finished.
         */
        public DnsResult2 create() {
            DnsResult2 result = new DnsResult2(context, handler.name());
            result.code = code;
            result.statusCode = statusCode;
            result.msg = message;
            result.success = success;
            result.fromCache = fromCache;
            result.type = type;
            result.state = state;
            result.record = record;
            // The adapter's record overrides any record given to setRecord, and it may be null,
            // which finish then treats as a failure. The adapter receives the partly filled
            // result, so code, type and the other copied fields are already set when it runs.
            if (adapter != null) {
                HttpRequest request = context.call().request();
                result.record = adapter.parse(result, request, context.call().config(), content);
            }
            return result;
        }

        /**
         * Equal to create followed by finish; create alone returns the result before the record is
         * stamped or any error is set.
         */
        public DnsResult2 build() {
            return create().finish();
        }
    }
}
