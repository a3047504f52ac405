/*
 * One step in a session chain that checks a PluginRequest before later steps run. It tests the
 * client id, activity, callback, client key, access token and redirect URL in that order. If all
 * are present it calls session.proceed(); otherwise it logs a prefixed message and reports failure
 * code 100 to AuthManager.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 参数检查
 */
public class ParamCheckHandler implements StepHandler {

    @Override
    public void process(Session session) {
        LOG.d(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 117));
        String errMsg = "";
        // The cast assumes every session given to this step is a PluginRequest; any other Session
        // type throws ClassCastException here.
        PluginRequest request = (PluginRequest) session;
        // Only the first failing check sets errMsg: with both the client id and the access token
        // empty, just the client-id message is kept.
        if (TextUtils.isEmpty(request.getClientId())) {
            errMsg = StringDecryptor.decode(new byte[]{}, 106);
        } else if (request.getActivity() == null) {
            errMsg = StringDecoder.decode(new byte[]{}, 123);
        } else if (request.getCallback() == null) {
            errMsg = StringDecoder.decode(new byte[]{}, 187);
        } else if (TextUtils.isEmpty(request.getClientKey())) {
            errMsg = StringDecryptor.decode(new byte[]{}, 200);
        } else if (TextUtils.isEmpty(request.getAccessToken())) {
            errMsg = StringDecoder.decode(new byte[]{}, 195);
        } else if (TextUtils.isEmpty(request.getRedirectUrl())) {
            errMsg = StringDecoder.decode(new byte[]{}, 246);
        }
        // errMsg keeps its initial value when no branch above matched, which lets the chain go on.
        if (TextUtils.isEmpty(errMsg)) {
            LOG.i(StringDecryptor.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 14));
            session.proceed();
        } else {
            // proceed is not called on this path, so no later step runs.
            errMsg = StringDecoder.decode(new byte[]{}, 202) + errMsg.toString();
            LOG.i(StringDecryptor.decode(new byte[]{}, 231), errMsg);
            // 回调返回参数错误
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
