/*
 * Builds the parameters for an ad request in the constructor and sends them when called, returning
 * the parsed ad models. The constructor gathers position, user, session, action-specific, size and
 * device values into one map. It wraps that map in a ParamRequest with an AdListParser bound to
 * the action and template type. call() hands the request to an HttpRequestTask together with the
 * request type, network type, source id and position id. The outcome reaches the optional listener
 * and is also returned, with null after a RequestException.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.info.ExtInfoProvider;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.AdSizeManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.response.AdListParser;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.HeaderProvider;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.UaProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdRequestTask implements Callable<List<AdModel>> {

    private String sourceId;
    private RequestListener listener;
    private String requestType;
    private com.vivo.mobilead.net.ParamRequest request;
    private String positionId;

    public AdRequestTask(
            String positionId,
            String requestId,
            int action,
            int count,
            int adType,
            int bookInterval,
            int shakeInterval,
            String budgetId,
            Map<String, String> addExt,
            HashMap<String, String> mimeTypeWithFileSize,
            RequestListener listener,
            int templateType,
            int pullingAdCount,
            String openid,
            String sessionId,
            int sessionCnt,
            int normalRequestRefreshMode) {
        this.listener = listener;
        // The budget id is kept as the source id and later passed to HttpRequestTask next to the
        // position id.
        this.sourceId = budgetId;
        this.positionId = positionId;
        // The request type is derived from the action once here and reused in call().
        requestType = AdRequestUtil.getRequestType(action);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 149), positionId);
        params.put(StringDecryptor.decrypt(new byte[]{}, 236), openid);
        // addExt is copied after the position and openid entries, so a matching key replaces them,
        // and any later put below can in turn replace an addExt value.
        if (addExt != null) {
            params.putAll(addExt);
        }
        // -1 means no pulling count and leaves the key out; any other value, including 0, is sent.
        if (pullingAdCount != -1) {
            String countStr = String.valueOf(pullingAdCount);
            params.put(StringDecryptor.decrypt(new byte[]{}, 96), countStr);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put(StringDecoder.decrypt(new byte[]{}, 226), sessionId);
        }
        // A session count of 0 leaves this key out.
        if (sessionCnt != 0) {
            String count1Str = String.valueOf(sessionCnt);
            params.put(StringDecoder.decrypt(new byte[]{}, 119), count1Str);
        }
        String normalRequestRefreshModeStr = String.valueOf(normalRequestRefreshMode);
        params.put(StringDecryptor.decrypt(new byte[]{}, 89), normalRequestRefreshModeStr);
        // A null or empty requestId is still sent, as an empty string, rather than skipped.
        String requestIdStr = TextUtils.isEmpty(requestId) ? "" : requestId;
        // Extra parameters depend on the request action
        switch (action) {
            case 2:
                // The stored int defaults to 1 when nothing is saved; it is sent as text along
                // with a fixed second value.
                int prefValue = PrefsManager.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, 119), 1);
                String status = String.valueOf(prefValue);
                params.put(StringDecryptor.decrypt(new byte[]{}, 4), status);
                params.put(StringDecryptor.decrypt(new byte[]{}, 118), StringDecoder.decrypt(new byte[]{}, 29));
                break;
            case 4:
                // Only action 4 sends the requested count.
                String num = String.valueOf(count);
                params.put(StringDecoder.decrypt(new byte[]{}, 90), num);
                break;
            case 5:
                // Only action 5 sends templateType as a parameter, though the parser below
                // receives it for every action.
                String templateTypeStr = String.valueOf(templateType);
                params.put(StringDecoder.decrypt(new byte[]{}, 27), templateTypeStr);
                break;
            default:
                // Every action other than 2, 4 and 5 sends the current timestamp instead.
                String timestamp = String.valueOf(AdRequestUtil.getTimestamp());
                params.put(StringDecoder.decrypt(new byte[]{}, 181), timestamp);
                break;
        }
        String adTypeStr = String.valueOf(adType);
        params.put(StringDecoder.decrypt(new byte[]{}, 249), adTypeStr);
        params.put(StringDecoder.decrypt(new byte[]{}, 13), requestIdStr);
        // The mime-type map is serialized to JSON and Base64-encoded, and the key is added only
        // when that JSON string is non-empty.
        String mimeTypeWithFileSizeJsonStr = HttpUtil.mapToJsonString(mimeTypeWithFileSize);
        if (!TextUtils.isEmpty(mimeTypeWithFileSizeJsonStr)) {
            String base64 = HttpUtil.base64Encode(mimeTypeWithFileSizeJsonStr);
            params.put(StringDecoder.decrypt(new byte[]{}, 200), base64);
        }
        String source = HeaderProvider.getInstance().getSource();
        params.put(StringDecryptor.decrypt(new byte[]{}, 250), source);
        // The user agent is sent only on vivo phones with UA enabled by the header provider, and
        // its value depends on the action.
        if (SystemUtils.isVivoPhone() && HeaderProvider.getInstance().isUaEnabled()) {
            String ua = UaProvider.getInstance().getUa(action);
            params.put(StringDecryptor.decrypt(new byte[]{}, 90), ua);
        }
        // Without an SDK context neither the ad width and height nor the extra info is sent.
        Context context = AdSdkManager.getInstance().getContext();
        if (context != null) {
            AdSize rect = AdSizeManager.getInstance().getAdSize(context);
            if (rect != null) {
                int adw = rect.getWidth();
                int adh = rect.getHeight();
                String adwStr = String.valueOf(adw);
                params.put(StringDecoder.decrypt(new byte[]{}, 55), adwStr);
                String adhStr = String.valueOf(adh);
                params.put(StringDecryptor.decrypt(new byte[]{}, 167), adhStr);
            }
            if (SystemUtils.isVivoPhone()) {
                String ex = ExtInfoProvider.getExtInfo(context);
                params.put(StringDecoder.decrypt(new byte[]{}, 35), ex);
            }
        }
        // bookInterval is sent only for adType 2 with action 5; for example adType 2 with action 4
        // leaves it out.
        if (2 == adType && 5 == action) {
            String str = String.valueOf(bookInterval);
            params.put(StringDecryptor.decrypt(new byte[]{}, 237), str);
        }
        String str1 = String.valueOf(shakeInterval);
        params.put(StringDecryptor.decrypt(new byte[]{}, 0), str1);
        // The parser is built with the same action and templateType, so parsing matches the kind
        // of request that was made.
        request
                = new ParamRequest(
                2,
                ApiUrls.AD_REQUEST,
                params,
                null,
                new AdListParser(action, templateType)
        );
    }

    /**
     * Exceptions other than RequestException pass straight to the caller without a listener
     * callback.
     */
    @Override
    public List<AdModel> call() throws Exception {
        HttpRequestTask httpRequestTask = new HttpRequestTask(request, true, requestType, NetUtils.getNetType(), sourceId, positionId);
        try {
            // The listener is told before the list is returned, so it runs on the same thread as
            // call().
            List<AdModel> adList = (List<AdModel>) httpRequestTask.doRequest();
            if (listener != null) {
                listener.onSuccess(adList);
            }
            return adList;
        } catch (RequestException exception) {
            if (listener != null) {
                listener.onFailed(exception.getErrorCode(), exception.getErrorMsg());
            }
            return null;
        }
    }
}
