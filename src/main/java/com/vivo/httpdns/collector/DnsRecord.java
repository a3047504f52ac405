/*
 * Groups a host's list of DnsAddress entries into one record, built only through create, which
 * stamps the creation time and copies the first address's expiry. The ip, sourceIp, queryType,
 * channel and netType fields are filled in afterwards through setters. toJson returns the record
 * as a JSON string with each address's own toJson nested in an array. When DnsLogger.isTestMode is
 * on, create also logs the first address's source name and expiry, plus TTL details for the first
 * address whose raw address matches a decoded constant.
 */
package com.vivo.httpdns.collector;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.httpdns.log.DnsLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsRecord {

    private String host;
    /**
     * Decimal string of System.currentTimeMillis() taken in create, not a formatted date.
     */
    private String timestamp;
    private String ip;
    private String extra;
    private int queryType;
    private String channel;
    private String netType;
    private String sourceIp;
    /**
     * Stays 0 when create receives a null or empty list.
     */
    private long expireTime;

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * Holds the very list passed to create, not a copy, so later changes to that list show up in
     * toJson and toString; it is null when the list was null or empty.
     */
    private List<DnsAddress> addresses;

    private static final String reservedKey0 = null;
    public static final String reservedKey1 = null;
    public static final String reservedKey2 = null;
    public static final String reservedKey3 = null;
    public static final String reservedKey4 = null;
    public static final String reservedKey5 = null;
    public static final String reservedKey6 = null;
    public static final String reservedKey7 = null;
    public static final String reservedKey8 = null;
    public static final String reservedKey9 = null;
    public static final String reservedKey10 = null;
    public static final String reservedKey11 = null;

    /**
     * Private so that records can only come from create, which always sets host, timestamp and
     * extra.
     */
    private DnsRecord() {
    }

    public static DnsRecord create(String host, List<DnsAddress> addresses) {
        DnsRecord record = new DnsRecord();
        record.host = host;
        record.timestamp = String.valueOf(System.currentTimeMillis());
        // There is no setter for extra, so it stays an empty string for every record.
        record.extra = "";

        // A null or empty list skips everything below, leaving expireTime at 0 and addresses null.
        if (null != addresses && !addresses.isEmpty()) {
            // The first address stands for the whole list: for addresses expiring at 5000 and 9000
            // in that order, the record's expireTime becomes 5000.
            long expireTime = addresses.get(0).getExpireTime();
            String expireDesc = addresses.get(0).getSourceName();
            // The flag is read once, so both logging blocks see the same value even if it changes
            // in between.
            boolean testMode = DnsLogger.isTestMode;
            if (testMode) {
                StringBuilder desc = new StringBuilder();
                desc.append(StringDecryptor.decrypt(new byte[]{}, 214))
                        .append(expireDesc)
                        .append(StringDecoder.decode(new byte[]{}, 198))
                        .append(expireTime)
                        .append(StringDecryptor.decrypt(new byte[]{}, 49));
                DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 231), desc.toString());
            }

            record.expireTime = expireTime;
            record.addresses = addresses;

            if (testMode) {
                // Log TTL details of the first address whose raw address matches
                for (DnsAddress address : addresses) {
                    String rawAddress = address.getRawAddress();
                    // Calling equals on the decoded constant means an address with a null
                    // rawAddress simply fails to match instead of throwing.
                    if (StringDecoder.decode(new byte[]{}, 181).equals(rawAddress)) {
                        StringBuilder sw = new StringBuilder();
                        sw.append(StringDecoder.decode(new byte[]{}, 29))
                                .append(expireDesc)
                                .append(StringDecoder.decode(new byte[]{}, 85))
                                .append(address.getTtl())
                                .append(StringDecoder.decode(new byte[]{}, 226));
                        DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 140), sw.toString());

                        sw = new StringBuilder();
                        // Logs the record expiry minus this address's TTL: with expireTime 10000
                        // and a TTL of 600 the logged value is 9400, in whatever units the two
                        // fields hold.
                        sw.append(StringDecryptor.decrypt(new byte[]{}, 215))
                                .append(expireDesc)
                                .append(StringDecryptor.decrypt(new byte[]{}, 166))
                                .append(expireTime - address.getTtl())
                                .append(StringDecryptor.decrypt(new byte[]{}, 14));
                        DnsLogger.error(StringDecoder.decode(new byte[]{}, 156), sw.toString());
                        // Stops after the first matching address, so at most one pair of TTL lines
                        // is logged per record.
                        break;
                    }
                }
            }
        }
        return record;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public int getQueryType() {
        return queryType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getIp() {
        return ip;
    }

    /**
     * The addresses array is always written, empty when the list is null, while null String fields
     * such as ip or channel are dropped by put.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(new byte[]{}, 148), this.host);
            obj.put(StringDecryptor.decrypt(new byte[]{}, 99), this.timestamp);
            obj.put(StringDecoder.decode(new byte[]{}, 242), this.extra);
            obj.put(StringDecryptor.decrypt(new byte[]{}, 22), this.ip);
            obj.put(StringDecoder.decode(new byte[]{}, 239), this.queryType);
            obj.put(StringDecoder.decode(new byte[]{}, 115), this.channel);
            obj.put(StringDecoder.decode(new byte[]{}, 11), this.netType);
            obj.put(StringDecoder.decode(new byte[]{}, 136), this.sourceIp);
            obj.put(StringDecoder.decode(new byte[]{}, 75), this.expireTime);
            JSONArray addresses = new JSONArray();
            if (this.addresses != null) {
                for (DnsAddress address : this.addresses) {
                    addresses.put(address.toJson());
                }
            }
            obj.put(StringDecoder.decode(new byte[]{}, 71), addresses);
        } catch (JSONException e) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 220), e);
            }
        }
        return obj.toString();
    }

    @Override
    public String toString() {
        // Addresses print through List.toString, which uses each DnsAddress.toString; a null list
        // prints as "null".
        return StringDecoder.decode(new byte[]{}, 209) + host + "'" +
                StringDecryptor.decrypt(new byte[]{}, 30) + timestamp + "'" +
                StringDecoder.decode(new byte[]{}, 115) + extra + "'" +
                StringDecryptor.decrypt(new byte[]{}, 112) + ip + "'" +
                StringDecoder.decode(new byte[]{}, 109) + queryType +
                StringDecoder.decode(new byte[]{}, 120) + channel + "'" +
                StringDecoder.decode(new byte[]{}, 78) + netType + "'" +
                StringDecryptor.decrypt(new byte[]{}, 200) + sourceIp + "'" +
                StringDecryptor.decrypt(new byte[]{}, 31) + expireTime +
                StringDecryptor.decrypt(new byte[]{}, 138) + addresses +
                '}';
    }

    public String getNetType() {
        return netType;
    }

    public String getExtra() {
        return extra;
    }

    public String getHost() {
        return host;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
