/*
 * Second step of PluginRequest's chain: asks AuthManager.checkApkAbility2 whether an ability is
 * supported. If it is, the handler calls session.proceed() so the credential step runs. Otherwise
 * the chain stops there, and a result carrying code 1002 is sent to the request's activity through
 * JumpUtils.jumpToClientActivity.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class AbilityCheckHandler implements StepHandler {
    @Override
    public void process(Session session) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 78), StringDecryptor.decode(new byte[]{}, 109));
        boolean isSupport;
        // 检查 apk 是否支持该能力
        isSupport = AuthManager.getInstance().checkApkAbility2(StringDecryptor.decode(new byte[]{}, 151));
        if (isSupport) {
            LOG.d(StringDecoder.decode(new byte[]{}, 139), StringDecryptor.decode(new byte[]{}, 31));
            session.proceed();
            return;
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 146));
            jumpToClient(session);
            return;
        }
    }

    /**
     * 返回给客户端
     */
    private void jumpToClient(Session session) {
        // Precondition: the session must be a PluginRequest, since any other Session type throws
        // ClassCastException at this cast.
        PluginRequest request = (PluginRequest) session;

        Activity activity = request.getActivity();
        HashMap<String, String> resultParams = new HashMap<String, String>();
        // The same result map is both appended to the target url by UrlHelpers.appendParams and
        // passed separately to jumpToClientActivity.
        String resultCode = String.valueOf(1002);
        resultParams.put(StringDecryptor.decode(new byte[]{}, 224), resultCode);
        resultParams.put(StringDecryptor.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 3));
        JumpUtils.jumpToClientActivity(activity,
                UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 114), resultParams), activity.getPackageName(), resultParams);
    }
}
