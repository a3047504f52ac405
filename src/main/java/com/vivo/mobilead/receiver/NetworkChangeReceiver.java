/*
 * Refreshes and then loads ParamManager's parameters once a broadcast arrives while a network is
 * present. The handled flag belongs to this receiver instance, so after one such refresh every
 * later broadcast on it only logs and returns.
 */
package com.vivo.mobilead.receiver;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.ParamManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(StringDecryptor.decodeString(new byte[]{}, 70), StringDecryptor.decodeString(new byte[]{}, 224));
        if (handled) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 98), StringDecryptor.decodeString(new byte[]{}, 10));
            return;
        }
        int isAvailable = NetworkUtil.getNetworkType(AdSdkManager.getInstance().getContext());
        // A type of 0 counts as no network, leaving handled false so a later broadcast tries
        // again.
        if (isAvailable != 0) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 162));
            handled = true;
            ParamManager.getInstance().refreshParams();
            ParamManager.getInstance().loadParams();
        }
    }
}
