/*
 * Client that sends most SDK calls straight to the UnionController singleton, replacing the base
 * no-ops. initSdk runs the base startup and then starts the controller, but only when the base
 * found no process mismatch. Other calls assume that setup is done and forward their arguments as
 * given. Of them, only registerOrderResultEventHandler also checks processMismatch itself.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class VivoSdkClient extends BaseSdkClient {
    @Override // com.vivo.unionsdk.client.BaseSdkClient, com.vivo.unionsdk.open.shared.ISdkClient
    public void initSdk(Context context, String str, Map<String, String> map, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The base may throw here from its thread or client-key check, and then the controller is
        // never started.
        super.initSdk(context, str, map, sdkInitCallback, initCallback);
        if (!this.processMismatch) {
            // This runs as soon as the base call returns. It does not wait for the plugin-load
            // task that ends base init, and the false argument is passed as a fixed value.
            UnionController.getInstance().init(context, str, false, this.configInfo);
            return;
        }
        // In a mismatched process it only logs, so the controller stays uninitialized there.
        LOG.d(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 189));
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void showCoolLight(int type) {
        UnionController.getInstance().showCoolLight(type);
    }

    @Override
    public void login(Activity activity) {
        UnionController.getInstance().login(activity);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        // The int argument is passed through as the pay type.
        UnionController.getInstance().payBySdkWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionController.getInstance().pay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionController.getInstance().payWithhold(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        UnionController.getInstance().recharge(activity, vivoRechargeInfo, vivoPayCallback);
    }

    @Override
    public void gameVibrate(int vibrateType) {
        UnionController.getInstance().vibrate(vibrateType);
    }

    @Override
    public void cancelVibrate() {
        UnionController.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionController.getInstance().queryVibrateStatus(callback);
    }


    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionController.getInstance().payBySdk(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        UnionController.getInstance().signPay(activity, signPayInfo, signPayResultCallback);
    }

    @Override
    public void reportOrderComplete(List<String> tradeNos, boolean success) {
        // Only the trade numbers go to completeMissOrders, and the success argument is not passed
        // on.
        UnionController.getInstance().completeMissOrders(tradeNos);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback vivoExitCallback) {
        UnionController.getInstance().exit(activity, vivoExitCallback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // Skipped in a mismatched process, where the controller was never started.
        if (this.processMismatch) {
            return;
        }
        UnionController.getInstance().registerMissOrderHandler(context, missOrderEventHandler);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        UnionController.getInstance().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        UnionController.getInstance().registerAccountCallback(activity, vivoAccountCallback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String playerId, String nickName, String vivoToken, String from) {
        // This replaces the base state change to 3 and 4 without calling super, so StateManager is
        // not advanced on this path.
        UnionController.getInstance().registerLogin(activity, playerId, nickName, vivoToken, from);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionController.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback) {

    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public RequestParams getUserInfo(String s) {
        // The string is used as the lookup key in PluginRegistry, and whatever registration it
        // finds comes back as the result.
        return PluginRegistry.getInstance().findRegistration(s);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void sendCommand(Context context, String cmd, String params, VivoCallback vivoCallback) {
        UnionController.getInstance().sendUnionCommand(context, cmd, params, vivoCallback);
    }

    @Override // com.vivo.unionsdk.client.BaseSdkClient, com.vivo.unionsdk.open.shared.ISdkClient
    public void reset() {
        // Clears the context the controller holds, while this client's configInfo and
        // processMismatch stay as they are.
        UnionController.getInstance().clearContext();
    }

    @Override
    public void queryOrderResult(String cpOrderNum) {
        UnionController.getInstance().queryMissOrder(cpOrderNum);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // The jump type goes through unchanged, so choosing a target is left to the controller.
        UnionController.getInstance().jumpTo(jumpType);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        UnionController.getInstance().registerSecretaryHandler(context, secretaryHandler);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionController.getInstance().requestCommunity(callback);
    }
}
