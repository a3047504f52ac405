/*
 * Holds one host's resolved IP list with its TTL, the second-based timestamp it was obtained at,
 * and a cache key built from the host and network type. The create factories fill in defaults
 * (empty list, TTL 0, current time), always tag the record with NetworkType.DEFAULT, and take the
 * key from HostUtils.buildHostKey. Callers then record progress through updateState. They consult
 * isExpired, isCacheExpired and isInvalid to decide whether to reuse it. equals and hashCode cover
 * seqNo, type, ttl, timestamp, host, ips and key, but not state, flags, origin or fromCache.
 */
package com.vivo.httpdns.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.resolver.NetworkType;
import com.vivo.httpdns.util.HostUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DnsRecord {

    /**
     * Placeholder with an empty IP array and TTL 0, so isEmpty is true at once and isExpired turns
     * true as soon as the clock passes the creation second.
     */
    public static DnsRecord create(String host) {
        return create(host, new String[0], 0, DnsRecord.currentSeconds());
    }

    public static DnsRecord create(String hostname, String[] ips) {
        return create(hostname, ips, 0);
    }

    public static DnsRecord create(String hostname, String[] ips, int ttl) {
        return create(hostname, ips, ttl, DnsRecord.currentSeconds());
    }

    /**
     * The key is computed once here, and buildHostKey prefixes it with the network description
     * current at this moment, so a later network change does not update an existing record's key.
     */
    public static DnsRecord create(String hostname, String[] ips, int ttl, long timestamp) {
        NetworkType netType = NetworkType.DEFAULT;
        final DnsRecord dnsRecord = new DnsRecord();
        dnsRecord.host = hostname;
        dnsRecord.type = netType.ordinal();
        dnsRecord.ips = ips;
        dnsRecord.ttl = ttl;
        dnsRecord.timestamp = timestamp;
        dnsRecord.key = HostUtils.buildHostKey(hostname, netType);
        return dnsRecord;
    }

    public static long currentSeconds() {
        // Integer division truncates toward zero, e.g. 12,999 ms gives 12 s; all timestamps and
        // age checks in this class use this second resolution.
        return System.currentTimeMillis() / TimeUnit.SECONDS.toMillis(1);
    }

    private String host;
    private int type;
    private String[] ips;
    private int ttl;
    private long timestamp;
    private String key;
    private String origin;

    private int limit = 200;

    /**
     * Stays -1 until setSeqNo is called and takes part in equals and hashCode, so two otherwise
     * identical records with different sequence numbers are not equal.
     */
    private long seqNo = -1;
    private boolean fromCache = false;

    /**
     * isFailed treats the value 8 as failure; updateState also mirrors some values into flags.
     */
    private int state = 0;

    // 仅记录状态2和4的位标记
    private int flags = 0;

    public DnsRecord() {
    }

    @Override
    public boolean equals(Object other) {
        // Requires the exact DnsRecord class, so a subclass instance is never equal; ips are
        // compared element by element and host and key tolerate null through objectsEqual.
        return this == other 
            || other != null && other.getClass() == DnsRecord.class && this.seqNo == ((DnsRecord)other).seqNo && this.type == ((DnsRecord)other).type && this.ttl == ((DnsRecord)other).ttl && this.timestamp == ((DnsRecord)other).timestamp && this.objectsEqual(this.host, ((DnsRecord)other).host) && Arrays.equals(this.ips, ((DnsRecord)other).ips) && this.objectsEqual(this.key, ((DnsRecord)other).key);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, with ips hashed by content, so equal records
        // always share a hash code.
        return Arrays.hashCode(new Object[]{this.seqNo, this.host, this.type, this.ttl, this.timestamp, this.key}) * 31 + Arrays.hashCode(this.ips);
    }

    @Override
    public String toString() {
        // Builds a one-line debug form listing seqNo, host, ips, type, ttl, timestamp, key and
        // fromCache in that order.
        final StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, 134));
        stringBuilder.append(this.seqNo);
        stringBuilder.append(StringDecryptor.decodeString(new byte[]{}, 22));
        stringBuilder.append(this.host);
        stringBuilder.append("'");
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 205));
        stringBuilder.append(Arrays.toString(this.ips));
        stringBuilder.append(StringDecryptor.decodeString(new byte[]{}, 227));
        stringBuilder.append(this.type);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 210));
        stringBuilder.append(this.ttl);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 50));
        stringBuilder.append(this.timestamp);
        stringBuilder.append(StringDecryptor.decodeString(new byte[]{}, 221));
        stringBuilder.append(this.key);
        stringBuilder.append("'");
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 98));
        stringBuilder.append(this.fromCache);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    private boolean objectsEqual(final Object a, final Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * state is overwritten on each call while flags only gain bits, e.g. updateState(2) then
     * updateState(8) leaves state 8 and flags 2.
     */
    public void updateState(int newState) {
        setState(newState);
        addFlag(newState);
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public int getFlags() {
        return flags;
    }

    public void addFlag(int flag) {
        // Only 2 and 4 are kept and bits are never cleared, so after both calls flags is 6; any
        // other value is ignored.
        if (flag == 2 || flag == 4) {
            flags |= flag;
        }
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isInvalid() {
        if (ips == null) {
            return true;
        }

        if (ips.length == 0) {
            return true;
        }

        return !HostUtils.isIpAddress(ips[0]);
    }

    public boolean isEmpty() {
        return ips == null || ips.length == 0;
    }

    /**
     * Ages the record against the configured cache time rather than its own ttl; a cache time of
     * zero or less makes every record count as expired. With cache time 60 and timestamp 100,
     * second 160 is still fresh and 161 is expired.
     */
    public boolean isCacheExpired(Config config) {
        long ttl = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        return ttl <= 0 || (currentSeconds() - timestamp) > ttl;
    }

    public boolean isFailed() {
        return state == 8;
    }

    public boolean isExpired() {
        // Strictly greater than, so with ttl 30 and timestamp 100 the record is still fresh at
        // second 130 and expired at 131; a ttl of 0 expires one second after creation.
        return currentSeconds() - timestamp > ttl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getIps() {
        // Returns the stored array itself, so writing into it changes this record.
        return ips;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        this.state = newState;
    }


    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
