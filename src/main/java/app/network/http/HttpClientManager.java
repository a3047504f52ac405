/*
 * Wraps one shared OkHttp client with fixed timeouts and no proxy, and offers blocking and
 * callback-based GET and POST calls that report their outcome as an HttpResult. Callers reach it
 * through getInstance, which builds the client once. The byte and string POST helpers only build a
 * RequestBody and hand it to postSync, postSyncBytes or enqueuePost. Blocking methods catch errors
 * and return a partly filled result, while the asynchronous ones fill a fresh result inside
 * OkHttp's callbacks and pass it to the caller's HttpCallback. GET methods build their query
 * string through buildUrl.
 */
package app.network.http;

import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {

    /**
     * Created on the first getInstance call and then shared by every caller, including
     * HttpService.
     */
    public static HttpClientManager instance;
    /**
     * Serializes first-time creation of the instance in getInstance.
     */
    public static ReentrantLock lock = new ReentrantLock();
    /**
     * Log tag for every debug line here; the anonymous callbacks read it through getTag.
     */
    public static String TAG = "HttpClientManager";
    public OkHttpClient client;
    public HttpConfig config;
    /**
     * Status that asynchronous callbacks receive when a request fails before any response arrives;
     * it lies outside the range of real HTTP statuses.
     */
    public static int errorCode = -1;

    public HttpClientManager() {
        try {
            // The config defaults are 60 for each timeout, and the builder below reads them as
            // seconds.
            config = new HttpConfig();
            // Proxy.NO_PROXY makes every call connect directly, ignoring any system proxy
            // settings.
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();

        } catch (Exception ignored) {
        }
    }

    public static String getTag() {
        return TAG;
    }

    // Lazily creates the shared instance under the lock.
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again after locking, so a thread that waited on the lock does not replace an
            // instance another thread created in the meantime.
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * Sends raw bytes and keeps the reply as bytes in HttpResult.body via postSyncBytes;
     * postBytesForString differs only in keeping the reply as text.
     */
    public HttpResult postBytes(String url, byte[] bodyByte) {
        MediaType mediaType = MediaType.parse(StringDecoder.decode(new byte[]{}, 98));
        RequestBody date = RequestBody.create(mediaType, bodyByte);
        return postSyncBytes(url, date);
    }

    public final void enqueuePost(String url, RequestBody date, HttpService.HttpCallback callback, String tag) {
        // The log line is built before the try block, so a null body throws to the caller here
        // instead of being swallowed.
        DebugLog.logDebug(TAG, StringDecryptor.decodeString(new byte[]{}, 111) + url + StringDecoder.decode(new byte[]{}, 59) + date.toString());
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(date)
                    .tag(tag)
                    .build();
            // One result object per call, filled later on OkHttp's callback thread, so the caller
            // only sees it through the callback.
            final HttpResult result = new HttpResult();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.logDebug(HttpClientManager.getTag(),
                            StringDecoder.decode(new byte[]{}, 243) + e.toString());
                    // With no callback the failure is only logged; otherwise the status becomes
                    // errorCode and the exception message, which may be null, is passed on.
                    if (callback != null) {
                        result.setStatusCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    DebugLog.logDebug(HttpClientManager.getTag(),
                            StringDecoder.decode(new byte[]{}, 87) + response.toString());
                    if (callback != null) {
                        result.setStatusCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole body into memory; if it throws,
                        // callback.onResult is not reached for this response.
                        result.setResponseBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception ignored) {
        }

    }

    /**
     * Same as postBytes but routed through postSync, so the reply lands in responseBody as a
     * string and body stays null.
     */
    public HttpResult postBytesForString(String url, byte[] bodyByte) {
        MediaType mediaType = MediaType.parse(StringDecoder.decode(new byte[]{}, 66));
        RequestBody date = RequestBody.create(mediaType, bodyByte);
        return postSync(url, date);
    }

    /**
     * Asynchronous GET with the same callback handling as enqueuePost, except that
     * request-building errors are printed as a stack trace.
     */
    public void getAsync(String Url, Map<String, String> params, HttpService.HttpCallback callback, String tag) {
        try {
            Request request = new Request.Builder()
                    .url(buildUrl(Url, params))
                    .tag(tag)
                    .get()
                    .build();

            final HttpResult result = new HttpResult();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.logDebug(HttpClientManager.getTag(),
                            StringDecryptor.decodeString(new byte[]{}, 193) + e.toString());
                    if (callback != null) {
                        result.setStatusCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    DebugLog.logDebug(HttpClientManager.getTag(),
                            StringDecryptor.decodeString(new byte[]{}, 174) + response.toString());
                    if (callback != null) {
                        result.setStatusCode(response.code());
                        result.setMessage(response.message());
                        result.setResponseBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread until the whole reply has been read.
     */
    public HttpResult getSync(String Url, Map<String, String> params) {
        // The request is built outside the try, so a malformed URL throws to the caller;
        // HttpService.get catches that case.
        Request request = new Request.Builder()
                .url(buildUrl(Url, params))
                .get()
                .build();
        final HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setMessage(response.message());
            result.setResponseBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * GET with no parameters; buildUrl then returns the URL unchanged.
     */
    public HttpResult get2(String Url) {
        return getSync(Url, null);
    }

    /**
     * Blocking POST that keeps the reply as text in responseBody; errors go to debugTraced and
     * leave the result as described for getSync.
     */
    public HttpResult postSync(String url, RequestBody dateStr) {
        DebugLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, 31) + url +
                StringDecoder.decode(new byte[]{}, 73) + dateStr.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(dateStr)
                .build();
        final HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setMessage(response.message());
            result.setResponseBody(response.body().string());
        } catch (Exception e) {
            DebugLog.debugTraced(TAG, e.getMessage());
        }
        return result;
    }

    // Appends the given parameters to the URL.
    public final String buildUrl(String Url, Map<String, String> params) {
        // Null params return the URL as given; an empty map returns an equal copy.
        if (params == null) {
            return Url;
        }
        StringBuilder stringBuilder = new StringBuilder(Url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first entry is preceded by one separator only when the URL does not already
            // contain the marker string checked here; otherwise, and for every later entry, the
            // other separator is used. Keys and values are appended without encoding, in the map's
            // iteration order, so for entries a=1 and b=2 the result is the URL, first separator,
            // a, joiner, 1, second separator, b, joiner, 2.
            if (isFirst && !Url.contains(StringDecoder.decode(new byte[]{}, 189))) {
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 145));
                stringBuilder.append(entry.getKey())
                        .append(StringDecryptor.decodeString(new byte[]{}, 162))
                        .append(entry.getValue());
                // isFirst changes only in this branch; when the URL already holds the marker it
                // stays true, but the check keeps failing, so every entry takes the second branch.
                isFirst = false;
                continue;
            }
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 126));
            stringBuilder.append(entry.getKey())
                    .append(StringDecryptor.decodeString(new byte[]{}, 152))
                    .append(entry.getValue());
        }
        return stringBuilder.toString();
    }

    /**
     * Text POST delivered through enqueuePost; RequestBody.create encodes the string with the
     * parsed media type's charset, or UTF-8 when none is given.
     */
    public void postAsync(String url, String dateStr, HttpService.HttpCallback callback, String tag) {
        MediaType mediaType = MediaType.parse(StringDecryptor.decodeString(new byte[]{}, 184));
        RequestBody date = RequestBody.create(mediaType, dateStr);
        enqueuePost(url, date, callback, tag);
    }

    /**
     * Like postSync, but the reply is stored as raw bytes in body and responseBody stays empty.
     */
    public HttpResult postSyncBytes(String url, RequestBody dateStr) {
        DebugLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, 30) + url +
                StringDecoder.decode(new byte[]{}, 145) + dateStr.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(dateStr)
                .build();
        final HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().bytes());
        } catch (Exception e) {
            DebugLog.debugTraced(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Blocking text POST; the reply comes back in responseBody.
     */
    public HttpResult postString(String url, String dateStr) {
        MediaType mediaType = MediaType.parse(StringDecoder.decode(new byte[]{}, 23));
        RequestBody date = RequestBody.create(mediaType, dateStr);
        return postSync(url, date);
    }
}
