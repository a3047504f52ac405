/*
 * Verifies the request over the network as one chain step. It puts the client id, client key,
 * access token and redirect URL into a map and passes it to UnionController.verify with the
 * activity's package name. The callback's status code picks the next move: 0 calls proceed, -500
 * opens a client activity through JumpUtils with result code 1002, and any other code goes to the
 * request callback's verifyFailed.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.callback.VerifyCallback;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 网络请求验证
 */
public class VerifyHandler implements StepHandler {

    @Override
    public void process(Session session) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 67), StringDecryptor.decode(new byte[]{}, 203));
        // Declared final so the anonymous callback below can still use the request to proceed or
        // report failure.
        final PluginRequest request = (PluginRequest) session;
        // getActivity() is used without a null check, so this step throws NullPointerException if
        // it runs on a request whose activity is null.
        String packageName = request.getActivity().getPackageName();
        VerifyRequest verifyRequest = new VerifyRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        String clientId = request.getClientId();
        params.put(StringDecryptor.decode(new byte[]{}, 195), clientId);
        String clientKey = request.getClientKey();
        params.put(StringDecoder.decode(new byte[]{}, 141), clientKey);
        String accessToken = request.getAccessToken();
        params.put(StringDecoder.decode(new byte[]{}, 137), accessToken);
        String redirectUrl = request.getRedirectUrl();
        params.put(StringDecoder.decode(new byte[]{}, 123), redirectUrl);
        verifyRequest.setParams(params);

        // The chain only moves on from inside this callback, not when verify returns.
        UnionController.getInstance().verify(verifyRequest, new VerifyCallback() {
            @Override
            public void onResult(int statusCode) {
                if (0 == statusCode) {
                    request.proceed();
                } else if (-500 == statusCode) {
                    Activity activity = request.getActivity();
                    HashMap<String, String> resultParams = new HashMap<String, String>();
                    // 1002 goes into the map as the decimal string "1002".
                    String resultCode = String.valueOf(1002);
                    resultParams.put(StringDecryptor.decode(new byte[]{}, 70), resultCode);
                    resultParams.put(StringDecryptor.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 53));
                    // resultParams is used twice: appended onto a URL by UrlHelpers.appendParams
                    // and also passed on as its own argument.
                    JumpUtils.jumpToClientActivity(activity,
                            UrlHelpers.appendParams(StringDecryptor.decode(new byte[]{}, 96), resultParams), activity.getPackageName(), resultParams);
                } else {
                    // Any other code, such as 401 or -1, reaches verifyFailed unchanged, and the
                    // chain stops because proceed is not called.
                    request.getCallback().verifyFailed(statusCode);
                }
            }
        }, packageName);

    }
}
