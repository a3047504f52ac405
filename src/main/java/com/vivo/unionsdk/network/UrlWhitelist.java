/*
 * Decides whether a URL is allowed by checking its prefix and then its host against a two-entry
 * allow list. isAllowedUrl accepts only URLs starting with one of two decoded prefixes and passes
 * them to hostMatches. hostMatches requires another decoded prefix and swaps the characters listed
 * in replacements. It then parses the host with java.net.URI and tests the host against each entry
 * by suffix. Parse errors are logged and treated as not allowed.
 */
package com.vivo.unionsdk.network;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class UrlWhitelist {
  /**
   * Filled once at class load and read only by replaceSpecialChars. Most keys, such as space,
   * quotes and braces, are characters java.net.URI does not accept unescaped.
   */
  private static final HashMap<Character, String> replacements = new HashMap();

  static {
    replacements.put('|', StringDecoder.decode(new byte[]{}, 74));
    replacements.put('>', StringDecryptor.decodeString(new byte[]{}, 51));
    replacements.put('<', StringDecoder.decode(new byte[]{}, 17));
    replacements.put('%', StringDecryptor.decodeString(new byte[]{}, 129));
    replacements.put('{', StringDecoder.decode(new byte[]{}, 187));
    replacements.put('}', StringDecoder.decode(new byte[]{}, 56));
    replacements.put('^', StringDecryptor.decodeString(new byte[]{}, 220));
    replacements.put('`', StringDecoder.decode(new byte[]{}, 188));
    replacements.put(' ', StringDecryptor.decodeString(new byte[]{}, 23));
    replacements.put('"', StringDecoder.decode(new byte[]{}, 161));
  }

  public static boolean hostMatches(String scheme, ArrayList<String> allowedList) throws URISyntaxException {
    if (!scheme.startsWith(StringDecoder.decode(new byte[]{}, 119))) {
      return false;
    } else {
      scheme = replaceSpecialChars(scheme);
      // A null or empty host, as for a URI without an authority part, means no match.
      String host = (new URI(scheme)).getHost();
      if (TextUtils.isEmpty(host)) {
        return false;
      } else {
        // The host gets a decoded prefix, and each entry lacking another decoded prefix gets one
        // added, so matching is a plain endsWith on the prefixed host.
        String startHost = StringDecoder.decode(new byte[]{}, 202) + host;
        Iterator iterator = allowedList.iterator();

        // Returns true at the first entry that is a suffix of the prefixed host and at least 2
        // characters long. An exhausted or empty list returns false.
        do {
          if (!iterator.hasNext()) {
            return false;
          }

          scheme = (String)iterator.next();
          if (!scheme.startsWith(StringDecoder.decode(new byte[]{}, 10))) {
            scheme = StringDecryptor.decodeString(new byte[]{}, 228) + scheme;
          }
        } while(!startHost.endsWith(scheme) || scheme.length() < 2);

        return true;
      }
    }
  }

  private static String replaceSpecialChars(String domain) {
    StringBuilder builder = new StringBuilder();

    for(int i = 0; i < domain.length(); ++i) {
      char c = domain.charAt(i);
      // Characters absent from the map are copied unchanged.
      if (replacements.containsKey(c)) {
        builder.append(replacements.get(c));
      } else {
        builder.append(c);
      }
    }

    return builder.toString();
  }

  public static boolean isAllowedUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (url.startsWith(StringDecryptor.decodeString(new byte[]{}, 237)) || url.startsWith(StringDecoder.decode(new byte[]{}, 59))) {
        ArrayList<String> allowedHosts = new ArrayList<>();
        allowedHosts.add(StringDecoder.decode(new byte[]{}, 104));
        allowedHosts.add(StringDecryptor.decodeString(new byte[]{}, 148));

      try {
        // hostMatches applies its own prefix check again, and any URISyntaxException it throws is
        // caught below.
        return hostMatches(url, allowedHosts);
      } catch (Exception e) {
        LOG.e(StringDecryptor.decodeString(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 244), e);
        return false;
      }
    } else {
      return false;
    }
  }
}
