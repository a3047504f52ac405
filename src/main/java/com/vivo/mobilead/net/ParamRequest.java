/*
 * Builds a network request, parses its response body as JSON, and assembles its URL once, then
 * caches it. The constructor fills a parameter map with device info. getUrl takes one of two
 * paths: with id 1 it encrypts the whole substituted URL and appends a signature query parameter;
 * otherwise it keeps the configured URL, merges encrypted copies of selected params into the map,
 * and adds a signature header. The map is shared state: getUrl adds and removes entries, and
 * getHeaders returns the same map, so what getHeaders yields depends on whether getUrl has run.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ParamManager;
import com.vivo.mobilead.response.BaseJsonParser;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.Encryptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamRequest extends ApiRequest {
    /**
     * Filled with device info at construction, changed by getUrl, and returned as the headers.
     */
    public HashMap<String, String> params;
    /**
     * Null or empty means not built yet; once set, getUrl returns it without rebuilding.
     */
    private String cachedUrl;
    /**
     * When null, execute returns null instead of a parsed result.
     */
    private BaseJsonParser listener;

    public ParamRequest(int method, String url, HashMap<String, String> params,
                        RequestResultCallback requestConfig, BaseJsonParser listener) {
        super(method, url, requestConfig);

        this.params = params;
        this.listener = listener;
        // The encryption steps in getUrl run only while isRunning is true.
        setRunning(true);

        // A null map is replaced so that putDeviceInfo and the later put and remove calls have a
        // map to work on.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }

        RequestParams.putDeviceInfo(this.params);
    }

    @Override
    public Object execute(NetworkResponse response) throws RequestException {
        try {
            // If reading the stream fails, the error is only logged and parsing goes on with an
            // empty body.
            byte[] bytes = new byte[0];
            try {
                bytes = HttpUtil.readStreamToBytes(response.inputStream);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The charset name comes from a response header parameter; an unknown name throws
            // UnsupportedEncodingException, which the outer catch handles.
            String resultString = new String(bytes, HttpUtil.findHeaderParameter(response.headers, StringDecoder.decode(new byte[]{}, 0x6f)));

            JSONObject jsonObject;
            try {
                resultString = HttpUtil.passThrough(resultString);

                jsonObject = new JSONObject(resultString);
                LogUtil.d(StringDecryptor.decodeString(new byte[]{}, 0x9C), StringDecryptor.decodeString(new byte[]{}, 0xFB) + resultString);
            } catch (JSONException ex) {
                LogUtil.e(StringDecryptor.decodeString(new byte[]{116, 116, 105, 115, 120, 98, 72, 73, 109, 118, 43, 79, 43, 53, 55, 116, 109, 81, 61, 61, 10}, 0xF3),
                        StringDecoder.decode(new byte[]{}, 0xF5), ex);
                throw new RequestException(402120, StringDecryptor.decodeString(new byte[]{}, 0x16));
            } catch (Exception ex) {
                LogUtil.e(StringDecoder.decode(new byte[]{}, 0xF4), StringDecoder.decode(new byte[]{}, 0xF3), ex);
                throw new RequestException(402121, StringDecryptor.decodeString(new byte[]{}, 0x1C));
            }

            // A JSONException thrown by the parser reaches the outer catch and ends in the 402121
            // throw below.
            return listener != null ? listener.parse(jsonObject) : null;

        } catch (UnsupportedEncodingException ex) {
            LogUtil.e(StringDecryptor.decodeString(new byte[]{}, 0x40), StringDecoder.decode(new byte[]{}, 0x31), ex);
        } catch (JSONException ex) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 0x19), StringDecoder.decode(new byte[]{}, 0x0D), ex);
        }
        // Reached only after the outer catches log an encoding or parse failure.
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 0xBA));
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }

    /**
     * Lazily builds the URL with the request params and caches it.
     *
     * @return The URL with all the parameters replaced.
     */
    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedUrl)) {
            final Encryptor encryptor = Encryptor.getInstance();
            final String urlFromConfig = super.getUrl();
            boolean r1RequestSuccess = true;
            if (getId() == 1) {
                String url = RequestParams.replacePlaceholders(urlFromConfig, params);
                // Encrypt Url
                String urlR1 = "";
                // If encryption throws, the failure flag sends the build to the unencrypted branch
                // below.
                if (isRunning()) {
                    try {
                        urlR1 = encryptor.encrypt(url, encryptor.getKey());
                    } catch (Throwable e) {
                        r1RequestSuccess = false;
                        String errorMessage = StringDecryptor.decodeString(new byte[]{}, 0xE1) + e.getMessage();
                        VOpenLog.w(StringDecryptor.decodeString(new byte[]{},0x16), errorMessage);
                    }
                }
                String urlR2 = "";
                // On success, a signature over the plain and encrypted URLs is appended to the
                // encrypted URL. Otherwise, including when the request is not running, the plain
                // URL is signed and gets the parameter. In that case the success flag can still be
                // true.
                if (isRunning() && r1RequestSuccess) {
                    urlR2 = HttpUtil.signRequest(url, false, urlR1, false);
                    urlR2 = HttpUtil.appendQueryParam(urlR1, StringDecryptor.decodeString(new byte[]{},0x70), urlR2);
                } else {
                    urlR2 = HttpUtil.signRequest(url, true, "", false);
                    urlR2 = HttpUtil.appendQueryParam(url, StringDecryptor.decodeString(new byte[]{},0x02), urlR2);
                }
                String message = StringDecryptor.decodeString(new byte[]{},0x04) + urlR2;
                LogUtil.d(StringDecoder.decode(new byte[]{},0x44), message);
                cachedUrl = urlR2;
            } else {
                // On this path the URL stays as configured, and the params are what change.
                cachedUrl = urlFromConfig;

                if (isRunning()) {
                    try {
                        byte[] key = encryptor.getKey();
                        // Encrypted entries are merged into params and overwrite any values under
                        // the same keys.
                        Map<String, String> encryptParamsMap = encryptor.encryptParams(RequestParams.filterKeys(params, RequestParams.getEmptyArray()), key);
                        if (encryptParamsMap != null && encryptParamsMap.size() > 0) {
                            params.putAll(encryptParamsMap);
                        }

                    } catch (Throwable e) {
                        r1RequestSuccess = false;
                        String adid = "";
                        String adl = "";
                        String bd = "";
                        if (params != null) {
                            adid = params.get(StringDecryptor.decodeString(new byte[]{},0x6f));
                            adl = params.get(StringDecoder.decode(new byte[]{},0xe6));
                            bd = params.get(StringDecoder.decode(new byte[]{},0x84));
                        }
                        // The three values read from params go into the error report.
                        ParamManager.getInstance().reportError(e, true, adid, adl, bd);
                        String errorMessage = StringDecoder.decode(new byte[]{},0x8D) + e.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{},0xD4), errorMessage);
                    }
                }
                // The signature covers params after the encrypted entries have been merged in.
                HttpUtil.addSignatureHeader(cachedUrl, params);

                // Remove the keys that were handed to encryptParams.
                if (isRunning() && r1RequestSuccess) {
                    for (String key : RequestParams.getEmptyArray()) {
                        params.remove(key);
                    }
                }
            }
            // Records whether the build succeeded; this runs each time the URL is rebuilt.
            setFinished(r1RequestSuccess);
        }
        return cachedUrl;
    }

}
