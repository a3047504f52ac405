/*
 * Fetches configuration details for one ad position. The constructor puts the position id and the
 * current timestamp into a ParamRequest aimed at the config URL with an AdDetailParser. call()
 * runs it through an HttpRequestTask and reports the AdDetail, or the error code and message, to
 * the optional listener.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.model.AdDetail;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.response.AdDetailParser;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.NetUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ConfigRequestTask implements Callable<AdDetail> {

    private com.vivo.mobilead.net.ParamRequest request;
    private ConfigListener listener;

    public ConfigRequestTask(
        String positionId,
        ConfigListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 28), positionId);
        String timestamp = String.valueOf(AdRequestUtil.getTimestamp());
        params.put(StringDecryptor.decrypt(new byte[]{}, 131), timestamp);

        request
            = new ParamRequest(
            2,
            ApiUrls.CONFIG_REQUEST,
            params,
            null,
            new AdDetailParser());
    }

    //返回null，表示配置出错
    @Override
    public AdDetail call() throws Exception {
        // Request type, source id and position id are passed as empty strings, unlike the ad
        // request, which sends real values.
        HttpRequestTask httpRequestTask = new HttpRequestTask(request, true, "", NetUtils.getNetType(), "", "");
        try {
            // Only RequestException is caught; any other exception leaves call() without notifying
            // the listener.
            AdDetail adDetail = (AdDetail) httpRequestTask.doRequest();
            if (listener != null) {
                listener.onSuccess(adDetail);
            }
            return adDetail;
        } catch (RequestException exception) {
            if (listener != null) {
                listener.onFailed(exception.getErrorCode(), exception.getErrorMsg());
            }
            return null;
        }
    }
}
