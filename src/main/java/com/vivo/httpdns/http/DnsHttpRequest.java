package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

/**
 * A host lookup sent to the HTTP DNS servers.
 */
public class DnsHttpRequest extends HttpRequest {
    private boolean prefetchBackup;
    private String[] backupIps;

    public DnsHttpRequest(String host, String[] servers, Config config, ParamSource paramSource) {
        super(host, servers, config, paramSource, 0);
    }

    /**
     * Marks the lookup as made for a caller that already holds the given backup IPs.
     */
    public void setPrefetchBackup(boolean prefetchBackup) {
        this.prefetchBackup = prefetchBackup;
    }

    public void setBackupIps(String[] backupIps) {
        this.backupIps = backupIps;
    }

    /**
     * The caller's backup IPs are kept out of the answer.
     */
    @Override
    public String[] getIpFilter() {
        return prefetchBackup ? backupIps : null;
    }
}
