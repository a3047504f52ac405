/*
 * Sends one HTTP request described by an ApiRequest and hands a 200 response to that request for
 * parsing. doRequest checks connectivity and the request's state, builds a URL-encoded body from
 * the request's map when its id is 2, opens a connection (optionally to an IP from an HTTP DNS
 * lookup, with TLS checks against the original host), writes the body, and passes the response
 * stream and flattened headers to request.execute. A non-200 status or a caught exception ends in
 * a RequestException with code 40216, and requestWithRetry repeats doRequest up to a given count.
 * When the DNS lookup yields no address, the four report fields go out in a background event.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpRequestTask extends BaseRequest {

    private ApiRequest request;
    /**
     * Only takes effect together with the config DNS mode of 1 and the device check in doRequest;
     * false otherwise.
     */
    private boolean useHttpDns = false;
    /**
     * The four report fields are read only by the background event fired when the DNS lookup
     * returns no IP; they stay null with the one-argument constructor.
     */
    private String reportTag;
    private String reportEvent;
    private String reportParam;
    private String reportExtra;

    public HttpRequestTask(ApiRequest request) {
        super();
        this.request = request;
    }

    public HttpRequestTask(ApiRequest request, boolean useHttpDns, String tag, String event, String param, String extra) {
        super();
        this.request = request;
        this.useHttpDns = useHttpDns;
        this.reportTag = tag;
        this.reportEvent = event;
        this.reportParam = param;
        this.reportExtra = extra;
    }

    /**
     * Returns whatever request.execute produces, even null, or throws; the checks before the try
     * throw directly, while everything inside it is logged and turned into the final 40216
     * exception.
     */
    public Object doRequest() throws RequestException {
        OutputStream out = null;
        InputStream in = null;
        BufferedOutputStream bw = null;
        HttpURLConnection urlConnection = null;
        // Connectivity is checked only when the SDK has a context; without one the request is
        // attempted anyway.
        if (null != AdSdkManager.getInstance().getContext()
                && NetworkUtil.isNetworkUnavailable(AdSdkManager.getInstance().getContext())) {
            throw new RequestException(40216,
                    StringDecoder.decode(new byte[]{}, 5));
        }
        String url = request.getUrl();
        // A request that has started but not finished is rejected rather than run twice
        // concurrently.
        if (request.isRunning() && !request.isFinished()) {
            throw new RequestException(402127, StringDecryptor.decrypt(new byte[]{}, 226));
        }
        String params = "";
        LogUtil.info(StringDecoder.decode(new byte[]{}, 187), StringDecryptor.decrypt(new byte[]{},
                91) + url + StringDecryptor.decrypt(new byte[]{}, 193));
        int method = request.getId();
        Uri.Builder builder = new Uri.Builder();
        // Id 2 turns the request's map into a URL-encoded query, e.g. {a=1, b=2} becomes
        // "a=1&b=2"; for other ids the builder is empty and params stays unused.
        if (method == 2) {
            Map<String, String> newParams = request.getHeaders();
            if (newParams == null) {
                newParams = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Uri currentUri = builder.build();
        params = currentUri.getEncodedQuery();

        LogUtil.info(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 187) + url);
        try {
            URL urlget = new URL(url);
            if (useHttpDns
                    && ConfigManager.getInstance().getDnsMode() == 1
                    && SystemUtils.isVivoPhone()) {
                // Resolve the host through HttpDNS and connect to the IP, keeping the host for SNI
                String host = urlget.getHost();
                String[] ipList = HttpDnsSDKService.getIpsByHostSync(StringDecryptor.decrypt(new byte[]{}, 130), host);
                if (ipList != null && ipList.length > 0) {
                    String hostip = ipList[0];
                    url = url.replaceFirst(host, hostip);
                    // The original host is passed on so TLS can still present and verify that name
                    // although the URL now holds an IP.
                    urlConnection = openConnectionWithHost(url, true, host);
                    urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 8), host);
                } else {
                    // Without an IP the request still goes out by name; the report runs on a pool
                    // thread so it does not delay the request.
                    urlConnection = openConnection(url);
                    ThreadUtils2.runOnSmallPool(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReportUtil.reportEvent(getReportTag(HttpRequestTask.this),
                                    getReportEvent(HttpRequestTask.this),
                                    getReportParam(HttpRequestTask.this),
                                    getReportExtra(HttpRequestTask.this));
                        }
                    });
                }
            } else {
                urlConnection = openConnection(url);
            }
            // Both limits are 10000 ms, so a stalled connect or read fails after ten seconds and
            // lands in the IOException branch.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            if (method == 2) {
                urlConnection.setDoOutput(true);
                // The declared length is the byte count of params, e.g. 7 for "a=1&b=2"; the bytes
                // written must match it or the stream fails.
                urlConnection.setFixedLengthStreamingMode(params.getBytes().length);
                urlConnection.setRequestMethod(StringDecryptor.decrypt(new byte[]{}, 206));
                out = urlConnection.getOutputStream();
                bw = new BufferedOutputStream(out);
                bw.write(params.getBytes(request.getPath()));
                bw.flush();
                // Streams are closed and nulled here so the finally block does not close them a
                // second time.
                bw.close();
                bw = null;
                out.close();
                out = null;
            } else if (method == 1) {
                urlConnection.setRequestMethod(StringDecryptor.decrypt(new byte[]{}, 122));
            }
            // Reading the header fields sends the request and waits for the response headers; ids
            // other than 1 and 2 keep the connection's default method.
            Map<String, String> headers = HttpUtil.flattenHeaders(urlConnection.getHeaderFields());
            LogUtil.info(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 235) + urlConnection.
                    getResponseCode());
            if (urlConnection.getResponseCode() == 200) {
                in = urlConnection.getInputStream();
                NetworkResponse response = new NetworkResponse(in, headers);
                // execute must consume the stream before returning, because the finally block
                // closes it and disconnects right after.
                Object res = request.execute(response);
                if (null != res) {
                    request.notifyResult(res);
                }
                return res;
            } else {
                // Non-200 statuses fall through to the exception thrown after the finally block.
                LogUtil.info(StringDecryptor.decrypt(new byte[]{}, 27), StringDecryptor.decrypt(new byte[]{}, 176) + "false");
            }
        } catch (EOFException e) {
            LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 206), StringDecryptor.decrypt(new byte[]{}, 128), e);
        } catch (IOException e) {
            LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 24), StringDecryptor.decrypt(new byte[]{}, 33), e);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{},
                    246), e);
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 186) + e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 29) + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 241), StringDecryptor.decrypt(new byte[]{}, 113) + e);
                }
            }
            // Disconnect runs on success too, so the connection is never reused after this call.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        throw new RequestException(40216,
                StringDecoder.decode(new byte[]{}, 202));
    }

    /**
     * Tries doRequest up to retryTime times and returns the first result; e.g. 3 gives attempts 0,
     * 1 and 2, while 0 or less throws at once without any attempt.
     */
    public Object requestWithRetry(int retryTime) throws RequestException {
        for (int i = 0; i < retryTime; i++) {
            LogUtil.info(StringDecryptor.decrypt(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 206) + i);
            try {
                return doRequest();
            } catch (RequestException e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 237));
            }
        }
        throw new RequestException(40216,
                StringDecoder.decode(new byte[]{}, 35));
    }

    /**
     * Static accessors let the anonymous runnable read the enclosing task's report fields.
     */
    public static String getReportTag(HttpRequestTask task) {
        return task.reportTag;
    }

    public static String getReportEvent(HttpRequestTask task) {
        return task.reportEvent;
    }

    public static String getReportParam(HttpRequestTask task) {
        return task.reportParam;
    }

    public static String getReportExtra(HttpRequestTask task) {
        return task.reportExtra;
    }

    private HttpURLConnection openConnection(String url) throws IOException {
        // The empty host is never read, because SNI handling is off.
        return openConnectionWithHost(url, false, "");
    }

    /**
     * Plain HTTP connections are returned unchanged; HTTPS ones get either the SNI socket factory
     * or the default factory from HttpUtil.
     */
    private HttpURLConnection openConnectionWithHost(String url, boolean useSNI, final String host) throws IOException {
        URL urlget = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlget.openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (useSNI) {
                final HttpsURLConnection urlConnection = (HttpsURLConnection) connection;
                urlConnection.setSSLSocketFactory(new TlsSniSocketFactory(urlConnection));
                urlConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The name passed in is ignored, since it would be the IP from the
                        // rewritten URL; the certificate is checked against the original host.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                });
            } else {
                HttpUtil.useDefaultSslFactory((HttpsURLConnection) connection);
            }
        }
        return connection;
    }

}
