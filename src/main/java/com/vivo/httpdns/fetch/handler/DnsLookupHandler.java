/*
 * Resolves the request host through the platform resolver as one step of a handler chain and turns
 * the outcome into a DnsResult2. When the request restricts lookup types and type 2 is not
 * allowed, it skips resolving and either passes on or fails with -44. A resolved address is
 * checked against the configured error IPs or regexes. A passing address returns code 20 at once,
 * while every failure goes to the next handler when one exists and is returned only when this
 * handler is last.
 */
package com.vivo.httpdns.fetch.handler;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.call.Call2.CallContext;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.result.DnsResult2.DnsResultBuilder;
import com.vivo.httpdns.parse.ProviderAdapter;
import com.vivo.httpdns.util.HostUtils;

import java.io.IOException;
import java.net.InetAddress;

public class DnsLookupHandler extends BaseHandler<DnsResult2> {

    private static final String tag = null;

    public DnsLookupHandler() {
        super(StringDecoder.decode(new byte[] {}, 7));
    }

    @Override
    public DnsResult2 handle(CallContext<DnsResult2> callContext) throws IOException {
        HttpRequest httpRequest = callContext.call().request();
        // Starts empty so that a failed lookup, or one that yields no address, lands in the
        // empty-address branch below with code -22.
        String resultAddress = "";
        String hostName = httpRequest.getHost();

        // Only requests that restrict lookup types are checked; type 2 is the same type this
        // handler stamps on its success result.
        if (httpRequest.isTypeRestricted()) {
            if (!httpRequest.allowsType(2)) {
                // This lookup type is not allowed: hand over to the next handler if there is one
                if (callContext.next() != null) {
                    if (DnsLogger.verboseLogging) {
                        byte[] tmp = new byte[] {};
                        DnsLogger.warn(StringDecryptor.decodeString(tmp, 227),
                                StringDecoder.decode(tmp, 26)
                                + callContext.next().name()
                                + StringDecoder.decode(tmp, 153));
                    }

                    // The next handler's result is returned unchanged; no lookup is made here.
                    return callContext.proceed();
                } else {
                    byte[] tmp = new byte[] {};
                    String msg = StringDecryptor.decodeString(tmp, 200);

                    if (DnsLogger.verboseLogging) {
                        DnsLogger.error(StringDecryptor.decodeString(tmp, 109), msg);
                    }

                    // Code -44 means type 2 was refused and no handler follows to take over.
                    return new DnsResultBuilder(callContext, this)
                            .setCode(-44)
                            .setMessage(msg)
                            .build();
                }
            }
            // Reached only after the type check passed, so consumeType(2) runs just before the
            // lookup it stands for.
            httpRequest.consumeType(2);
        }
        String errorMsg = "";
        try {
            // getByName blocks on the system resolver, and a literal IP string comes back without
            // a lookup; any exception is caught and its text kept for the failure message.
            InetAddress inetAddress = InetAddress.getByName(hostName);
            if (null != inetAddress) {
                // getHostAddress gives the text of the single address getByName returned, so each
                // result carries one IP.
                resultAddress = inetAddress.getHostAddress();
            }
        } catch (Exception exception) {
            errorMsg = exception.toString();
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[] {}, 22), exception.toString());
            }
        }

        DnsResult2 result;
        if (!TextUtils.isEmpty(resultAddress)) {
            DnsResultBuilder builder = new DnsResultBuilder(callContext, this)
                    .data(resultAddress, new ProviderAdapter() {
                        @Override
                        public DnsRecord parse(DnsResult2 result, HttpRequest request, Config config, String ip) {
                            // The record pairs the request host with a one-element IP array
                            // holding the resolved address.
                            return DnsRecord.create(request.getHost(), new String[]{ip});
                        }
                    });
            if (HostUtils.isAllowedHost(resultAddress,
                    callContext.call().config().getErrorIpsOrRegexs())) {
                String msg = StringDecryptor.decodeString(new byte[] {}, 131)
                        + resultAddress;
                if (DnsLogger.verboseLogging) {
                    DnsLogger.info(StringDecryptor.decodeString(
                            new byte[] {},
                            170), msg);
                }
                // A passing address returns here directly, so the next handler is never consulted
                // on success.
                return builder.setCode(20).success(true).type(2).setMessage(msg).build();
            } else {
                errorMsg = StringDecryptor.decodeString(new byte[] {}, 227)
                        + resultAddress;
                // Code -21 marks an address that was resolved but rejected by the error IP or
                // regex check; the builder already holds the data.
                result = builder.setCode(-21)
                        .setMessage(errorMsg)
                        .build();
            }
        } else {
            // If getByName returned null without throwing, errorMsg is still empty and the message
            // is only the prefix.
            errorMsg = StringDecryptor.decodeString(
                    new byte[] {},
                    110)
                    + errorMsg;
            result = new DnsResultBuilder(callContext, this)
        .setCode(-22)
                    .setMessage(errorMsg)
            .build();
        }

        boolean verbose = DnsLogger.verboseLogging;
        if (verbose) {
            DnsLogger.error(StringDecoder.decode(new byte[] {}, 222), errorMsg);
        }

        // Let the next handler in the chain answer when there is one
        if (callContext.next() != null) {
            if (verbose) {
                DnsLogger.warn(StringDecryptor.decodeString(new byte[] {}, 178),
                        StringDecoder.decode(new byte[] {}, 216)
                        + callContext.next().name()
                        + StringDecryptor.decodeString(new byte[] {}, 163));
            }

            // When a next handler exists, the failure result built above is discarded in favour of
            // its answer.
            return callContext.proceed();
        }

        // Reached only when this handler is last, returning the -21 or -22 result.
        return result;
    }
}
