/*
 * Provides a small blocking facade over the shared HttpClientManager: GET calls go to getSync, and
 * text POSTs pass through send to postSync.
 */
package app.network.http;

import android.util.Log;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpService {

    public interface HttpCallback {
        /**
         * Called once per asynchronous request with the filled result, on OkHttp's callback
         * thread.
         */
        void onResult(HttpResult result);
    }

    public HttpService() {
        new HttpConfig();
        initialize();
    }

    /**
     * Forces the shared client to be built now rather than on the first request.
     */
    public final void initialize() {
        HttpClientManager.getInstance();
    }

    public HttpResult get(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getSync(url, params);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    public HttpResult fetch(String url) {
        return this.get(url, null);
    }

    public HttpResult post(String url, String data) {
        MediaType mediaType = MediaType.parse(StringDecryptor.decodeString(new byte[]{}, 164));
        RequestBody requestBody = RequestBody.create(mediaType, data);
        return send(url, requestBody);
    }

    public final HttpResult send(String url, RequestBody body) {
        String message = StringDecoder.decode(new byte[]{}, 215) + url + StringDecoder.decode(new byte[]{}, 121) + body.toString();
        // Logs through Android's Log at info level, while the manager's own logging goes through
        // DebugLog.
        Log.i(StringDecoder.decode(new byte[]{}, 21), message);
        return HttpClientManager.getInstance().postSync(url, body);
    }
}
