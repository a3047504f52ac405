/*
 * Builds, parses and signs ad request URLs, and holds small stream and connection helpers.
 * parseParams turns a URL or bare query into a map. fetchAndAppendResult, signRequest and
 * addSignatureHeader pass that map, or a header map, to RequestSigner.sign. appendQueryParam
 * attaches values back onto a URL through urlEncode. fillPlaceholders writes click, geometry,
 * extra-info and download values into a URL template. None of the shown methods reads or writes a
 * field, so they can be called in any order from any thread.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtil extends BaseRequest {
    /**
     * Each list must hold at least one element, and only its first value is kept, so a header sent
     * twice loses its later values. Entries with a null key are dropped. A null or empty input
     * gives an empty map rather than null.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> multiMap) {
        HashMap flat = new HashMap();
        if (multiMap == null || multiMap.size() == 0) {
            return flat;
        }
        for (Map.Entry entry : multiMap.entrySet()) {
            if (entry.getKey() != null) {
                flat.put(entry.getKey(), ((List) entry.getValue()).get(0));
            }
        }
        return flat;
    }

    /**
     * Returns its argument unchanged, null included.
     */
    public static String passThrough(String string) {
        return string;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the output has no line breaks. The input bytes come from the
     * platform default charset. On any failure, a null input included, the error is logged and the
     * original string is returned unencoded, so the result alone does not show whether encoding
     * happened.
     */
    public static String base64Encode(String str) {
        try {
            byte[] result = Base64.encode(str.getBytes(), 2);
            return new String(result, StringDecoder.decode(new byte[]{}, 9));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 149), StringDecryptor.decodeString(new byte[]{}, 158), e);
            return str;
        }
    }

    /**
     * URLEncoder turns spaces into '+' and escapes reserved characters in the charset named by the
     * decoded constant. On any exception the input comes back unchanged after logging, so callers
     * never see an exception from here.
     */
    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, StringDecoder.decode(new byte[]{}, 136));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 139), StringDecryptor.decodeString(new byte[]{}, 5), e);
            return str;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. The finally block flushes and closes only the
     * output stream, even when reading fails, so the caller still owns the input stream and must
     * close it. A flush failure is swallowed so that the close still runs.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int bytesRead = in.read(buffer, 0, buffer.length);
                if (bytesRead == -1) {
                    break;
                }
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                IoUtil.close(out);
            }
        }
    }

    /**
     * Decodes the URL's own query values, signs them together with the URL, and appends the
     * signature as one more query parameter. If signing throws, the unsigned URL is returned, so
     * the caller gets a usable URL either way.
     */
    public static String fetchAndAppendResult(String url) {
        HashMap params = parseParams(url, true);
        String signature = "";
        try {
            signature = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 152), url, params);
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 169) + signature);
            return appendQueryParam(url, StringDecoder.decode(new byte[]{}, 11), signature);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Reads a fixed header, splits it into parameters and returns the value of a fixed
     * parameter name, or the given default when the header or parameter is absent.
     */
    public static String findHeaderParameter(Map<String, String> headers, String defaultValue) {
        String header = headers.get(StringDecoder.decode(new byte[]{}, 21));
        if (header != null) {
            String[] parts = header.split(StringDecoder.decode(new byte[]{}, 93));
            // Starts at index 1, so the segment before the first separator is never read as a
            // parameter.
            for (int i = 1; i < parts.length; i++) {
                String[] keyVal = parts[i].trim().split(StringDecryptor.decodeString(new byte[]{}, 149));
                // A segment counts only if it splits into exactly two pieces, so a value that
                // itself holds the key-value separator is skipped.
                if (keyVal.length == 2
                        && keyVal[0].equals(StringDecoder.decode(new byte[]{}, 180))) {
                    return keyVal[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * Substitutes the macros found in the template; the download macros are only filled for click type 2.
     */
    public static String fillPlaceholders(String template, long timestamp, int realX, float realY, float realZ, float realDown, float width, float height, float invertDelta, float posX, float posY, AdExtraInfo extraInfo, int clickType, String downloadStartTime, String downloadFealTime, String downloadInstallStartTime, String downloadInstallFealTime, String downloadSize) {
        String str = template;
        if (clickType == 2) {
            if (str.contains(StringDecoder.decode(new byte[]{}, 168))) {
                // The click type written here can only ever be 2, since this branch requires it.
                str = str.replace(StringDecoder.decode(new byte[]{}, 116), urlEncode(String.valueOf(clickType)));
            }
            if (str.contains(StringDecryptor.decodeString(new byte[]{}, 220))) {
                str = str.replace(StringDecoder.decode(new byte[]{}, 129), urlEncode(downloadStartTime));
            }
            if (str.contains(StringDecoder.decode(new byte[]{}, 229))) {
                str = str.replace(StringDecoder.decode(new byte[]{}, 2), urlEncode(downloadFealTime));
            }
            if (str.contains(StringDecryptor.decodeString(new byte[]{}, 169))) {
                str = str.replace(StringDecryptor.decodeString(new byte[]{}, 47), urlEncode(downloadInstallStartTime));
            }
            if (str.contains(StringDecoder.decode(new byte[]{}, 31))) {
                str = str.replace(StringDecoder.decode(new byte[]{}, 61), urlEncode(downloadInstallFealTime));
            }
        }
        // String.replace replaces every occurrence, so a macro repeated in the template is filled
        // everywhere. The timestamp and realX are URL-encoded, while the float values below go in
        // raw through String.valueOf, e.g. 1.5f becomes "1.5" and 100f becomes "100.0".
        if (str.contains(StringDecoder.decode(new byte[]{}, 80))) {
            str = str.replace(StringDecryptor.decodeString(new byte[]{}, 99), urlEncode(String.valueOf(timestamp)));
        }
        if (str.contains(StringDecoder.decode(new byte[]{}, 212))) {
            str = str.replace(StringDecoder.decode(new byte[]{}, 48), urlEncode(String.valueOf(realX)));
        }
        if (str.contains(StringDecoder.decode(new byte[]{}, 94))) {
            str = str.replace(StringDecoder.decode(new byte[]{}, 240), String.valueOf(realDown));
        }
        if (str.contains(StringDecryptor.decodeString(new byte[]{}, 142))) {
            str = str.replace(StringDecoder.decode(new byte[]{}, 166), String.valueOf(width));
        }
        if (str.contains(StringDecryptor.decodeString(new byte[]{}, 129))) {
            str = str.replace(StringDecryptor.decodeString(new byte[]{}, 17), String.valueOf(realY));
        }
        if (str.contains(StringDecryptor.decodeString(new byte[]{}, 15))) {
            str = str.replace(StringDecoder.decode(new byte[]{}, 192), String.valueOf(realZ));
        }
        if (str.contains(StringDecryptor.decodeString(new byte[]{}, 80))) {
            str = str.replace(StringDecryptor.decodeString(new byte[]{}, 190), String.valueOf(height));
        }
        if (str.contains(StringDecryptor.decodeString(new byte[]{}, 206))) {
            str = str.replace(StringDecryptor.decodeString(new byte[]{}, 0), String.valueOf(invertDelta));
        }
        if (str.contains(StringDecoder.decode(new byte[]{}, 230))) {
            str = str.replace(StringDecryptor.decodeString(new byte[]{}, 178), String.valueOf(posX));
        }
        if (str.contains(StringDecryptor.decodeString(new byte[]{}, 205))) {
            str = str.replace(StringDecryptor.decodeString(new byte[]{}, 198), String.valueOf(posY));
        }
        // Without extra info, only one macro is still replaced, with the literal "false". The
        // other extra-info macros stay in the string.
        if (extraInfo != null) {
            if (str.contains(StringDecryptor.decodeString(new byte[]{}, 109))) {
                str = str.replace(StringDecoder.decode(new byte[]{}, 184), Boolean.toString(extraInfo.isEnabled()));
            }
            if (str.contains(StringDecoder.decode(new byte[]{}, 207))) {
                str = str.replace(StringDecryptor.decodeString(new byte[]{}, 53), String.valueOf(extraInfo.getStartValue()));
            }
            if (str.contains(StringDecoder.decode(new byte[]{}, 59))) {
                str = str.replace(StringDecryptor.decodeString(new byte[]{}, 115), String.valueOf(extraInfo.getEndValue()));
            }
            if (str.contains(StringDecoder.decode(new byte[]{}, 27))) {
                str = str.replace(StringDecryptor.decodeString(new byte[]{}, 112), String.valueOf(extraInfo.getDuration()));
            }
            if (str.contains(StringDecryptor.decodeString(new byte[]{}, 130))) {
                str = str.replace(StringDecoder.decode(new byte[]{}, 202), String.valueOf(extraInfo.getCount()));
            }
        } else if (str.contains(StringDecoder.decode(new byte[]{}, 2))) {
            str = str.replace(StringDecryptor.decodeString(new byte[]{}, 172), Boolean.toString(false));
        }
        // The download size is substituted last and without encoding, and only when it is
        // non-empty. A null or empty size leaves its macro in the result.
        return str.contains(StringDecryptor.decodeString(new byte[]{}, 128)) && !TextUtils.isEmpty(downloadSize)
                ? str.replace(StringDecryptor.decodeString(new byte[]{}, 253), downloadSize)
                : str;
    }

    /**
     * The separator depends on whether the URL already contains the decoded marker, so the first
     * appended parameter is joined differently from later ones. Only the value is URL-encoded; the
     * key is used as given.
     */
    public static String appendQueryParam(String url, String key, String str) {
        if (url.contains(StringDecoder.decode(new byte[]{}, 40))) {
            return url + StringDecoder.decode(new byte[]{}, 251) + key + StringDecoder.decode(new byte[]{}, 180) + urlEncode(str);
        } else {
            return url + StringDecryptor.decodeString(new byte[]{}, 36) + key + StringDecryptor.decodeString(new byte[]{}, 181) + urlEncode(str);
        }
    }

    /**
     * Merges the URL's query parameters with those parsed from the post body, signs the merged map
     * together with the URL, and returns the signature. On a duplicate key the post value
     * overwrites the URL value. isGet sets URL-decoding for the URL's values and interceptResponse
     * sets it for the body's. On failure it returns an empty string instead of throwing.
     */
    public static String signRequest(String url, boolean isGet, String postJson, boolean interceptResponse) {
        String ste = "";
        HashMap params = parseParams(url, isGet);
        HashMap postParams = parseParams(postJson, interceptResponse);
        try {
            if (!(params == null || postParams == null)) {
                params.putAll(postParams);
            }
            ste = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 187), url, params);
            LogUtil.debug(StringDecryptor.decodeString(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 81) + ste);
            return ste;
        } catch (Exception e) {
            e.printStackTrace();
            return ste;
        }
    }

    /**
     * A null or empty map yields "" rather than "{}". Entries with an empty key or value are
     * skipped, so a map holding only such entries gives "{}". If put fails for any entry, the
     * whole result is "".
     */
    public static String mapToJsonString(HashMap<String, String> paramsMap) {
        JSONObject json = new JSONObject();
        if (paramsMap == null || paramsMap.size() == 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * Accepts a full URL or a bare query string. When the decoded marker is present, the second
     * piece of the split is parsed; otherwise the whole input is. It never returns null, and an
     * empty input gives an empty map.
     */
    public static HashMap parseParams(String url, boolean urlEncode) {
        String str = url;
        HashMap<String, String> params = new HashMap();
        if (TextUtils.isEmpty(str)) {
            return params;
        }
        String queryStr = "";
        if (str.contains(StringDecryptor.decodeString(new byte[]{}, 100))) {
            try {
                queryStr = str.split(StringDecryptor.decodeString(new byte[]{}, 69))[1];
            } catch (Exception e) {
                queryStr = "";
                e.printStackTrace();
            }
        } else {
            queryStr = str;
        }
        // Input that fails this check is logged and yields an empty map.
        if (!TextUtils.isEmpty(queryStr) && queryStr.contains(StringDecoder.decode(new byte[]{}, 56))) {
            String[] urlParams = queryStr.split(StringDecryptor.decodeString(new byte[]{}, 202));
            int j = urlParams.length;
            for (int i = 0; i < j; i++) {
                // String.split drops trailing empty strings, so "a=" gives one piece and maps a to
                // "", the same as a bare "a". Later duplicate keys overwrite earlier ones.
                String[] keyVal = urlParams[i].split(StringDecoder.decode(new byte[]{}, 234));
                if (keyVal.length > 1) {
                    if (TextUtils.isEmpty(keyVal[1])) {
                        keyVal[1] = "";
                    }
                    String value = keyVal[1];
                    if (urlEncode) {
                        // If decoding throws, the raw value is stored instead, so one bad escape
                        // does not drop the parameter.
                        try {
                            value = URLDecoder.decode(value, StringDecryptor.decodeString(new byte[]{100, 121, 78, 108, 83, 72, 65, 61, 10}, 34));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    params.put(keyVal[0], value);
                } else if (keyVal.length == 1) {
                    params.put(keyVal[0], "");
                }
            }
        } else {
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 208));
        }
        return params;
    }

    /**
     * Reads the whole stream into memory in 8 KB reads, so the heap must hold the full input.
     * Unlike copyStream, it closes nothing; the caller keeps ownership of the input stream.
     */
    public static byte[] readStreamToBytes(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int length = is.read(buffer, 0, 8192);
                if (length == -1) {
                    break;
                }
                os.write(buffer, 0, length);
            }
        } finally {
            os.flush();
        }
        if (os.toByteArray() != null) {
            return os.toByteArray();
        }
        return new byte[0];
    }

    /**
     * Passing three nulls to init makes the context use the platform's default key managers, trust
     * managers and random source. The connection then receives that context's socket factory. Any
     * failure is swallowed, which leaves the connection's existing factory in place.
     */
    public static void useDefaultSslFactory(HttpsURLConnection httpsConn) {
        try {
            SSLContext sc = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 207));
            sc.init(null, null, null);
            httpsConn.setSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Signs the URL with the current header map, then stores the signature in that same map. The
     * caller's map is therefore changed in place, and the signature header is not part of what was
     * signed unless it was already present. If signing throws, no header is added.
     */
    public static void addSignatureHeader(String url, Map<String, String> headers) {
        try {
            String signature = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 1), url, headers);
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 227) + signature);
            headers.put(StringDecryptor.decodeString(new byte[]{}, 195), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
