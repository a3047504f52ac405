// Stand-in for Volcengine mobile-security's token observer: told when a device token is loaded.
package com.volcengine.mobsecBiz.metasec.listener;

public interface PglITokenObserver {
    void onTokenLoaded(String token);
}
