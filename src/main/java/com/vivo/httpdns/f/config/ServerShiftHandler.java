/*
 * Runs the rest of a config-fetch handler chain, then runs it again for as long as the returned
 * config asks for a server shift and the request still has another server. The call's own config
 * is the starting value. If the first attempt fails, that config stays in place unless a retry
 * succeeds.
 */
package com.vivo.httpdns.f.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.httpdns.call.Call2.CallContext;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.ConfigHttpRequest;

import java.io.IOException;

public class ServerShiftHandler extends BaseHandler<Config> {

  private static final String logTag = null;

  public ServerShiftHandler() {
    super(StringDecoder.decode(new byte[]{}, 72));
  }

  @Override public Config handle(final CallContext<Config> context) {
    Config config = context.call().config();
    // The cast requires the call's request to be a ConfigHttpRequest, or a ClassCastException is
    // thrown here.
    HttpRequest request = (ConfigHttpRequest) context.call().request();
    if (DnsLogger.verboseLogging) {
      DnsLogger.info(StringDecoder.decode(new byte[]{}, 134),
          StringDecoder.decode(new byte[]{}, 43) + request.getUrl());
    }

    try {
      // An IOException is only logged, so config keeps the call's original value and the shift
      // check below still runs on it.
      config = context.proceed();
    } catch (IOException e) {
      if (DnsLogger.verboseLogging) {
        DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 197), StringDecryptor.decodeString(new byte[]{}, 236) + request.describe(), e);
      }
    }

    // Both conditions are re-read on every pass, so the loop ends as soon as a result clears the
    // shift flag or the request reports no further server.
    while (config.shouldShiftServer() && request.hasNextServer()) {
      try {
        if (DnsLogger.verboseLogging) {
          String logTag = StringDecoder.decode(new byte[]{}, 61);
          DnsLogger.info(logTag, StringDecoder.decode(new byte[]{}, 64) + request.getUrl());
        }

        config = context.proceed();
      } catch (Exception e) {
        if (DnsLogger.verboseLogging) {
          DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 103), StringDecryptor.decodeString(new byte[]{}, 235) + request.describe(), e);
        }
      }
    }

    return config;
  }

}
