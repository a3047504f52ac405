package com.pay.sdk.channel;

import app.asset.loader.AssetReader;
import app.dialog.PayManager;
import app.dialog.PaymentParams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A pay channel that PayManager loads by class name. The channel pays an order and hands the
 * finished order back to PayManager; its fee info (the price list it serves) is read from an
 * asset named by the channel.
 */
public abstract class PayChannel {

    protected boolean mIsInited = false;
    private boolean initFinished = false;
    private String feeInfo = "";

    public abstract int getPayType();

    /** 1 = a channel that is only started on demand (PayManager does not init it up front). */
    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PaymentParams params);

    public boolean isInited() {
        return mIsInited;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public String getFeeInfoString() {
        return feeInfo;
    }

    /** Reads the fee info asset; a channel without one keeps an empty fee info. */
    protected boolean initFeeInfo(Context context) {
        feeInfo = AssetReader.readAsset(getFeeInfoFileName(), context);
        return true;
    }

    protected void onInitFinish() {
        initFinished = true;
        PayManager.getInstance().notifyChannelInit(this);
    }

    /** The channel's result: the order goes back to PayManager as a channel result. */
    public void onPayFinish(PaymentParams params) {
        params.setPayChannel(this);
        params.setChannel(1);
        PayManager.getInstance().processOrder(params);
    }

    public void reportUserGameInfo(String playerId, String roleName, int zoneId, String zoneName, String tag,
                                   String stageName, int vipLevel, int power, String guildName) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
