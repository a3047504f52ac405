/*
 * Fetches a remote configuration over HTTP and copies its fields into the call's Config object.
 * handle builds an HttpConnection from the call's request, Config, socket factory and hostname
 * verifier. On a caught HttpException, an error response, a non-success status or an empty or
 * unparsable body, it logs (when verbose) and returns the Config with no fields changed. A parsed
 * JSON body goes to ConfigParseTask, which checks the response code, reads the first element of
 * the data array and writes domain lists, timing, switches, server IPs and decrypted account
 * values into that same Config, which handle then returns.
 */
package com.vivo.httpdns.f.config;

import static app.crypto.strings.StringDecoder.decode;
import static app.crypto.strings.StringDecryptor.decodeString;

import android.text.TextUtils;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.HttpConnection;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.resolver.DnsTask;
import com.vivo.httpdns.util.AesCipher;
import com.vivo.httpdns.util.HostUtils;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler whose result is the call's own Config instance; every return in handle hands back that
 * object, never null.
 */
public class ConfigLoader extends BaseHandler<Config> {

    private static final String LOG_TAG = null;

    public ConfigLoader() {
        super(decode(new byte[] {  }, 195));
    }

    @Override
    public Config handle(Call2.CallContext ctx) throws IOException {
        Config config = ctx.call().config();
        HttpRequest req = ctx.call().request();
        SSLSocketFactory sslSocketFactory = ctx.call().sslSocketFactory();
        HostnameVerifier hostnameVerifier = ctx.call().hostnameVerifier();
        // A new connection is built on each call from the call's current request and TLS settings.
        HttpConnection connection = new HttpConnection(req, config, sslSocketFactory, hostnameVerifier);
        HttpResponse rsp;
        try{
            rsp = connection.execute();
        } catch (HttpException e){
            if(DnsLogger.verboseLogging){
                DnsLogger.error(decode(new byte[]{ }, 221),
                        decode(new byte[] {  }, 66) + e);
            }
            return config;
        }

        // hasError and isSuccessful are checked separately: the first covers a response carrying a
        // stored exception, the second a completed response with a non-success status code.
        if(rsp.hasError()){
            if(DnsLogger.verboseLogging){
                DnsLogger.error(decodeString(new byte[] {  }, 255),
                        decodeString(new byte[] {  }, 221), rsp.exception);
            }
            return config;
        }

        if(!rsp.isSuccessful()){
            if(DnsLogger.verboseLogging){
                DnsLogger.error(decode(new byte[] {  }, 229),
                        decode(new byte[] {  }, 175) + rsp.code);
            }
            return config;
        }

        if(DnsLogger.verboseLogging){
            DnsLogger.info(decode(new byte[] {  }, 246),
                    decodeString(new byte[] {  }, 243) + rsp.body);
        }

        JSONObject json = null;
        // TextUtils.isEmpty treats both null and "" as empty, so either leaves json null and the
        // Config is returned without parsing; a JSONException below has the same effect.
        if( rsp.isSuccessful() && !TextUtils.isEmpty(rsp.body)){
            try {
                json = new JSONObject(rsp.body);
            } catch (JSONException e){
                if(DnsLogger.verboseLogging){
                    DnsLogger.error(decodeString(new byte[] {  }, 47),
                            decode(new byte[] {  }, 213), e);
                }
            }
        }
        if(json != null){
            // The parse writes into the same Config instance that handle returns on the next line.
            new ConfigParseTask(json, config).run();
        }
        return config;
    }

    /**
     * Parses one configuration response into a Config; both the JSON and the target Config are
     * fixed at construction.
     */
    public static class ConfigParseTask extends DnsTask {

        public final JSONObject json;
        public final Config config;

        private static final String KEY_ERROR_IPS = null;
        private static final String KEY_ACCOUNT = null;
        private static final String KEY_ACCOUNT_ID = null;
        private static final String KEY_SECRET = null;
        private static final String KEY_TOKEN = null;
        private static final String KEY_HTTP_SERVER_IPS = null;
        private static final String KEY_HTTPS_SERVER_IPS = null;

        private static final int CODE_SUCCESS = 0;
        private static final int CODE_ACCEPTED = 30000;
        private static final int FLAG_ENABLED = 1;
        private static final int SWITCH_ON = 1;
        private static final String KEY_CODE = null;
        private static final String KEY_DATA_VERSION = null;
        private static final String KEY_DATA = null;
        private static final String KEY_BACK_DOMAINS = null;
        private static final String KEY_WHITE_LIST = null;
        private static final String KEY_PRE_PARSE_DOMAINS = null;
        private static final String KEY_GUARANTEED_DOMAIN_IPS = null;
        private static final String KEY_DELAY_TIME = null;
        private static final String KEY_EXPIRE_TIME = null;
        private static final String KEY_PROVIDER = null;
        private static final String KEY_STRATEGY = null;
        private static final String KEY_CACHE_TIME = null;
        private static final String KEY_SCHEME = null;
        private static final String KEY_FORBIDDEN = null;
        private static final String KEY_MONITOR_SWITCH = null;
        private static final String KEY_PRE_PARSE_SWITCH = null;
        private static final String KEY_IP_GUARANTEED = null;
        private static final String KEY_ALLOW_HTTP_ONLY = null;
        private static final String KEY_SAMPLE_RATIO = null;

        public ConfigParseTask(JSONObject json, Config config) {
            super(decode(new byte[] {  }, 40));
            this.json = json;
            this.config = config;
        }

        @Override
        public void runTask(){
            // A null or empty object exits without calling config.success(), unlike the empty-data
            // exits further down.
            if(json == null || json.length() <= 0){
                return;
            }
            // optInt yields 0 for a missing or non-numeric code, which equals CODE_SUCCESS, so a
            // body without a code still proceeds to parsing.
            int code = json.optInt(decodeString(new byte[] {  }, 218));
            if(code != CODE_SUCCESS && code != CODE_ACCEPTED){
                if(DnsLogger.verboseLogging){
                    DnsLogger.error(decodeString(new byte[] {  }, 158),
                            decode(new byte[] {  }, 129) + code);
                }
                return;
            }

            String dataVersion = json.optString(decodeString(new byte[] {  }, 42));
            JSONArray array = json.optJSONArray(decodeString(new byte[] {  }, 253));
            // An absent or empty data array still ends with success(), but no fields and no update
            // time are changed.
            if(array == null || array.length() == 0){
                if(DnsLogger.verboseLogging){
                    DnsLogger.error(decode(new byte[] {  }, 153),
                            decodeString(new byte[] {  }, 220) + code);
                }
                config.success();
                return;
            }
            // Only the first element is read; any further elements are ignored.
            JSONObject data = array.optJSONObject(0);
            if(data == null){
                if(DnsLogger.verboseLogging){
                    DnsLogger.error(decodeString(new byte[] {  }, 172),
                            decode(new byte[] {  }, 12) + code);
                }
                config.success();
                return;
            }
            // Each list is stored as its JSON text via toString, so ["a.com","b.com"] is kept as
            // that string; a missing or non-array value leaves the earlier setting untouched.
            JSONArray back = data.optJSONArray(decode(new byte[] {  }, 138));
            if(back != null){
                config.setBackDomains(back.toString());
            }
            // 白名单域名
            JSONArray white = data.optJSONArray(decode(new byte[] {  }, 143));
            if(white != null){
                config.setWhiteList(white.toString());
            }
            // 预解析域名
            JSONArray preParse = data.optJSONArray(decode(new byte[] {  }, 164));
            if(preParse != null){
                config.setPreParseDomains(preParse.toString());
            }
            JSONArray guaranteedDomainIps = data.optJSONArray(decodeString(new byte[] {  }, 101));
            if( guaranteedDomainIps != null){
                config.setGuaranteedDomainIps(guaranteedDomainIps.toString());
            }

            // A missing delay reads as 0.
            int delay = data.optInt(decode(new byte[] {  }, 126));
            boolean verbose = DnsLogger.verboseLogging;
            if(verbose){
                DnsLogger.info(decode(new byte[] {  }, 5),
                        decode(new byte[] {  }, 137) + delay);
            }
            int expire = data.optInt(decodeString(new byte[] {  }, 109));
            // random offset around zero, bounded by the configured delay
            int offset = (int) ((delay + delay + 1) * Math.random() - delay);
            // The stored delay is the offset's magnitude, between 0 and delay.
            int newdel = Math.abs(offset);
            if(verbose){
                DnsLogger.info(decode(new byte[] {  }, 188),
                        decode(new byte[] {  }, 73) + newdel);
            }
            // Jitter is applied only when expire exceeds delay. For example, expire 300 with delay
            // 5 and offset -3 becomes 297, while expire 4 with delay 5 stays 4. Since |offset| <=
            // delay < expire, an adjusted expire stays positive.
            if(expire > delay){
                expire = expire + offset;
            }

            int provider = data.optInt(decodeString(new byte[] {  }, 7));
            int strategy = data.optInt(decode(new byte[] {  }, 239));
            int cacheTime = data.optInt(decode(new byte[] {  }, 17));
            int scheme = data.optInt(decode(new byte[] {  }, 247));
            int isForbid = data.optInt(decode(new byte[] {  }, 74));
            // Each switch is on only when its field is exactly 1; 2 or a missing field turns it
            // off.
            boolean monitorSwitch = data.optInt(decodeString(new byte[] {  }, 70)) == 1;
            boolean preParseSwitch = data.optInt(decode(new byte[] {  }, 20)) == 1;
            boolean ipGuaranteedEnable = data.optInt(decode(new byte[] {  }, 64)) == 1;
            boolean allowHttpOnly = data.optInt(decodeString(new byte[] {  }, 188)) == 1;
            String msaSamplingRatio = data.optString(decode(new byte[] {  }, 83));
            String errorIps = data.optString(decodeString(new byte[] {  }, 242));
            // Every setter in this chain runs on each parse that reaches here. Absent fields
            // therefore overwrite earlier values with 0, false or an empty string, unlike the list
            // fields above.
            config.setDataVersion(dataVersion)
                    .setDelayTime(newdel)
                    .setExpireTime(expire)
                    .setProvider(provider)
                    .setStrategy(strategy)
                    .setCacheTime(cacheTime)
                    .setScheme(scheme)
                    .setForbiden(isForbid)
                    .setErrorIpsStr(errorIps)
                    .setMonitorSwitch(monitorSwitch)
                    .setPreParseSwitch(preParseSwitch)
                    .setIpGuaranteedEnable(ipGuaranteedEnable)
                    .setAllowHttpOnly(allowHttpOnly)
                    .setSampleRatio(msaSamplingRatio);

            // Without an account object, the server IP lists and account values keep their
            // previous settings.
            JSONObject account = data.optJSONObject(decode(new byte[] {  }, 126));
            if(account != null){
                String aid = account.optString(decodeString(new byte[] {  }, 112));
                String secret = account.optString(decode(new byte[] {  }, 2));
                String token = account.optString(decodeString(new byte[] {  }, 175));

                if(verbose){
                    // The account id is logged as received, while secret and token are masked.
                    DnsLogger.info(decode(new byte[] {  }, 74),
                            decode(new byte[] {  }, 58) + aid
                                    + decodeString(new byte[] {  }, 161) + "***"
                                    + decode(new byte[] {  }, 99) + "***");
                }
                String httpIps = account.optString(decode(new byte[] {  }, 63));
                String httpsIps = account.optString(decode(new byte[] {  }, 39));
                // Server IPs are set before decryption, so they are updated even when a decrypt
                // call throws.
                config.setHttpServerIps(HostUtils.splitHosts(httpIps))
                        .setHttpsServerIps(HostUtils.splitHosts(httpsIps));

                // Java evaluates the chain left to right. If decrypting the secret throws, the new
                // account id is already set but the secret and token keep their old values. The
                // exception is only printed, and parsing continues to the update time and
                // success().
                try {
                    config.setAccountId(AesCipher.decrypt(aid, decode(new byte[] {  }, 201),
                                    decode(new byte[] {  }, 8)))
                            .setSecret(AesCipher.decrypt(secret, decode(new byte[] {  }, 39),
                                    decodeString(new byte[] {  }, 183)))
                            .setToken(AesCipher.decrypt(token, decodeString(new byte[] {  }, 184),
                                    decode(new byte[] {  }, 112)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The update time is recorded only on this full path, not in the empty-data exits
            // above.
            config.setUpdateTime(System.currentTimeMillis());
            config.success();
            if(DnsLogger.verboseLogging){
                DnsLogger.info(decodeString(new byte[] {  }, 205), decodeString(new byte[] {  }, 165));
            }
        }
    }
}
