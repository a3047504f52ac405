/*
 * Holds one resolved address and its metadata, filled in through setters that return the same
 * object so calls can be chained, and rendered either as a JSONObject by toJson or as text by
 * toString. createTime is fixed when the object is built, and rawAddress can only be set through
 * the constructor. toJson writes mode, cname and rcode only after setResolved(true), and writes
 * the ipv6 and fallback entries only when those flags are true. DnsRecord.create reads the expiry,
 * source name, raw address and TTL from these objects, and DnsRecord.toJson nests each address's
 * toJson output.
 */
package com.vivo.httpdns.collector;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsAddress {

    /**
     * Wall-clock milliseconds taken at construction; there is no setter, so it always reflects
     * when this object was built.
     */
    private final long createTime = System.currentTimeMillis();
    private String ip;
    private int type;
    private boolean stale;
    private long ttl;
    /**
     * Set only through setExpireTime; DnsRecord.create copies the first address's value into the
     * record as the record's expiry.
     */
    private long expireTime;
    private String sourceName;
    private int port;
    private String mode;
    private String path;
    private String host;
    private String cname;
    private int rcode;
    /**
     * Only decides whether toJson adds the mode, cname and rcode entries; there is no getter, and
     * toString ignores it.
     */
    private boolean resolved;
    private boolean cached;
    private boolean ipv6;
    private boolean fallback;

    public static final String reservedKeyA = null;
    public static final String reservedKeyB = null;
    public static final String reservedKeyC = null;
    public static final String reservedKeyD = null;
    public static final String reservedKeyE = null;
    public static final String reservedKeyF = null;
    public static final String reservedKeyS = null;
    public static final String reservedKeyT = null;
    public static final String reservedKeyU = null;
    public static final String reservedKeyV = null;
    public static final String reservedKeyW = null;
    public static final String reservedKeyX = null;
    public static final String reservedKeyY = null;
    public static final String reservedKeyZ = null;

    /**
     * Has no setter; DnsRecord.create compares it with a decoded constant to choose which
     * address's TTL details to log in test mode.
     */
    private String rawAddress;

    /**
     * Every field other than type and rawAddress keeps its Java default (null, 0 or false) until a
     * setter is called; setType can still replace type later.
     */
    public DnsAddress(int type, String rawAddress) {
        this.rawAddress = rawAddress;
        this.type = type;
    }

    /**
     * Returns this so setters chain, e.g. new DnsAddress(type,
     * raw).setIp(ip).setTtl(ttl).setCached(true).
     */
    public DnsAddress setCached(boolean cached) {
        this.cached = cached;
        return this;
    }

    public DnsAddress setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public DnsAddress setType(int type) {
        this.type = type;
        return this;
    }

    public DnsAddress setStale(boolean stale) {
        this.stale = stale;
        return this;
    }

    public DnsAddress setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public DnsAddress setHost(String host) {
        this.host = host;
        return this;
    }

    public String getCname() {
        return cname;
    }

    public boolean isCached() {
        return cached;
    }

    public int getPort() {
        return port;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getHost() {
        return host;
    }

    public String getRawAddress() {
        return rawAddress;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public boolean isStale() {
        return stale;
    }

    public boolean isFallback() {
        return fallback;
    }

    /**
     * Builds a new JSONObject on each call; its keys come from the StringDecryptor and
     * StringDecoder calls. org.json's put drops the key when the value is null, so unset String
     * fields such as ip or path leave their keys out.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(new byte[]{}, 124), ip);
            obj.put(StringDecryptor.decrypt(new byte[]{}, 12), cached);
            obj.put(StringDecoder.decode(new byte[]{}, 164), stale);
            obj.put(StringDecryptor.decrypt(new byte[]{}, 190), sourceName);
            obj.put(StringDecoder.decode(new byte[]{}, 220), ttl);
            obj.put(StringDecoder.decode(new byte[]{}, 113), type);
            obj.put(StringDecoder.decode(new byte[]{}, 152), path);
            obj.put(StringDecoder.decode(new byte[]{}, 146), host);
            obj.put(StringDecoder.decode(new byte[]{}, 120), port);
            // Without setResolved(true), mode, cname and rcode stay out of the JSON even if they
            // were set.
            if (resolved) {
                obj.put(StringDecryptor.decrypt(new byte[]{}, 19), mode);
                obj.put(StringDecoder.decode(new byte[]{}, 148), cname);
                obj.put(StringDecryptor.decrypt(new byte[]{}, 46), rcode);
            }
            // Both flags are written as a literal true only when set, so a consumer must treat a
            // missing key as false.
            if (ipv6) {
                obj.put(StringDecoder.decode(new byte[]{}, 209), true);
            }
            if (fallback) {
                obj.put(StringDecoder.decode(new byte[]{}, 219), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        // Unlike toJson, this always includes mode, cname and rcode whatever resolved is, while it
        // leaves out expireTime, createTime, rawAddress and resolved; null fields print as "null".
        return StringDecryptor.decrypt(new byte[]{}, 54) + ip + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 214) + cached +
                StringDecryptor.decrypt(new byte[]{}, 132) + stale +
                StringDecoder.decode(new byte[]{}, 167) + sourceName + '\'' +
                StringDecoder.decode(new byte[]{}, 102) + ttl +
                StringDecryptor.decrypt(new byte[]{}, 57) + mode + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 148) + host + '\'' +
                StringDecoder.decode(new byte[]{}, 236) + type +
                StringDecoder.decode(new byte[]{}, 111) + path +
                '\'' + StringDecoder.decode(new byte[]{}, 119) + cname + '\'' +
                StringDecoder.decode(new byte[]{}, 130) + rcode +
                StringDecoder.decode(new byte[]{}, 102) + port +
                StringDecoder.decode(new byte[]{}, 81) + ipv6 +
                StringDecryptor.decrypt(new byte[]{}, 42) + fallback +
                '}';
    }

    public DnsAddress setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public DnsAddress setPort(int port) {
        this.port = port;
        return this;
    }

    public DnsAddress setPath(String path) {
        this.path = path;
        return this;
    }

    public DnsAddress setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public DnsAddress setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public DnsAddress setTtl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    /**
     * Stored as given, with no check against ttl or createTime; in test mode DnsRecord.create logs
     * expireTime minus ttl for one matching address.
     */
    public DnsAddress setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public DnsAddress setIpv6(boolean ipv6) {
        this.ipv6 = ipv6;
        return this;
    }

    public int getRcode() {
        return rcode;
    }

    public String getPath() {
        return path;
    }

    public DnsAddress setRcode(int rcode) {
        this.rcode = rcode;
        return this;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getIp() {
        return ip;
    }

    public long getTtl() {
        return ttl;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain and must
     * be called as its own statement.
     */
    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }
}
