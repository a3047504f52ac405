/*
 * Writes a warning through DnsLogger when verbose logging is on; both message strings come from
 * StringDecryptor.decodeString.
 */
package dns.helper;

import app.crypto.strings.StringDecryptor;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.log.DnsLogger;

public final class DnsCallbackHelper {
    public static void $default$succeed(DnsCallback callback, String[] results) {
        if(DnsLogger.verboseLogging) {
            DnsLogger.warn(StringDecryptor.decodeString(new byte[]{}, 167), StringDecryptor.decodeString(new byte[]{}, 11));
        }
    }
}
