/*
 * Reruns the rest of the handler chain until it yields a result holding a non-empty record or the
 * request reports it can no longer retry. Each round calls callContext.proceed() again, so every
 * later handler runs once more per attempt. The last result is returned whether usable or not.
 */
package com.vivo.httpdns.fetch.handler;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.httpdns.call.Call2.CallContext;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.result.DnsResult2;

import java.io.IOException;

public class RetryLoopHandler extends BaseHandler<DnsResult2> {
    private static final String tag = null;

    public RetryLoopHandler() {
        super(StringDecoder.decode(new byte[] {},
                222));
    }

    @Override
    public DnsResult2 handle(CallContext<DnsResult2> callContext) throws IOException {
        // The cast fails with ClassCastException if the call's request is not a DnsHttpRequest.
        HttpRequest httpRequest = (DnsHttpRequest)callContext.call().request();
        if (DnsLogger.verboseLogging) {
            byte[] tmp = new byte[] {};
            DnsLogger.info(StringDecoder.decode(tmp, 146),
                    StringDecoder.decode(tmp, 153)
                    + httpRequest.getRetryCount());
        }

        // The first attempt always runs; the loop only adds repeats, and how many depends on
        // canRetry.
        DnsResult2 dnsResult = callContext.proceed();
        while (!isUsable(dnsResult) && httpRequest.canRetry()) {
            if (DnsLogger.verboseLogging) {
                byte[] tmp = new byte[] {};
                DnsLogger.info(StringDecryptor.decodeString(tmp, 203),
                        StringDecryptor.decodeString(tmp, 238)
                        + httpRequest.getRetryCount());
            }
            dnsResult = callContext.proceed();
        }
        // May be an unusable or null result once canRetry turns false.
        return dnsResult;
    }

    // A result is usable when it carries a non-empty record
    private boolean isUsable(DnsResult2 dnsResult) {

        // A null result from proceed counts as unusable, so the loop keeps retrying while canRetry
        // allows.
        if (dnsResult == null) {
            return false;
        }

        DnsRecord record = dnsResult.getData();
        if(record == null) {
            return false;
        }

        return !record.isEmpty();
    }

}
