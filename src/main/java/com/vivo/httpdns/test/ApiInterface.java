package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

/**
 * Test hook told about each lookup together with the configuration in use.
 */
public interface ApiInterface {
    void doRequestIpsByHostSync(Config config);

    void doRequestIpsByHostAsync(Config config);
}
