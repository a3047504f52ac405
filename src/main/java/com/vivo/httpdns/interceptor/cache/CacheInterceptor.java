/*
 * Resolves a host through the rest of a handler chain, using the DNS cache entry for that host
 * along the way. A valid, unexpired entry only copies its flags onto the request; an expired or
 * missing entry is recorded as a provisional -41 or -42 result. The downstream chain is then asked
 * up to maxRetries times for a valid record. That record inherits the cached flags, is filtered
 * with the request's IP filter and is written back to the cache unless it is marked failed. Each
 * exit path produces a DnsResult2 with its own negative code.
 */
package com.vivo.httpdns.interceptor.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.util.HostUtils;

import java.io.IOException;
import java.util.Arrays;

public class CacheInterceptor extends BaseHandler<DnsResult2> {
    private static final String TAG;
    /**
     * Upper bound on downstream attempts, fixed at 2 by the constructor; with two invalid
     * responses in a row the loop ends and the method falls through to the -7 result.
     */
    private final int maxRetries;

    public CacheInterceptor() {
        super(StringDecryptor.decodeString(new byte[]{}, 163));
        this.maxRetries = 2;
    }

    @Override
    public DnsResult2 handle(Call2.CallContext<DnsResult2> chain) throws IOException {
        HttpRequest request = chain.call().request();
        DnsCacheManager cacheManager = chain.call().cache();
        DnsRecord cachedRecord = cacheManager.getEntry(request.getHost());
        Config config = chain.call().config();
        StringBuilder message = null;
        DnsResult2 result;
        // A cache hit that is still valid and fresh does not return its record here; the record
        // only supplies flags, and resolution still goes through the rest of the chain.
        if (cachedRecord != null && !cachedRecord.isInvalid()) {
            if (!cachedRecord.isCacheExpired(config)) {
                int flags = cachedRecord.getFlags();
                // The cached flags are copied onto the request before isRequestAllowed is checked,
                // so they can affect that check.
                request.setFlags(flags);
                boolean verbose = DnsLogger.verboseLogging;
                if (verbose) {
                    message = new StringBuilder(StringDecoder.decode(new byte[]{}, 173));
                    message.append(flags);
                    message.append(StringDecoder.decode(new byte[]{}, 141));
                    message.append(request.getFlags());
                    DnsLogger.info(StringDecoder.decode(new byte[]{}, 129), message.toString());
                }

                if (!request.isRequestAllowed()) {
                    // The message is built whether or not verbose logging is on, because it
                    // becomes the message of the returned -5 result.
                    message = new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 96));
                    if (verbose) {
                        DnsLogger.error(StringDecoder.decode(new byte[]{}, 1), message.toString());
                    }

                    return (new DnsResult2.DnsResultBuilder(chain, this)).setCode(-5).setMessage(message.toString()).build();
                }
                // No provisional result on a fresh hit, so if the loop below never runs the final
                // check turns this null into a -7 result.
                result = null;
            } else {
                message = new StringBuilder(StringDecoder.decode(new byte[]{}, 153));
                if (DnsLogger.verboseLogging) {
                    DnsLogger.warn(StringDecryptor.decodeString(new byte[]{}, 168), message.toString());
                }

                // Provisional results like this one and the -42 below are returned only if the
                // loop never replaces them; otherwise a downstream result overwrites them.
                result = (new DnsResult2.DnsResultBuilder(chain, this)).setCode(-41).setMessage(message.toString()).build();
            }
        } else {
            message = new StringBuilder(StringDecoder.decode(new byte[]{}, 204));
            if (DnsLogger.verboseLogging) {
                DnsLogger.warn(StringDecoder.decode(new byte[]{}, 51), message.toString());
            }

            result = (new DnsResult2.DnsResultBuilder(chain, this)).setCode(-42).setMessage(message.toString()).build();
        }

        // Without a next handler there is nothing to resolve through, so the method stops with -43
        // before any attempt.
        if (chain.next() == null) {
            message = new StringBuilder(StringDecoder.decode(new byte[]{}, 9));
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 42), message.toString());
            }

            return (new DnsResult2.DnsResultBuilder(chain, this)).setCode(-43).setMessage(message.toString()).build();
        }

        if (DnsLogger.verboseLogging) {
            message = new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 100));
            message.append(chain.next().name());
            message.append(StringDecryptor.decodeString(new byte[]{}, 110));
            DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 134), message.toString());
        }

        String[] filteredIps = null;
        int attempts = 0;

        // Resolve through the rest of the chain, at most maxRetries times
        while (request.isRequestAllowed() && attempts < this.maxRetries) {
            ++attempts;
            result = chain.proceed();
            DnsRecord record = result.getData();
            if (record != null && !record.isInvalid()) {
                String[] ips = record.getIps();
                filteredIps = HostUtils.excludeItems(ips, request.getIpFilter());
                // Flags from the cached entry, or 0 when there was none, are added to the freshly
                // resolved record so they carry over into the new cache entry.
                int inheritedFlags = 0;
                if (cachedRecord != null) {
                    inheritedFlags = cachedRecord.getFlags();
                }

                record.addFlag(inheritedFlags);
                if (filteredIps != null && filteredIps.length > 0) {
                    // The record is cached while it holds the list built by HostUtils.moveToFront
                    // from the full and filtered lists; only afterwards is it narrowed to
                    // filteredIps for the caller.
                    record.setIps(HostUtils.moveToFront(ips, filteredIps));
                    if (!record.isFailed()) {
                        if (DnsLogger.verboseLogging) {
                            message = new StringBuilder(StringDecoder.decode(new byte[]{}, 57));
                            message.append(Arrays.toString(record.getIps()));
                            DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 121), message.toString());
                        }

                        cacheManager.putEntry(request.getHost(), record);
                    }

                    record.setIps(filteredIps);
                    return result;
                }

                // When filtering leaves no addresses, a non-failed record is still cached, but the
                // caller gets a -6 result instead of the record.
                if (!record.isFailed()) {
                    if (DnsLogger.verboseLogging) {
                        message = new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 245));
                        message.append(Arrays.toString(record.getIps()));
                        DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 48), message.toString());
                    }

                    cacheManager.putEntry(request.getHost(), record);
                }

                message = new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 233));
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 195), message.toString());
                }

                return (new DnsResult2.DnsResultBuilder(chain, this)).setCode(-6).setMessage(message.toString()).build();
            }
        }

        // Reached when the request was disallowed before any attempt, or when every attempt
        // returned a null or invalid record; each of these ends as a -7 result.
        if (result == null || result.getData() == null || result.getData().isInvalid()) {
            message = new StringBuilder(StringDecoder.decode(new byte[]{}, 213));
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 180), message.toString());
            }

            result = (new DnsResult2.DnsResultBuilder(chain, this)).setCode(-7).setMessage(message.toString()).build();
        }

        return result;
    }

    static {
        TAG = null;
    }
}
