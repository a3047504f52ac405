/*
 * Answers a host lookup from the DNS cache when the cached record is present, valid, unexpired and
 * in a state the request accepts. Otherwise it hands the call on down the handler chain, but only
 * when the call context already holds an error, and stores any usable record that comes back. A
 * miss with no error in the context ends the call here with code -13.
 */
package com.vivo.httpdns.fetch.handler;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.httpdns.call.Call2.CallContext;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.result.DnsResult2.DnsResultBuilder;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.cache.DnsRecord;

import java.io.IOException;
import java.util.Arrays;

public class DnsCacheHandler extends BaseHandler<DnsResult2> {

  private static final String logTag = null;

  public DnsCacheHandler() {
    super(StringDecryptor.decodeString(new byte[]{}, 90));
  }

  @Override public DnsResult2 handle(CallContext<DnsResult2> context) throws IOException {
    final HttpRequest request = context.call().request();
    final DnsCacheManager cache = context.call().cache();
    // The key is built from the host and the request's network type, and the write-back after a
    // fetch uses the same key.
    DnsRecord record = cache.getEntry(request.getCacheKey());
    Config config = context.call().config();

    String errorMsg;
    if (record == null || record.isInvalid()) {
      // 如果缓存不存在或无效
      errorMsg = StringDecoder.decode(new byte[]{}, 28);
      new DnsResultBuilder(context, this)
          .setRecord(record)
          .setCode(-12)
          .setMessage(errorMsg)
          .build();
    } else if (record.isCacheExpired(config)) {
      // 如果缓存过期
      errorMsg = StringDecoder.decode(new byte[]{}, 24);
      new DnsResultBuilder(context, this)
          .setRecord(record)
          .setCode(-11)
          .setFromCache(false)
          .setMessage(errorMsg)
          .build();
    } else if ((record.getState() & request.getStateMask()) == 0) {
      // 状态掩码不一致
      errorMsg = StringDecryptor.decodeString(new byte[]{}, 110);
      new DnsResultBuilder(context, this)
          .setRecord(record)
          .setCode(-14)
          .setFromCache(false)
          .setMessage(errorMsg)
          .build();
    } else {
      // 缓存存在且有效,直接返回
      final String info = StringDecoder.decode(new byte[]{}, 6) + request.getHost()
          + StringDecryptor.decodeString(new byte[]{}, 57) + Arrays.toString(record.getIps());
      if (DnsLogger.verboseLogging) {
        DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 14), info);
      }
      // A hit returns at once with code 10 and the record's state, so no later handler runs.
      return new DnsResultBuilder(context, this)
          .setCode(10)
          .setFromCache(true)
          .setRecord(record)
          .setState(record.getState())
          .setMessage(info)
          .build();
    }

    if (DnsLogger.verboseLogging) {
      DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 105), errorMsg);
    }

    // Each of the three miss branches falls through to here; with no error in the context the
    // chain stops and the miss is reported as code -13 without any fetch.
    if (context.getError() == null) {
      errorMsg = StringDecryptor.decodeString(new byte[]{}, 2);
      if (DnsLogger.verboseLogging) {
        DnsLogger.error(StringDecoder.decode(new byte[]{}, 33), errorMsg);
      }
      return new DnsResultBuilder(context, this)
          .setCode(-13)
          .setMessage(errorMsg)
          .build();
    } else {
      if (DnsLogger.verboseLogging) {
        String errorMessage = StringDecryptor.decodeString(new byte[]{}, 72)
            + context.getError().getMessage()
            + StringDecoder.decode(new byte[]{}, 155);
        DnsLogger.warn(StringDecoder.decode(new byte[]{}, 239), errorMessage);
      }

      DnsResult2 result = context.proceed();
      record = result.getData();
      // Only a record that is present, valid and not failed is written to the cache, so a failed
      // fetch does not overwrite the cached entry.
      if (record != null && !record.isInvalid() && !record.isFailed()) {
        // 更新缓存
        if (DnsLogger.verboseLogging) {
          String successMessage = StringDecryptor.decodeString(new byte[]{}, 242)
              + Arrays.toString(record.getIps());
          DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 90), successMessage);
        }
        cache.putEntry(request.getCacheKey(), record);
      }
      return result;
    }
  }

}
