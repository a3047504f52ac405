/*
 * Runs the rest of the chain against the request's current server. While the result carries no
 * non-empty record, it moves the request to its next server and runs the chain again. The last
 * result is returned even when no server gave a usable one.
 */
package com.vivo.httpdns.fetch.handler;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.httpdns.call.Call2.CallContext;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.result.DnsResult2;

import java.io.IOException;

public class HostShiftHandler extends BaseHandler<DnsResult2> {

    private static final String tag = null;

    public HostShiftHandler() {
        super(StringDecoder.decode(new byte[] {}, 53));
    }

    @Override
    public DnsResult2 handle(CallContext<DnsResult2> callContext) throws IOException {
        DnsHttpRequest httpRequest = (DnsHttpRequest)callContext.call().request();
        if (DnsLogger.verboseLogging) {
            byte[] tmp = new byte[] {};
            DnsLogger.info(StringDecryptor.decodeString(tmp, 147),
                    StringDecoder.decode(tmp, 52)
                    + httpRequest.getHost());
        }

        // The first attempt uses whichever server the request currently points at.
        DnsResult2 dnsResult = callContext.proceed();
        // With three servers this makes at most three attempts, since hasNextHost turns false once
        // the index reaches 2; each move also restores every allowed lookup type for the new
        // attempt.
        while (!isUsable(dnsResult) && httpRequest.hasNextHost()) {
            httpRequest.moveToNextHost();
            if (DnsLogger.verboseLogging) {
                byte[] tmp = new byte[] {};
                DnsLogger.info(StringDecryptor.decodeString(tmp, 45),
                        StringDecoder.decode(tmp, 53)
                        + httpRequest.getHost());
            }
            dnsResult = callContext.proceed();
        }
        return dnsResult;
    }

    // A result is usable when it carries a non-empty record
    private boolean isUsable(DnsResult2 dnsResult) {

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
