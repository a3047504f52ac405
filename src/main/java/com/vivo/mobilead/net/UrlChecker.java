/*
 * Checks whether a URL can be reached by opening an HTTP or HTTPS connection and counting a 2xx or
 * 3xx status as success. When HTTP DNS was requested, the config switch is on and the device check
 * passes, the host is resolved to an IP address. The request then goes to that address, with the
 * original host name set as a request property and used to verify the certificate. If the lookup
 * returns nothing, the plain URL is used and the four stored ids are reported on a background
 * pool. Each path out of checkUrl disconnects the connection before it returns or rethrows.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.HeaderProvider;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UrlChecker extends BaseRequest {

    private String appId;
    private String adId;
    private String source;
    private String extra;

    /**
     * This is only a request for HTTP DNS; checkUrl also needs the config switch to equal 1 and
     * the device check to pass.
     */
    private boolean useHttpDns = false;

    public UrlChecker(boolean needHttpDns, String appId, String adId, String source, String extra) {
        this.useHttpDns = needHttpDns;
        this.appId = appId;
        this.adId = adId;
        this.source = source;
        this.extra = extra;
    }

    public boolean checkUrl(final String url) {

        boolean result = false;
        Context context = AdSdkManager.getInstance().getContext();
        //网络为不可用，不检测下载链接
        if (context != null && NetworkUtil.isNetworkUnavailable(AdSdkManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            try {
                //判断是否使用httpdns
                if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                    URL urlInstance = new URL(url);
                    String domainName = urlInstance.getHost();
                    // The lookup is synchronous and blocks this thread until it answers; only the
                    // first returned address is used.
                    String ips[] = HttpDnsSDKService.getIpsByHostSync(StringDecoder.decodeString(new byte[]{}, 151), domainName);
                    if (ips != null && ips.length > 0) {
                        // replaceFirst treats the host name as a regular expression, so its dots
                        // match any character; the first match is normally the host itself,
                        // leaving the path and query as they were.
                        String replacedUrl = url.replaceFirst(domainName, ips[0]);//匹配第一个，hostname
                        // Passing true makes openConnection check the certificate against the
                        // original host name rather than the IP now in the URL.
                        connection = openConnection(new URL(replacedUrl), true, domainName);
                        connection.setRequestProperty(StringDecoder.decodeString(new byte[]{}, 119), domainName);
                    } else {
                        // With no addresses the original URL is used, and the report runs on a
                        // small pool so it does not delay this check.
                        connection = openConnection(urlInstance);
                        ThreadUtils2.runOnSmallPool(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                AdReportUtil.reportUrlCheck(appId, adId, source, extra);
                            }
                        });
                    }
                } else {
                    connection = openConnection(new URL(url));
                }
                // A 10 second limit on connecting and on reading bounds how long the caller
                // blocks; a timeout arrives as an IOException and yields false.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(false);
                connection.setUseCaches(false);
                connection.setRequestMethod(StringDecoder.decodeString(new byte[]{}, 95));
                connection.setRequestProperty(StringDecryptor.decodeString(new byte[]{}, 86), HeaderProvider.getInstance().getHeaderValue());
                // getResponseCode sends the request and reads the status line; the response body
                // is never read.
                int status = connection.getResponseCode();
                LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 32) + status);
                // 200 through 399 inclusive counts as reachable, so a redirect that was not
                // followed, such as 302, passes, while 404 or 500 leaves result false.
                if (status >= 200 && status <= 399) {
                    result = true;
                }
            } catch (EOFException e) {
                LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 203), StringDecoder.decodeString(new byte[]{}, 171), e);
                // release the connection
                try {
                    IoUtil.closeQuietly(new Closeable[]{null});
                    IoUtil.closeQuietly(new Closeable[]{null});
                    // Errors while releasing are logged and not thrown, so the caller still gets a
                    // boolean.
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e2) {
                    String message = StringDecoder.decodeString(new byte[]{}, 191) + e2;
                    LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 230), message);
                }
                return result;
            } catch (IOException e) {
                LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 51), StringDecoder.decodeString(new byte[]{}, 100), e);
                // release the connection
                try {
                    IoUtil.closeQuietly(new Closeable[]{null});
                    IoUtil.closeQuietly(new Closeable[]{null});
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e2) {
                    String message = StringDecoder.decodeString(new byte[]{}, 222) + e2;
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 61), message);
                }
                return result;
            } catch (Exception e) {
                // Any other exception, runtime ones included, also ends in false instead of
                // reaching the caller.
                LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 61), StringDecryptor.decodeString(new byte[]{}, 83), e);
                // release the connection
                try {
                    IoUtil.closeQuietly(new Closeable[]{null});
                    IoUtil.closeQuietly(new Closeable[]{null});
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e2) {
                    String message = StringDecryptor.decodeString(new byte[]{}, 123) + e2;
                    LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 28), message);
                }
                return result;
            }
        } catch (Throwable t) {
            // release the connection, then pass the failure on
            try {
                // This is reached by whatever the inner handlers let through, such as an Error or
                // an exception thrown while logging.
                IoUtil.closeQuietly(new Closeable[]{null});
                IoUtil.closeQuietly(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e2) {
                String message = StringDecryptor.decodeString(new byte[]{}, 159) + e2;
                LogUtil.error(StringDecoder.decodeString(new byte[]{}, 142), message);
            }
            throw t;
        }
        // Reached only when the inner try ends normally; result then holds the outcome of the
        // status check.
        try {
            IoUtil.closeQuietly(new Closeable[]{null});
            IoUtil.closeQuietly(new Closeable[]{null});
            if (connection != null) {
                connection.disconnect();
            }

        } catch (Exception e2) {
            String message = StringDecryptor.decodeString(new byte[]{}, 81) + e2;
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 108), message);
        }
        return result;
    }

    /**
     * Plain variant: no certificate override, and HTTPS gets the default SSL factory.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        return openConnection(url, false, "");
    }

    /**
     * For HTTPS with useSendbox true, installs an SNI socket factory built from the connection and
     * a verifier bound to domainName; other HTTPS connections get HttpUtil's default factory, and
     * plain HTTP is returned as it is. The connection is not yet connected, so the caller can
     * still set timeouts and properties.
     */
    private HttpURLConnection openConnection(URL url, boolean useSendbox, String domainName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (useSendbox) {
                HttpsURLConnection conn = (HttpsURLConnection) connection;
                TlsSniSocketFactory tlsSniSocketFactory = new TlsSniSocketFactory(conn);
                conn.setSSLSocketFactory(tlsSniSocketFactory);
                conn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The URL's host is an IP address here, so default verification against it
                        // would fail; the session is checked against the original domainName
                        // instead.
                        HostnameVerifier hv =
                                HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(domainName, session);
                    }
                });
            } else {
                HttpUtil.useDefaultSslFactory((HttpsURLConnection) connection);
            }
        }
        return connection;
    }
}
