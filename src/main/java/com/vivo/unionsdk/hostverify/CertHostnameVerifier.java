/*
 * Checks that a TLS peer's leaf certificate covers the requested host. verify passes the first
 * peer certificate to verifyHostname, which sends IP literals to a case-insensitive comparison
 * with the iPAddress subject alternative names (type 7). Every other host goes to verifyDnsNames,
 * which lowercases it and tries each dNSName entry (type 2) with matchWildcardHost. The
 * strictWildcards flag set at construction adds a further limit on wildcard patterns.
 */
package com.vivo.unionsdk.hostverify;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {

    /**
     * isIpAddress treats a host as an IP literal exactly when the whole string matches this
     * pattern; anything else takes the DNS-name path.
     */
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, 203));
    private final boolean strictWildcards;

    public CertHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    public static boolean isIpAddress(String hostname) {
        return HOSTNAME_PATTERN.matcher(hostname).matches();
    }

    private boolean verifyIpAddress(String hostname, X509Certificate certificate) {
        // Returns true on the first entry equal to the host, ignoring case.
        List<String> altItems = list(certificate, 7); // IP address
        int length = altItems.size();
        int i = 0;
        while (i < length) {
            if (!hostname.equalsIgnoreCase(altItems.get(i))) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (isIpAddress(hostname)) {
            return verifyIpAddress(hostname, certificate);
        }
        return verifyDnsNames(hostname, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession ssl) {
        try {
            // The first peer certificate is the leaf; SSLPeerUnverifiedException is an
            // SSLException, so a session without a verified peer yields false.
            return verifyHostname(hostname, (X509Certificate) ssl.getPeerCertificates()[0]);
        } catch (SSLException ex) {
            return false;
        }
    }

    private boolean verifyDnsNames(String hostname, X509Certificate certificate) {
        // Hosts with non-ASCII characters or whitespace are refused before any certificate entry
        // is read.
        if (!isAsciiHostname(hostname)) {
            return false;
        }
        String lowercase = hostname.toLowerCase(Locale.US);
        Iterator iterator = list(certificate, 2).iterator(); // DNS names
        while (iterator.hasNext()) {
            if (matchWildcardHost(lowercase, (String) iterator.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty list when the extension is missing or cannot be parsed; entries with fewer
     * than two items, or with a null type or name, are skipped.
     */
    private static List<String> list(X509Certificate certificate, int type) {
        Collection<List<?>> entries;
        List<String> names = new ArrayList<>();
        try {
            entries = certificate.getSubjectAlternativeNames();
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
        if (entries == null) {
            return Collections.emptyList();
        }
        Iterator<List<?>> it = entries.iterator();
        while (it.hasNext()) {
            List<?> entry = it.next();
            if (entry != null && entry.size() >= 2) {
                Integer entryType = (Integer) entry.get(0);
                if (entryType != null && entryType.intValue() == type) {
                    String name = (String) entry.get(1);
                    if (name != null) {
                        names.add(name);
                    }
                }
            }
        }
        return names;
    }

    private boolean matchWildcardHost(String in, String wi) {
        if (in == null || in.length() == 0 || in.startsWith(StringDecryptor.decodeString(new byte[]{}, 211))
                || in.endsWith(StringDecryptor.decodeString(new byte[]{}, 242))) {
            return false;
        }
        if (wi == null || wi.length() == 0 || wi.startsWith(ByteStringDecoder.decode(new byte[]{}, 234))
                || wi.endsWith(ByteStringDecoder.decode(new byte[]{}, 218))) {
            return false;
        }
        // Each name gets a trailing dot unless it already ends with the checked suffix, so that
        // host and pattern compare in the same form.
        if (!in.endsWith(StringDecryptor.decodeString(new byte[]{}, 5))) {
            in = in + ".";
        }
        if (!wi.endsWith(StringDecryptor.decodeString(new byte[]{}, 62))) {
            wi = wi + ".";
        }
        if (!isAsciiHostname(wi)) {
            return false;
        }
        wi = wi.toLowerCase(Locale.US);
        // A pattern lacking the checked marker matches only by exact equality.
        if (!wi.contains(StringDecryptor.decodeString(new byte[]{}, 99))) {
            return in.equals(wi);
        }
        // Only patterns that pass the prefix check and have no '*' after the first character reach
        // the wildcard rules; every other pattern returns false.
        if (wi.startsWith(StringDecryptor.decodeString(new byte[]{}, 140)) && wi.indexOf('*', 1) == -1) {
            if (in.length() < wi.length()) {
                return false;
            }
            if (ByteStringDecoder.decode(new byte[]{}, 195).equals(wi)) {
                return false;
            }
            // Strict mode drops the first two characters and the final dot and refuses the pattern
            // when the rest has no dot, so a pattern over a single label such as com fails.
            if (this.strictWildcards) {
                String suffix = wi.substring(2, wi.length() - 1);
                if (suffix.indexOf('.') < 0) {
                    return false;
                }
            }
            String suffix2 = wi.substring(1);
            if (!in.endsWith(suffix2)) {
                return false;
            }
            // the part matched by the wildcard must not contain a '.'
            int beforeAsterisk = in.length() - suffix2.length();
            if (beforeAsterisk <= 0 || in.lastIndexOf('.', beforeAsterisk - 1) == -1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAsciiHostname(String hostname) {
        if (hostname == null) {
            return false;
        }
        char[] charArray = hostname.toCharArray();
        for (char c : charArray) {
            // Rejects control characters, space, DEL and every non-ASCII character.
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
