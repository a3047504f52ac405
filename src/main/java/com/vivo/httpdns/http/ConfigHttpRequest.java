package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

/**
 * A configuration request sent to the configuration servers.
 */
public class ConfigHttpRequest extends HttpRequest {
    public ConfigHttpRequest(String host, String[] servers, Config config, ParamSource paramSource) {
        super(host, servers, config, paramSource, 1);
    }
}
