/*
 * Runs one HTTP request as a task and reports the outcome through a DataLoadListener. doTask does
 * nothing unless PluginInitializer reports enabled. Otherwise it picks one of two request methods
 * from requestType, adds a signature pair to params, and sends params as a JSON object or a
 * URL-encoded form body. A 200 response with a parser is read as text, parsed into a DataResult
 * and passed to onDataLoadSucceeded. A StreamLoadListener instead gets the raw stream; other cases
 * get a LoadError.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.auth.PluginInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载数据的任务
 */
public class DataLoadTask extends SafetyTask {
    /**
     * Used both to URL-encode the request body and to decode the response text.
     */
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    // 请求的url
    private String url;

    // 请求的参数
    private HashMap<String, String> params;

    // 请求的类型
    private int requestType = 0;

    /**
     * When true, an extra request header is set and the body is written as JSON instead of form
     * fields.
     */
    private boolean json = false;

    // 回调
    private DataLoadListener listener;

    // 数据解析器
    private DataParser parser;

    /**
     * The params map is kept by reference, so the signature pair added in doTask also appears in
     * the caller's map; null params means no body is sent.
     */
    public DataLoadTask(HashMap<String, String> args, int requestType, String url, DataLoadListener listener, DataParser parser) {
        this.params = args;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestType = requestType;
    }

    /**
     * Example: {a=1, b=null} gives "a=1&b=&", with a trailing ampersand and entries in HashMap
     * order; on UnsupportedEncodingException the whole body becomes an empty string.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                result.append('=');
                result.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), CHARSET.name()));
                result.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return result.toString();
    }

    @Override
    public void doTask() {
        // When disabled, the task returns without calling the listener at all.
        if (!PluginInitializer.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();

            // 设置请求方式
            if (requestType == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 139));
            } else {
                connection.setRequestMethod(StringDecryptor.decode(new byte[]{}, 39));
            }

            // 设置连接超时时间
            connection.setConnectTimeout(5000);

            connection.setDoInput(true);

            connection.setInstanceFollowRedirects(true);
            if (json) {
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 47));
            }
            if (params != null) {
                String[] extParams = UrlHelpers.getSignParamForPostRequest(params);

                String key = null;
                String value = null;
                // The signature pair is used only when the helper returns at least two elements
                // and both are non-empty.
                if (extParams.length > 1) {
                    key = extParams[0];
                    value = extParams[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }

                // HttpURLConnection needs doOutput set before getOutputStream can be used to send
                // a body.
                connection.setDoOutput(true);
                PrintWriter writer = new PrintWriter(connection.getOutputStream());
                if (json) {
                    JSONObject jsonObject = new JSONObject(params);
                    writer.write(jsonObject.toString());
                } else {
                    writer.write(encodeParams(params));
                }
                writer.flush();
                writer.close();
            }

            // Reading the response code sends the request; a non-200 code or a null parser falls
            // through to the branches below.
            if (connection.getResponseCode() == 200 && parser != null) {
                is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, CHARSET));
                String line;
                StringBuilder buffer = new StringBuilder();
                // readLine strips line terminators, so a decoded separator is appended after each
                // line before the text is parsed as one JSON object.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append(StringDecryptor.decode(new byte[]{}, 116));
                }
                try {
                    // Code 1 reports a body that is not valid JSON or that the parser rejects.
                    DataResult result = parser.parseData(new JSONObject(buffer.toString()));
                    if (listener != null) {
                        listener.onDataLoadSucceeded(result);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 206), e);
                }
            } else if (listener instanceof StreamLoadListener) {
                // 非200时流式回调仍读取返回内容
                is = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (is == null) {
                    listener.onDataLoadFailed(new LoadError(2));
                } else {
                    ((StreamLoadListener)listener).handleStream(is);
                }
            } else {
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(2));
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(StringDecryptor.decode(new byte[]{}, 146), StringDecryptor.decode(new byte[]{}, 45), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.e(StringDecryptor.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 82), e);
                    // A failed close reports a null error, and this can follow a callback already
                    // made earlier in the same call.
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
