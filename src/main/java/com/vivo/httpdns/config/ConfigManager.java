package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.f.config.ConfigLoader;
import com.vivo.httpdns.f.config.ServerShiftHandler;
import com.vivo.httpdns.fetch.BaseHandler;
import com.vivo.httpdns.http.ConfigHttpRequest;
import com.vivo.httpdns.resolver.DnsTask;
import com.vivo.httpdns.resolver.HttpDnsManager;
import com.vivo.httpdns.util.AppInfoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the configuration kept on the device and refreshes it from the configuration servers.
 * The servers come from settings only (Java system properties, comma-separated hosts or base
 * URLs): with no servers set, nothing is requested and the kept configuration stays in use.
 */
public class ConfigManager {
    /** Setting naming the configuration servers. */
    public static final String CONFIG_SERVERS_SETTING = "httpdns.config.servers";
    /** Setting naming the HTTP DNS servers used while the configuration names none. */
    public static final String DNS_SERVERS_SETTING = "httpdns.dns.servers";

    private final HttpDnsManager manager;
    private final AtomicBoolean updating = new AtomicBoolean(false);
    private volatile Config config;
    private String name;

    public ConfigManager(HttpDnsManager manager) {
        this.manager = manager;
    }

    public static String[] serversFromSetting(String setting) {
        String value = System.getProperty(setting);
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        List<String> servers = new ArrayList<>();
        for (String server : value.split(",")) {
            if (!TextUtils.isEmpty(server.trim())) {
                servers.add(server.trim());
            }
        }
        return servers.toArray(new String[0]);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Reads the configuration kept for the app (or the package when no app id is given).
     */
    public void load(Context context, String appId) {
        name = AppInfoUtil.getProcessNameOrPackage(context, appId);
        Config loaded = new Config(context, name);
        loaded.readAll(true);
        config = loaded;
    }

    /**
     * True when configuration servers are set and the kept configuration has expired.
     */
    public boolean needsUpdate() {
        Config current = config;
        if (current == null || updating.get() || serversFromSetting(CONFIG_SERVERS_SETTING).length == 0) {
            return false;
        }
        long age = System.currentTimeMillis() - current.getUpdateTime();
        return current.getUpdateTime() <= 0 || age > current.getExpireTime() * 1000L;
    }

    /**
     * Refreshes the configuration in the resolver's pool, asking each server in turn until one
     * answers, and keeps the result.
     */
    public void updateConfig() {
        final Config current = config;
        if (current == null || !updating.compareAndSet(false, true)) {
            return;
        }
        manager.enqueue(new DnsTask(name) {
            @Override
            public void runTask() {
                try {
                    List<BaseHandler<Config>> handlers = new ArrayList<>();
                    handlers.add(new ServerShiftHandler());
                    handlers.add(new ConfigLoader());
                    ConfigHttpRequest request = new ConfigHttpRequest(name, serversFromSetting(CONFIG_SERVERS_SETTING),
                            current, manager.getParamSource());
                    current.resetLoadState();
                    new Call2<>(manager, request, current, handlers, null).execute();
                    if (!current.shouldShiftServer()) {
                        current.apply();
                    }
                } catch (IOException e) {
                    // the kept configuration stays in use
                } finally {
                    updating.set(false);
                    manager.dequeue(this);
                }
            }
        });
    }

    public void start() {
        if (needsUpdate()) {
            updateConfig();
        }
    }
}
