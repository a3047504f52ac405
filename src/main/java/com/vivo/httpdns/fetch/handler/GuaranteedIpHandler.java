/*
 * Builds a DNS result for the request's host from fallback IPs kept in the config, rather than
 * from a live lookup. A forbidden config gives code -2 and a disabled feature gives -33, and both
 * return without calling the rest of the chain. Otherwise the host's IP string is split and
 * filtered, and any survivors come back as a cache-marked record with code 30 and state 8. When no
 * IPs survive (-31) or none are configured (-32), the handler calls context.proceed() only if the
 * context already carries an error.
 */
package com.vivo.httpdns.fetch.handler;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.call.Call2.CallContext;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.result.DnsResult2.DnsResultBuilder;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.util.HostUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuaranteedIpHandler extends BaseHandler<DnsResult2> {

  private static final String logTag = null;

  public GuaranteedIpHandler() {
    super(StringDecryptor.decodeString(new byte[]{}, 109));
  }

  @Override public DnsResult2 handle(final CallContext<DnsResult2> context) throws IOException {
    final Config config = context.call().config();
    final String host = context.call().request().getHost();

    String errorMsg;
    DnsResult2 result;
    // The forbidden check comes first, so it wins over the feature flag and is not logged.
    if (config.isForbiden()) {
      // 被拒绝访问时,返回异常
      errorMsg = StringDecryptor.decodeString(new byte[]{}, 32);
      result = new DnsResultBuilder(context, this)
          .setCode(-2)
          .setMessage(errorMsg)
          .build();
    } else if (!config.isIpGuaranteedEnable()) {
      // 该功能打开才能进行后面的操作
      errorMsg = StringDecryptor.decodeString(new byte[]{}, 77);
      if (DnsLogger.verboseLogging) {
        DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 201), errorMsg);
      }
      result = new DnsResultBuilder(context, this)
          .setCode(-33)
          .setMessage(errorMsg)
          .build();
    } else {
      // 读取配置中的保底IP
      String ipStr = config.getGuaranteedIps(host);
      if (!TextUtils.isEmpty(ipStr)) {
        String[] ips = ipStr.split(StringDecoder.decode(new byte[]{-20}, 192));
        // If ipStr holds only separators, String.split returns an empty array, so this check fails
        // and the -31 result follows.
        if (ips.length > 0) {
          List<String> ipList = new ArrayList<>();
          for (String ip : ips) {
            // 只保留允许的地址
            if (HostUtils.isAllowedHost(ip, config.getErrorIpsOrRegexs())) {
              ipList.add(ip);
            }
          }

          if (ipList.size() > 0) {
            DnsRecord record = DnsRecord
                .create(host, ipList.toArray(new String[ipList.size()]));
            final String successMsg = StringDecoder.decode(new byte[]{}, 113) + host
                + StringDecryptor.decodeString(new byte[]{}, 244) + ipList;
            if (DnsLogger.verboseLogging) {
              DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 70), successMsg);
            }
            // Returning here skips both the error log and the proceed fallback below.
            return new DnsResultBuilder(context, this)
                .setFromCache(true)
                .setCode(30)
                .setRecord(record)
                .setState(8)
                .setMessage(successMsg)
                .build();
          }
        }

        // Reached when splitting gave no pieces or every piece was filtered out.
        errorMsg = StringDecryptor.decodeString(new byte[]{}, 36);
        result = new DnsResultBuilder(context, this)
            .setCode(-31)
            .setMessage(errorMsg)
            .build();
      } else {
        errorMsg = StringDecryptor.decodeString(new byte[]{}, 230);
        result = new DnsResultBuilder(context, this)
            .setCode(-32)
            .setMessage(errorMsg)
            .build();
      }

      if (DnsLogger.verboseLogging) {
        DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 95), errorMsg);
      }

      // Only when an earlier stage left an error does the next handler run, and its result
      // replaces the -31 or -32 one. An IOException from proceed propagates to the caller.
      if (context.getError() != null) {
        if (DnsLogger.verboseLogging) {
          String msg = StringDecoder.decode(new byte[]{}, 19)
              + context.getError().getMessage()
              + StringDecoder.decode(new byte[]{}, 36);
          DnsLogger.warn(StringDecryptor.decodeString(new byte[]{}, 54), msg);
        }
        result = context.proceed();
      }
    }

    // The -2 and -33 results reach this return without any fallback.
    return result;
  }

}
