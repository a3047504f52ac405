/*
 * A deprecated static forwarder that passes the config to the given ApiInterface's
 * doRequestIpsByHostAsync.
 */
package dns.test;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.test.ApiInterface;

public final class ApiInterfaceHelper {
    @Deprecated
    public static void $default$doRequstIpsByHostAsyc(ApiInterface api, Config config) {
        api.doRequestIpsByHostAsync(config);
    }
}
