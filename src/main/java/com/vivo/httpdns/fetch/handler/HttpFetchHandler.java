/*
 * Fetches DNS data over HTTP as one step of a handler chain and turns the response into a
 * DnsResult2 using the adapter given at construction. When the request restricts lookup types and
 * type 4 is not allowed, it passes on or fails with -45. Otherwise it fails with -2 when the
 * config forbids fetching, or runs the connection and sorts the response into a transport error
 * (1), a request exception (2), a filtered-out body (3), a bad status or empty body (4), or
 * success. Success returns at once; every failure goes to the next handler when one exists.
 */
package com.vivo.httpdns.fetch.handler;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.call.Call2.CallContext;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.HttpConnection;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.result.DnsResult2.DnsResultBuilder;
import com.vivo.httpdns.parse.ProviderAdapter;
import com.vivo.httpdns.util.HostUtils;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpFetchHandler extends BaseHandler<DnsResult2> {

    private static final String TAG = null;
    /**
     * Parses a successful response body into the result's record data.
     */
    private ProviderAdapter callback;

    public HttpFetchHandler(ProviderAdapter callback) {
        super(StringDecryptor.decodeString(new byte[] {}, 178));
        this.callback = callback;
    }

    @Override
    public DnsResult2 handle(CallContext<DnsResult2> callContext) throws IOException {
        HttpRequest httpRequest = callContext.call().request();
        Config config = callContext.call().config();
        SSLSocketFactory socketFactory = callContext.call().sslSocketFactory();
        HostnameVerifier hostnameVerifier = callContext.call().hostnameVerifier();

        // Built before the type check, so it exists even when this handler only passes the call
        // on.
        HttpConnection connection = new HttpConnection(httpRequest, config, socketFactory, hostnameVerifier);

        if (httpRequest.isTypeRestricted()) {
            // Type 4 is the type this handler stamps on its success result.
            if (!httpRequest.allowsType(4)) {
                // This lookup type is not allowed: hand over to the next handler if there is one
                if (callContext.next() != null) {
                    if (DnsLogger.verboseLogging) {
                        DnsLogger.warn(StringDecryptor.decodeString(new byte[] {}, 128),
                                StringDecryptor.decodeString(new byte[] {}, 153)
                                + callContext.next().name()
                                + StringDecoder.decode(new byte[] {}, 237));
                    }
                    return callContext.proceed();
                }
                String msg = StringDecoder.decode(new byte[] {}, 15);
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecryptor.decodeString(new byte[] {}, 125), msg);
                }
                // Code -45 means type 4 was refused and no handler follows.
                return new DnsResultBuilder(callContext, this)
                        .setCode(-45)
                        .setMessage(msg)
                        .build();
            }
            // Runs only after the type check passed, just before any fetch is tried.
            httpRequest.consumeType(4);
        }

        DnsResult2 result;
        String msg;
        // A forbidden config produces code -2 without sending any request.
        if (config.isForbiden()) {
            msg = StringDecryptor.decodeString(new byte[] {}, 132);
            result = new DnsResultBuilder(callContext, HttpFetchHandler.this)
                    .setCode(-2)
                    .setMessage(msg)
                    .build();
        } else {
            try {
                // Only HttpException is caught here; it becomes code 2 with HTTP code -1 below.
                HttpResponse httpResponse = connection.execute();

                // Checked before the success test, so a response carrying an exception is code 1
                // whatever its status.
                if (httpResponse.hasError()) {
                    msg = StringDecryptor.decodeString(new byte[] {}, 36)
                            + httpResponse.exception;
                    result = new DnsResultBuilder(callContext, HttpFetchHandler.this)
                            .setCode(1)
                            .httpCode(httpResponse.code)
                            .setMessage(msg)
                            .build();
                } else if (httpResponse.isSuccessful() && !TextUtils.isEmpty(httpResponse.body)) {
                    // create() yields a result that is then completed through success, type,
                    // resultCode, message and finish(), so getData can be read before the outcome
                    // is decided.
                    result = new DnsResultBuilder(callContext, HttpFetchHandler.this)
                            .httpCode(httpResponse.code)
                            .data(httpResponse.body, callback)
                            .create();
                    // filterRecordIps checks the parsed record's IPs against the configured error
                    // IPs or regexes; true means success.
                    if (HostUtils.filterRecordIps(result.getData(),
                            callContext.call().config().getErrorIpsOrRegexs())) {
                        msg = StringDecoder.decode(new byte[] {}, 254)
                                + httpResponse.body;
                        if (DnsLogger.verboseLogging) {
                            byte[] tmp = new byte[] {};
                            DnsLogger.info(
                                    StringDecoder.decode(tmp, 68),
                                    msg);
                        }
                        result.success(true)
                                .type(4)
                                .resultCode(0)
                                .httpCode(httpResponse.code)
                                .message(msg)
                                .finish();
                        // Success returns here, so the next handler is never consulted.
                        return result;
                    } else {
                        msg = StringDecryptor.decodeString(new byte[] {}, 3)
                                + httpResponse.body;
                        // Code 3 keeps the parsed data and the HTTP code, with the raw body added
                        // to the message.
                        result.resultCode(3)
                                .httpCode(httpResponse.code)
                                .message(msg)
                                .finish();
                    }
                } else {
                    // Reached for an unsuccessful status or an empty body; for example a
                    // successful status with an empty body still ends here with code 4.
                    int code = httpResponse.code;
                    msg = StringDecryptor.decodeString(new byte[] {}, 155)
                            + code
                            + StringDecoder.decode(new byte[] {}, 205)
                            + httpResponse.body;
                    result = new DnsResultBuilder(callContext, HttpFetchHandler.this)
                            .setCode(4)
                            .httpCode(code)
                            .setMessage(msg)
                            .build();
                }
            } catch (HttpException httpException) {
                msg = StringDecoder.decode(new byte[] {}, 79)
                        + httpException;
                // HTTP code -1 stands in this result for a request that raised an exception.
                result = new DnsResultBuilder(callContext, HttpFetchHandler.this)
                        .setCode(2)
                        .httpCode(-1)
                        .setMessage(msg)
                        .build();
            }
        }

        boolean verbose = DnsLogger.verboseLogging;
        if (verbose) {
            DnsLogger.error(StringDecoder.decode(new byte[] {}, 88), msg);
        }

        // Let the next handler in the chain answer when there is one
        if (callContext.next() != null) {

            if (verbose) {
                DnsLogger.warn(StringDecoder.decode(new byte[] {}, 134),
                        StringDecoder.decode(new byte[] {}, 159)
                        + callContext.next().name()
                        + StringDecryptor.decodeString(new byte[] {}, 177));
            }

            // When a next handler exists, any failure result built above is dropped for its
            // answer.
            return callContext.proceed();
        } else {
            // Reached only when this handler is last, returning the -2, 1, 2, 3 or 4 result.
            return result;
        }
    }
}
