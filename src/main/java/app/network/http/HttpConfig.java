/*
 * Holds the timeouts, in seconds, that HttpClientManager reads once when it builds its client,
 * plus an insertion-ordered header map; changing the values after that does not affect the built
 * client.
 */
package app.network.http;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    public Map<String, String> headers = new LinkedHashMap<>();

    @Override
    public String toString() {
        return StringDecryptor.decodeString(new byte[]{}, 181) + connectTimeout
                + StringDecoder.decode(new byte[]{}, 34) + headers
                + StringDecryptor.decodeString(new byte[]{}, 175) + readTimeout
                + StringDecryptor.decodeString(new byte[]{}, 160) + writeTimeout +
                '}';
    }
}
