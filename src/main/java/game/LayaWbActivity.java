/*
 * Connects a LayaAir script layer to native game services held by the GameManager singleton. Each
 * public static method forwards its arguments to GameManager.getInstance(); some forward at once
 * on the calling thread, while others first hand a Runnable to MainThreadRunner and return before
 * the work runs. Results come back as CodedArgs or AdEvent objects over the default EventBus.
 * Subscriber methods here receive them on the main thread, turn them into JavaScript call strings
 * and run them through ConchJNI.RunJS. Activity callbacks are forwarded to an
 * ActivityLifecycleDelegate, and GameManager is added as an observer of that delegate's Lifecycle
 * during onCreate.
 */
package game;

import app.asset.loader.DebugLog;
import app.asset.loader.MainThreadRunner;
import app.ads.banner.DebugInfoDialog;
import app.core.ActivityLifecycleDelegate;
import app.sdk.core.AdEvent;
import app.core.CodedArgs;
import app.core.GameManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.start.IStart;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

import layaair.game.browser.ConchJNI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class extends the plain Activity, so the Lifecycle it reports as a LifecycleOwner is the one
 * held by gameLifecycle, not one kept by a framework base class. Instance state is limited to the
 * two fields below; the static forwarders never touch them and look up GameManager.getInstance()
 * on every call instead.
 */
public class LayaWbActivity extends Activity implements LifecycleOwner, IStart {

    /**
     * Stays null until initViewModel runs inside onCreate. onPause, onResume, onKeyDown and
     * onKeyUp dereference it without a check, so they depend on Android's rule that onCreate runs
     * before any of them.
     */
    public GameManager gameManager;
    /**
     * Built in the field initializer with this activity, so it already exists when onCreate calls
     * getLifecycle().addObserver. Every overridden lifecycle and result callback below forwards to
     * it after calling super.
     */
    public ActivityLifecycleDelegate gameLifecycle = new ActivityLifecycleDelegate(this);

    public static boolean CDKeyIsSupport() {
        return GameManager.getInstance().CDKeyIsSupport();
    }

    public static void OpenWebGLGame(String url) {
        GameManager.getInstance().OpenWebGLGame(url);
    }

    public static void TJBonus(double coinAmount, int reason) {
        GameManager.getInstance().bonus(coinAmount, reason);
    }

    public static void TJBuy(String item, int itemNumber, double priceInVirtualCurrency) {
        GameManager.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }

    public static void TJChargeResult(String orderId) {
        GameManager.getInstance().TJChargeResult(orderId);
    }

    public static void TJCustomEvent(String eventId) {
        GameManager.getInstance().TJCustomEvent(eventId);
    }

    public static void TJEventValue(String eventId, HashMap<String, String> attributes,
                                    int public_value) {
        GameManager.getInstance().TJEventValue(eventId, attributes, public_value);
    }

    public static void TJPay(double cashAmount, double coinAmount, int source) {
        GameManager.getInstance().TJPay(cashAmount, coinAmount, source);
    }

    public static void TJPayAndBuy(double cashAmount, String item, int itemNumber,
                                   double priceInVirtualCurrency, int source) {
        GameManager.getInstance().TJPayAndBuy(cashAmount, item, itemNumber, priceInVirtualCurrency, source);
    }

    public static void TJPayCharge(String mfOrdersNo, int currencyType, int chargeType) {
        // The script passes only the order number, currency type and charge type. The pay type
        // reported with them is always whatever GameManager.getDefaultPayType() returns at the
        // moment of the call.
        GameManager.getInstance().reportPayResult(mfOrdersNo, GameManager.getInstance().getDefaultPayType(), currencyType, chargeType);
    }

    public static void TJProfileSignIn(String userId, String accountType) {
        GameManager.getInstance().profileSignIn(userId, accountType);
    }

    public static void TJProfileSignOff() {
        GameManager.getInstance().profileSignOff();
    }

    public static void TJUse(String item, int itemNumber, double priceInVirtualCurrency) {
        GameManager.getInstance().use(item, itemNumber, priceInVirtualCurrency);
    }

    /**
     * Methods built like this one post the GameManager call to the main thread and return at once,
     * so the caller cannot observe when the work finishes. The forwarders without a
     * MainThreadRunner wrapper run GameManager on whatever thread calls them.
     */
    public static void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().applicationExit();
            }
        });
    }

    public static int authState() {
        return GameManager.getInstance().authState();
    }

    public static void cashMoney(int type, String apptoken, String openId, float amount, int isClick) {
        GameManager.getInstance().cashMoney(type, apptoken, openId, amount, isClick);
    }

    public static void certification(String name, String card) {
        GameManager.getInstance().certification(name, card);
    }

    /**
     * The reflective exceptions GameManager may raise are declared rather than caught, so they
     * reach the caller of this bridge method unchanged.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameManager.getInstance().checkHasCutout();
    }

    /**
     * 验证补单订单
     */
    public static void checkOrderId(String id) {
        GameManager.getInstance().checkOrderId(id);
    }

    public static void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAccount();
            }
        });
    }

    /**
     * 关闭指定广告id
     */
    public static void closeAd(String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAd(id);
            }
        });
    }

    //关闭原生定向广告
    public static void closeAutoPos(String ad_type) {
        GameManager.getInstance().closeAutoPos(ad_type);
    }

    //关闭消息广告
    public static void closeMSGAD(String id) {
        GameManager.getInstance().closeMSGAD(id);
    }

    public static String consumePayOrder(String str) {
        return GameManager.getInstance().consumePayOrder(str);
    }

    public static void d(String name, String content) {
        GameManager.getInstance().d(name, content);
    }

    public static void downloadApp(String appid) {
        GameManager.getInstance().downloadApp(appid);
    }

    public static void exposure(String ad_name, String str) {
        GameManager.getInstance().exposure(ad_name, str);
    }

    /**
     * The level name and obj are captured by the Runnable and passed on unchanged when it runs on
     * the main thread; finishLevel and startLevel below work the same way.
     */
    public static void failLevel(String name, String obj) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().failLevel(name, obj);
            }
        });
    }

    public static void finishLevel(String name, String obj) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().finishLevel(name, obj);
            }
        });
    }

    public static void gameHolidays() {
        GameManager.getInstance().gameHolidays();
    }

    public static void gameSystemBind(String username, String openid, String nickname,
                                      String head, String token, int sex) {
        GameManager.getInstance().gameSystemBind(username, openid, nickname, head, token, sex);
    }

    public static void gameSystemLogin(String username, String nickname, String openId,
                                       int sex, int type,
                                       int series, int is_weixin, HashMap<String, String> ext,
                                       String pkg_id, String user_pkg_id, String ad_track) {
        // The login form always sends code 1001 and an empty string in the slot just before
        // username. The query form below sends 1002 and moves username into that slot, so every
        // later string argument shifts one place.
        GameManager.getInstance().gameSystemLogin(1001, "", username, nickname,
                openId, sex, type, series, is_weixin, ext, pkg_id, user_pkg_id, ad_track);
    }

    public static void gameSystemQuery(String username, String nickname, String openId,
                                       String sign, int sex, int type,
                                       int series, int is_weixin, HashMap<String, String> ext,
                                       String pkg_id, String user_pkg_id, String ad_track) {
        // The same GameManager.gameSystemLogin entry point serves queries. Here username,
        // nickname, openId and sign fill the four string slots that the login form fills with "",
        // username, nickname and openId.
        GameManager.getInstance().gameSystemLogin(1002, username, nickname, openId,
                sign, sex, type, series, is_weixin, ext, pkg_id, user_pkg_id, ad_track);
    }

    public static void gameSystemReport(String username, int toukui, int waigua, int baobaoshui,
                                        HashMap<String, String> ext, String pkg_id, String user_pkg_id) {
        // Reports always carry code 2001 and pass the three int flags through in the order they
        // were given.
        GameManager.getInstance().gameSystemReport(2001, username, toukui,
                waigua, baobaoshui,
                ext, pkg_id, user_pkg_id);
    }

    public static void getAccountInfo() {
        GameManager.getInstance().getAccountInfo();
    }

    public static void getAccountLevel() {
        GameManager.getInstance().getAccountLevel();
    }

    public static String getAdPositionParam(String ad_type, String ad_pt) {
        return GameManager.getInstance().getAdPositionParam(ad_type, ad_pt);
    }

    public static String getAndroidId() {
        return GameManager.getInstance().getAndroidId();
    }

    public static String getAppKey() {
        return GameManager.getInstance().getAppKey();
    }

    public static String getAppName() {
        return GameManager.getInstance().getAppName();
    }

    public static String getAppid() {
        return GameManager.getInstance().getAppid();
    }

    public static String getAssetsFileData(String filename) {
        return GameManager.getInstance().getAssetsFileData(filename);
    }

    public static boolean getAuditSwitch() {
        return GameManager.getInstance().getAuditSwitch();
    }

    public static String getAutoNodeInfo() {
        return GameManager.getInstance().getAutoNodeInfo();
    }

    public static int getBannerHeight(String s) {
        return GameManager.getInstance().getBannerHeight(s);
    }

    public static void getBlackConfig(String str) {
        GameManager.getInstance().getBlackConfig(str);
    }

    public static int getButtonType(int i) {
        return GameManager.getInstance().getButtonType(i);
    }

    public static String getBuyChannel() {
        return GameManager.getInstance().getBuyChannel();
    }

    public static String getBuyUserId() {
        return GameManager.getInstance().getBuyUserId();
    }

    public static String getCLsn() {
        return GameManager.getInstance().getCLsn();
    }

    public static void getCashConfig() {
        GameManager.getInstance().getCashConfig();
    }

    public static String getChannel() {
        return GameManager.getInstance().getChannel();
    }

    public static int getChargeStatus() {
        return GameManager.getInstance().getChargeStatus();
    }

    public static void getChatList() {
        GameManager.getInstance().getChatList();
    }

    public static String getCity() {
        return GameManager.getInstance().getCity();
    }

    public static String getConfigValue(String s) {
        return GameManager.getInstance().getConfigValue(s);
    }

    public static String getConfigVigameValue(String str) {
        return GameManager.getInstance().getConfigVigameValue(str);
    }

    public static boolean getConsumeOrderSwitch() {
        return GameManager.getInstance().getConsumeOrderSwitch();
    }

    public static int getCurBatteryLev() {
        return GameManager.getInstance().getCurBatteryLev();
    }

    public static String getCustomSwitch(String str) {
        return GameManager.getInstance().getCustomSwitch(str);
    }

    public static String getDefaultFeeInfo() {
        return GameManager.getInstance().getDefaultFeeInfo();
    }

    public static String getDefaultFeeItem(int i) {
        return GameManager.getInstance().getDefaultFeeItem(i);
    }

    public static int getDefaultPayType() {
        return GameManager.getInstance().getDefaultPayType();
    }

    public static void getDhmInfo(String dhm) {
        GameManager.getInstance().getDhmInfo(dhm);
    }

    public static String getDnid() {
        return GameManager.getInstance().getDnid();
    }

    public static long getElapsedRealtime() {
        return GameManager.getInstance().getElapsedRealtime();
    }

    public static String getFeeInfoByType(int type) {
        return GameManager.getInstance().getFeeInfoByType(type);
    }

    public static String getFeeItemByTypeAndId(int type, int id) {
        return GameManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public static void getGameNoticeConfig() {
        GameManager.getInstance().getGameNoticeConfig();
    }

    public static int getGiftCtrlFlagUse(int flag) {
        return GameManager.getInstance().getGiftCtrlFlagUse(flag);
    }

    public static void getHbGroupMsg(int id, String uid) {
        GameManager.getInstance().getHbGroupMsg(id, uid);
    }

    public static int getHideAdFlag() {
        return GameManager.getInstance().getHideAdFlag();
    }

    public static String getHostUrl(String str, String str2) {
        return GameManager.getInstance().getHostUrl(str, str2);
    }

    public static String getImei() {
        return GameManager.getInstance().getImei();
    }

    public static String getImsi() {
        return GameManager.getInstance().getImsi();
    }

    public static void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    public static void getInviteDevoteList(int page, int size) {
        GameManager.getInstance().getInviteDevoteList(page, size);
    }

    public static void getInviteDrawList(int page, int size) {
        GameManager.getInstance().getInviteDrawList(page, size);
    }

    public static void getInviteInfo() {
        GameManager.getInstance().getInviteInfo();
    }

    public static String getIp() {
        return GameManager.getInstance().getIp();
    }

    public static int getIsHarmonyOs() {
        return GameManager.getInstance().getIsHarmonyOs();
    }

    public static boolean getKeyEnable() {
        return GameManager.getInstance().getKeyEnable();
    }

    public static String getLaunchOption() {
        return GameManager.getInstance().getLaunchOption();
    }

    public static void getLoginNoticeConfig() {
        GameManager.getInstance().getLoginNoticeConfig();
    }

    public static void getLostOrderData() {
        GameManager.getInstance().getLostOrderData();
    }

    public static void getLostOrderDataV3() {
        GameManager.getInstance().getLostOrderDataV3();
    }

    public static String getLsn() {
        return GameManager.getInstance().getLsn();
    }

    public static void getMailConfig(String id) {
        GameManager.getInstance().getMailConfig(id);
    }

    public static int getMarketType() {
        return GameManager.getInstance().getMarketType();
    }

    public static int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    public static String getNativeData(String key) {
        return GameManager.getInstance().getNativeData(key);
    }

    public static int getNetState() {
        return GameManager.getInstance().getNetState();
    }

    public static String getOaid() {
        return GameManager.getInstance().getOaid();
    }

    public static String getOpenGLVersion() {
        return GameManager.getInstance().getOpenGLVersion();
    }

    public static void getOrderData(String orderId) {
        GameManager.getInstance().getOrderData(orderId);
    }

    public static void getOrderDataV3(String orderId) {
        GameManager.getInstance().getOrderDataV3(orderId);
    }

    public static String getPkgName() {
        return GameManager.getInstance().getPkgName();
    }

    public static String getPrjid() {
        return GameManager.getInstance().getPrjid();
    }

    public static void getProdouctData() {
        GameManager.getInstance().getProdouctData();
    }

    public static void getProdouctDataV3() {
        GameManager.getInstance().getProdouctDataV3();
    }

    public static int getQuestionResState() {
        return GameManager.getInstance().getQuestionResState();
    }

    public static void getQuestionWinConfig() {
        GameManager.getInstance().getQuestionWinConfig();
    }

    public static String getRedPacketSwitch() {
        return GameManager.getInstance().getRedPacketSwitch();
    }

    public static void getReportUserData() {
        GameManager.getInstance().getReportUserData();
    }

    /**
     * Like checkHasCutout, this declares the reflective checked exceptions so that any failure
     * inside GameManager reaches the caller.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameManager.getInstance().getScreenSafeRect();
    }

    public static String getSignature() {
        return GameManager.getInstance().getSignature();
    }

    public static String getSubChannel() {
        return GameManager.getInstance().getSubChannel();
    }

    public static int getSurveyResState() {
        return GameManager.getInstance().getSurveyResState();
    }

    public static void getSurveyVerForNet() {
        GameManager.getInstance().getSurveyVerForNet();
    }

    public static void getSurveyWinConfig() {
        GameManager.getInstance().getSurveyWinConfig();
    }

    public static String getTasksActvitys() {
        return GameManager.getInstance().getTasksActvitys();
    }

    public static String getUnshippedOrderList() {
        return GameManager.getInstance().getUnshippedOrderList();
    }

    public static void getUnshippedOrderListInThread() {
        GameManager.getInstance().getUnshippedOrderListInThread();
    }

    public static String getUpdateInfo() {
        return GameManager.getInstance().getUpdateInfo();
    }

    public static void getUserInfo(int id) {
        // The asynchronous result is not returned. It is posted as CodedArgs code 1 carrying
        // success and the result string. event() routes code 1 to getUserInfoResultCallBack, which
        // runs window.UserInfoCallBack on the main thread; for example, success=true with result
        // {"a":1} ends as UserInfoCallBack("0","{\"a\":1}").
        GameManager.getInstance().getUserInfo(id, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new CodedArgs(1, success, result));
            }
        });
    }

    public static void getUserSysInfo(String str) {
        GameManager.getInstance().getUserSysInfo(str);
    }

    public static String getUuid() {
        return GameManager.getInstance().getUuid();
    }

    public static void getVerForNet() {
        GameManager.getInstance().getVerForNet();
    }

    public static String getVerName() {
        return GameManager.getInstance().getVerName();
    }

    public static int getVideoLimitOpenNum() {
        return GameManager.getInstance().getVideoLimitOpenNum();
    }

    public static void getWeChatInfo(int id) {
        GameManager.getInstance().getWeChatInfo(id);
    }

    public static String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }

    public static String getXyxConfigString() {
        return GameManager.getInstance().getXyxConfigString();
    }

    public static boolean grantedPermission(String permission) {
        return GameManager.getInstance().grantedPermission(permission);
    }

    public static void hideUpdateWin() {
        GameManager.getInstance().hideUpdateWin();
    }

    public static boolean identityCardVerification(String card) {
        return GameManager.getInstance().identityCardVerification(card);
    }

    public static void initGameConfig(int id) {
        GameManager.getInstance().initGameConfig(id);
    }

    public static void inviteADReport(int id) {
        GameManager.getInstance().inviteADReport(id);
    }

    public static void inviteBindWX(String openid, String nickname, String head, String token) {
        GameManager.getInstance().inviteBindWX(openid, nickname, head, token);
    }

    public static void inviteGetRankInfo() {
        GameManager.getInstance().inviteGetRankInfo();
    }

    public static void inviteLogin() {
        GameManager.getInstance().inviteLogin();
    }

    public static void invitePassReport(int id) {
        GameManager.getInstance().invitePassReport(id);
    }

    public static void inviteShare() {
        GameManager.getInstance().inviteShare();
    }

    public static void inviteVisit() {
        GameManager.getInstance().inviteVisit();
    }

    public static void inviteWithDraw(int type, float amount) {
        GameManager.getInstance().inviteWithDraw(type, amount);
    }

    public static boolean isAdBeOpenInLevel(String ad_type, int playLevel) {
        return GameManager.getInstance().isAdBeOpenInLevel(ad_type, playLevel);
    }

    public static boolean isAdReady(String type) {
        return GameManager.getInstance().isAdReady(type);
    }

    public static boolean isAdTypeExist(String s) {
        return GameManager.getInstance().isAdTypeExist(s);
    }

    public static boolean isBillingPointExist(String str) {
        return GameManager.getInstance().isBillingPointExist(str);
    }

    public static boolean isExistModule(String module) {
        return GameManager.getInstance().isExistModule(module);
    }

    public static boolean isMoreGameBtn() {
        return GameManager.getInstance().isMoreGameBtn();
    }

    public static boolean isPatch() {
        return GameManager.getInstance().isPatch();
    }

    public static boolean isPayReady() {
        return GameManager.getInstance().isPayReady();
    }

    public static boolean isSupportExit() {
        return GameManager.getInstance().isSupportExit();
    }

    public static boolean isSupportSocialAgent(int type) {
        return GameManager.getInstance().isSupportSocialAgent(type);
    }

    public static void kafkaReport(int type, String data) {
        GameManager.getInstance().kafkaReport(type, data);
    }

    public static void login(int platid) {
        // Only the success flag is posted, under code 0, and the result string is dropped. event()
        // sends code 0 to loginResultCallBack, which reports 0 for success and 1 for failure.
        GameManager.getInstance().login(platid, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new CodedArgs(0, success));
            }
        });
    }

    public static void loginAndGetUserInfo(int id) {
        // Posts under code 2. event() handles codes 1 and 2 with the same case, so the script
        // receives the same UserInfoCallBack whichever of getUserInfo or loginAndGetUserInfo
        // produced it.
        GameManager.getInstance().loginAndGetUserInfo(id, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new CodedArgs(2, success, result));
            }
        });
    }

    public static String nativeGetConfigString() {
        return GameManager.getInstance().nativeGetConfigString();
    }

    public static void netCashAwardCoins(int value) {
        GameManager.getInstance().netCashAwardCoins(value);
    }

    public static void netCashBindAL(String str) {
        GameManager.getInstance().netCashBindAL(str);
    }

    public static void netCashBindWX(String openid, String nickname, String head, String token) {
        GameManager.getInstance().netCashBindWX(openid, nickname, head, token);
    }

    public static void netCashCustomWithDraw(String type, float amount) {
        GameManager.getInstance().netCashCustomWithDraw(type, amount);
    }

    public static void netCashEnterWallet() {
        GameManager.getInstance().netCashEnterWallet();
    }

    public static void netCashGetCoins() {
        GameManager.getInstance().netCashGetCoins();
    }

    public static void netCashGetNewWithDraw(String openid, String nickname, float amount) {
        GameManager.getInstance().netCashGetNewWithDraw(openid, nickname, amount);
    }

    public static void netCashGetPiggly() {
        GameManager.getInstance().netCashGetPiggly();
    }

    public static void netCashGetPigglyInfo() {
        GameManager.getInstance().netCashGetPigglyInfo();
    }

    public static void netCashGetRecordRequire(String phone) {
        GameManager.getInstance().netCashGetRecordRequire(phone);
    }

    public static void netCashGetRequireWithDraw(String openid, String nickname, float amount) {
        GameManager.getInstance().netCashGetRequireWithDraw(openid, nickname, amount);
    }

    public static void netCashGetUserInfo(String openid, String token) {
        GameManager.getInstance().netCashGetUserInfo(openid, token);
    }

    public static void netCashGetWithDrawConfig() {
        GameManager.getInstance().netCashGetWithDrawConfig();
    }

    public static void netCashLimitWithdraw(int limit, float withDrawCounts) {
        GameManager.getInstance().netCashLimitWithdraw("wx", limit, withDrawCounts);
    }

    public static void netCashLogin() {
        GameManager.getInstance().netCashLogin();
    }

    public static void netCashQuickAward(int type, String token, int imgUrl) {
        GameManager.getInstance().netCashQuickAward(type, token, imgUrl);
    }

    public static void netCashWXLogin(String openid, String nickname, String head, String token) {
        GameManager.getInstance().netCashWXLogin(openid, nickname, head, token);
    }

    public static void netCashWithDrawCoins(String apptoken, int coinCount, float cash) {
        GameManager.getInstance().netCashWithDrawCoins(apptoken, coinCount, cash);
    }

    public static void netCashWithdraw(int type, float cash) {
        GameManager.getInstance().netCashWithdraw("wx", type, cash);
    }

    public static void notifyNotification(int id, String body, long fireDate, int repeatInterval,
                                          HashMap<String, String> extras) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().notifyNotification(id, body, fireDate, repeatInterval, extras);
            }
        });
    }

    public static void ohayooGetAbConfig(String str) {
        GameManager.getInstance().ohayooGetAbConfig(str);
    }

    public static void ohayooSetInitCallback() {
        GameManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    public static void onPageEnd(String sceneId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageEnd(sceneId);
            }
        });
    }

    public static void onPageStart(String sceneId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageStart(sceneId);
            }
        });
    }

    public static void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityNotice();
            }
        });
    }

    public static void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityPage();
            }
        });
    }

    public static void openActivityWeb(String url, String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityWeb(url, title);
            }
        });
    }

    /**
     * 显示指定广告id
     */
    public static void openAd(String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(id);
            }
        });
    }

    public static void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAppraise();
            }
        });
    }

    public static void openAuth() {
        GameManager.getInstance().openAuth();
    }

    //显示原生定向广告
    public static void openAutoPos(String ad_type) {
        GameManager.getInstance().openAutoPos(ad_type);
    }

    /**
     * 显示客服中心
     */
    public static void openClientCenter(String loginId, String token, boolean showSelector) {
        GameManager.getInstance().openClientCenter(loginId, token, showSelector);
    }

    public static void openDB() {
        GameManager.getInstance().openDB();
    }

    public static int openDeepLink(String url) {
        return GameManager.getInstance().openDeepLink(url);
    }

    public static void openDialogWeb(String url, String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public static void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openExitGame();
            }
        });
    }

    public static void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback();
            }
        });
    }

    /**
     * 打开超级连接
     */
    public static void openInnerUrl(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public static void openIntegralActivity() {
        GameManager.getInstance().openIntegralActivity();
    }

    public static void openMarket(String package_name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarket(package_name);
            }
        });
    }

    public static void openMarketPlus(String apps, String caption) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarketPlus(apps, caption);
            }
        });
    }

    public static void openMiniProgram(String guid, String paths) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMiniProgram(guid, paths);
            }
        });
    }

    public static void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMoreGame();
            }
        });
    }

    public static void openNewIntegralActivity(String str) {
        GameManager.getInstance().openNewIntegralActivity(str);
    }

    public static void openNewIntegralActivityV3(String appkey) {
        GameManager.getInstance().openNewIntegralActivityV3(appkey);
    }

    public static boolean openNotificationSettings() {
        return GameManager.getInstance().openNotificationSettings();
    }

    public static void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public static void openQuestionH5(String url) {
        GameManager.getInstance().openQuestionH5(url);
    }

    public static void openQuestionnaire(String s) {
        GameManager.getInstance().openQuestionnaire(s);
    }

    public static void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openRank();
            }
        });
    }

    public static void openSurveyH5(String url) {
        GameManager.getInstance().openSurveyH5(url);
    }

    public static void openUrl(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUrl(url);
            }
        });
    }

    public static void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreement();
            }
        });
    }

    public static void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public static void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public static void openWxCustomer(String cusId, String extra) {
        GameManager.getInstance().openWxCustomer(cusId, extra, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                // code and error start as empty strings and keep that value for any field the
                // parse does not reach. If "code" parses but "errorMsg" is missing, getString
                // throws after code is already set, so code is posted together with an empty
                // error.
                JSONObject obj = null;
                String code = "";
                String error = "";
                try {
                    obj = new JSONObject(result);
                    code = obj.getString("code");
                    error = obj.getString("errorMsg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The pair is posted as CodedArgs code 22. Code 22 is not among the codes handled
                // by this class's event() switch.
                EventBus.getDefault().post(new CodedArgs(22, code, error));
            }
        });
    }

    public static void openYsAd(String ads_tp, int left, int top, int width, int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This five-argument openYsAd ends in the same GameManager.openAd call as the
                // five-argument openAd further down. Only the six-argument openYsAd takes the
                // separate limited-size path.
                GameManager.getInstance().openAd(ads_tp, left, top, width, height);
            }
        });
    }

    public static int openZfbDp() {
        // The deep-link target is read from the bundled asset dp.txt through getAssetsFileData,
        // not taken from the caller. Whatever that call returns is passed unchanged to
        // openDeepLink, and the int result is returned.
        String content = getAssetsFileData("dp.txt");
        return GameManager.getInstance().openDeepLink(content);
    }

    public static void orderPay(int orderId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(orderId);
            }
        });
    }

    /**
     * This int form posts to the main thread. The String-first orderPayWithType further down calls
     * GameManager directly on the calling thread.
     */
    public static void orderPayWithType(int orderId, int price, int gmOI, String consumer_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPayWithType(orderId, price, gmOI, consumer_id);
            }
        });
    }

    public static void pullLaunchAppList(String list) {
        GameManager.getInstance().pullLaunchAppList(list);
    }

    public static void pvpAdReport(int type) {
        GameManager.getInstance().pvpAdReport(type);
    }

    public static void pvpBindWX(String openid, String nickname, String head) {
        GameManager.getInstance().pvpBindWX(openid, nickname, head);
    }

    public static void pvpGameStart(String str) {
        GameManager.getInstance().pvpGameStart(str);
    }

    public static void pvpLogin(String userName, String parent, String nickName) {
        GameManager.getInstance().pvpLogin(userName, parent, nickName);
    }

    public static void pvpReceiveAward(String tid) {
        GameManager.getInstance().pvpReceiveAward(tid);
    }

    public static void pvpTicketReport(int type, int num) {
        GameManager.getInstance().pvpTicketReport(type, num);
    }

    public static void pvpWithDraw(String id) {
        GameManager.getInstance().pvpWithDraw(id);
    }

    public static void pvpWithDrawList(int page, int size) {
        GameManager.getInstance().pvpWithDrawList(page, size);
    }

    public static void rankListUserData(String type, String data) {
        GameManager.getInstance().rankListUserData(type, data);
    }

    /**
     * CDKEY是否支持兑换码
     */
    public static boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    /**
     * 查询补单
     */
    public static void replenishmentPayOrder() {
        GameManager.getInstance().replenishmentPayOrder();
    }

    public static void reportAbTestAction(String id) {
        GameManager.getInstance().reportAbTestAction(id);
    }

    public static void reportBalance(int balance, int type) {
        GameManager.getInstance().reportBalance(balance, type);
    }

    public static void reportIntegral(String str) {
        GameManager.getInstance().reportIntegral(str);
    }

    public static void reportUserData(String type) {
        GameManager.getInstance().reportUserData(type);
    }

    public static void reportUserGameInfo(String _openId, String _nickName, int _level,
                                          String _ad_type, String _server, String _aaa,
                                          int _vip_level, int _proxy, String _token) {
        GameManager.getInstance().reportUserGameInfo(_openId, _nickName, _level, _ad_type,
                _server, _aaa, _vip_level, _proxy, _token);
    }

    public static void requestPermissions(String permission) {
        GameManager.getInstance().requestPermissions(permission);
    }

    public static void requestXyxConfig(String bundleId) {
        GameManager.getInstance().requestXyxConfig(bundleId);
    }

    public static void setALiYunUpData(String str) {
        GameManager.getInstance().setALiYunUpData(str);
    }

    public static void setAccountId(String str) {
        GameManager.getInstance().setAccountId(str);
    }

    public static void setAuthForceClose(boolean force) {
        GameManager.getInstance().setAuthForceClose(force);
    }

    public static void setCommonParameter(String gid) {
        GameManager.getInstance().setCommonParameter(gid);
    }

    public static void setConsumeOrderSwitch(boolean z) {
        GameManager.getInstance().setConsumeOrderSwitch(z);
    }

    //开启/关闭SDK内的log显示
    public static void setDebug(boolean debug) {
        GameManager.getInstance().setDebug(debug);
    }

    public static void setDomainType(int type) {
        GameManager.getInstance().setDomainType(type);
    }

    public static void setGameName(String str) {
        GameManager.getInstance().setGameName(str);
    }

    public static void setGameSystemUrl(String base) {
        // Callers of the one-argument form always get "2" as the server id. The two-argument
        // overload lets the script choose it.
        GameManager.getInstance().setGameSystemUrl(base, "2");
    }

    public static void setHideAdFlag(int flag) {
        GameManager.getInstance().setHideAdFlag(flag);
    }

    public static void setKeyEnable(boolean enable) {
        // The script-facing switch always passes 0 as the second argument, as onPause does.
        // onResume passes 600 instead.
        GameManager.getInstance().setKeyEnable(enable, 0);
    }

    //开关log打印
    public static void setLogFlag(boolean flag) {
        GameManager.getInstance().setLogFlag(flag);
    }

    public static void setNodeInfo(String str) {
        GameManager.getInstance().setNodeInfo(str);
    }

    //设置微信支付优先
    public static void setPayWxFirst() {
        GameManager.getInstance().setPayWxFirst();
    }

    //设置支付宝支付优先
    public static void setPayZfbFirst() {
        GameManager.getInstance().setPayZfbFirst();
    }

    //设置游戏场景
    public static void setSceneName(String name) {
        GameManager.getInstance().setSceneName(name);
    }

    //设置统计参数
    public static void setTjParameter(String parameter) {
        GameManager.getInstance().setTjParameter(parameter);
    }

    public static void setTrackArtifact(String val) {
        GameManager.getInstance().setTrackArtifact(val);
    }

    public static void share(final HashMap<String, String> max) {
        // The map reference itself is captured, so any change the caller makes to it before the
        // Runnable runs on the main thread is what GameManager.share receives.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().share(max);
            }
        });
    }


    public static void shockPhone() {
        GameManager.getInstance().shockPhone();
    }

    public static void shockPhoneTime(long time) {
        GameManager.getInstance().shockPhoneTime(time);
    }

    public static void showMsgAD(String adtype, String option) {
        GameManager.getInstance().showMsgAD(adtype, option);
    }

    public static void showPayFailDialog() {
        GameManager.getInstance().showPayFailDialog();
    }

    public static void showToast(final String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showToast(message);
            }
        });
    }

    /**
     * Unlike the other forwarders, this one does not go through MainThreadRunner; it calls show()
     * on the calling thread.
     */
    public static void showYXDebugDialog() {
        // Goes to DebugInfoDialog instead of GameManager.
        DebugInfoDialog.getInstance().show();
    }

    public static void startLevel(String name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().startLevel(name);
            }
        });
    }

    public static void sumbitRankData(String accountId, int rank, int score, int level, int vocation) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().sumbitRankData(accountId, rank, score, level, vocation);
            }
        });
    }

    public static void upScoreUserData(String type, String data) {
        GameManager.getInstance().upScoreUserData(type, data);
    }

    public static void updateADCfg() {
        GameManager.getInstance().updateADCfg();
    }

    public static void updateOrderState(String orderId) {
        GameManager.getInstance().updateOrderState(orderId);
    }

    public static void updateOrderStateV3(String orderId) {
        GameManager.getInstance().updateOrderStateV3(orderId);
    }

    public static void updateWxInfoUserData(String openid, String nickname, String head, String token) {
        GameManager.getInstance().updateWxInfoUserData(openid, nickname, head, token);
    }

    public static void useCDKey(final String dhm) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().useCDKey(dhm);
            }
        });
    }

    public static String wordFilter(String str) {
        return GameManager.getInstance().wordFilter(str);
    }

    public static void wordFilterUpdate() {
        GameManager.getInstance().wordFilterUpdate();
    }

    public static void xyxAdClickExposure(boolean z, String str) {
        GameManager.getInstance().xyxAdClickExposure(z, str);
    }

    // Escapes a value so it stays inside a double-quoted JS string literal
    private static String escapeJs(String value) {
        // A null input stays null. String concatenation in the callers then writes the four
        // letters null between the quotes, so the script receives the string "null", not a
        // JavaScript null.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first. If the quote were escaped first, the backslash it
        // adds would be doubled next: input a"b would become a\\"b, and the quote would close the
        // literal. In this order, a"b\c becomes a\"b\\c. Newline and carriage return are turned
        // into \n and \r because a raw line break inside a quoted JS string is a syntax error.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void AdClickedCall(String adName) {
        // The ad name is escaped and wrapped in double quotes, so window.ADManager.AdClicked
        // always receives a single string argument.
        ConchJNI.RunJS("window.ADManager.AdClicked(\"" + escapeJs(adName) + "\");");
    }

    public void AdResultCall(boolean bSucess, AdEvent msg) {
        // The seven fields are joined with # into one string. For example, title v, success true,
        // count 2, owner o, category c, source s and body b give v#true#2#o#c#s#b. A # inside any
        // field would make the fields split differently on the script side. The whole string is
        // escaped once, after it is joined.
        String result = String.format("%s#%b#%d#%s#%s#%s#%s", msg.getTitle(), bSucess, msg.getCount(),
                msg.getOwner(), msg.getCategory(), msg.getSource(), msg.getBody());
        ConchJNI.RunJS("window.ADManager.VideoCallBack(\"" + escapeJs(result) + "\");");
    }

    public void PayCheckCallBack(String params, String id, String custom, String orderId) {
        // The numeric status is mapped to a word before it is logged and sent: "1" gives
        // Paysuccess, "2" gives Payfail and "3" gives Paycancel. Any other value, including "0" or
        // "", gives the literal defult, spelled as the script expects it.
        if (params.equals("1"))
            params = "Paysuccess";
        else if (params.equals("2"))
            params = "Payfail";
        else if (params.equals("3"))
            params = "Paycancel";
        else
            params = "defult";
        // The log shows the mapped word, not the original code, so a logged defult means the
        // incoming value was something other than 1, 2 or 3.
        DebugLog.debug("PayCheckCallBack", "PayCheckCallBack params = " + params + ",id = " + id + ", custom = " + custom + ", orderId = " + orderId);
        // params is not escaped because after the mapping above it is always one of four fixed
        // words with no quotes or backslashes. The three caller-supplied strings are escaped.
        ConchJNI.RunJS("window.PayManager.PayCheckCallBack(\"" + params + "\",\"" + escapeJs(id) + "\",\"" + escapeJs(custom) + "\",\"" + escapeJs(orderId) + "\");");
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver each AdEvent on the main thread, whichever thread
     * posted it. This method receives events only while the activity is registered, from onCreate
     * until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent msg) {
        if (msg != null) {
            String adName = msg.getTitle();
            String mode = msg.getMode();
            int adResult = msg.getKind();
            DebugLog.debug("LayaWbActivity", "广告回调 code:" + msg.getLevel() + ",adName:" + adName);
            // getLevel selects the kind of callback. Level 0 reports a click. Level 3 reports a
            // finished ad, but only when the mode is not "banner". Every other level, and level 3
            // for banners, is logged and then dropped.
            if (msg.getLevel() == 0) {
                //广告点击
                AdClickedCall(adName);
            } else if (msg.getLevel() == 3 && !mode.equals("banner")) {
                //视频观看回调
                DebugLog.debug("LayaWbActivity", "广告回调 adResult:" + adResult);
                // A kind of 0 counts as success and any other value as failure. For example, level
                // 3, mode "video" and kind 0 lead to VideoCallBack with true in the second #
                // field.
                if (adResult == 0)
                    AdResultCall(true, msg);
                else
                    AdResultCall(false, msg);
            }
        }
    }

    /**
     * Unlike the static forwarders, this needs an instance, yet it still only posts the
     * GameManager call to the main thread.
     */
    public void checkAndShowDialogIfBlacklist() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().checkAndShowDialogIfBlacklist();
            }
        });
    }

    /**
     * The builder uses this activity as its context, and the dialog is created and shown directly
     * on the calling thread. Callers must therefore already be on the main thread, because Android
     * dialogs can only be shown from a thread with a Looper.
     */
    public void createDialog() {
        //实例化对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //dialog内容
        builder.setMessage("确认退出吗？");
        //dialog标题
        builder.setTitle("提示");
        //添加确定按钮，以及点击事件对应的动作
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                // Confirming ends the activity with finish(), which leads on to onDestroy and the
                // EventBus unregistering there. Cancelling only closes the dialog.
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //创建dialog对象
        AlertDialog dialog = builder.create();
        //显示dialog的方法
        dialog.show();
    }

    /**
     * Each code implies a fixed layout of args. Code 0 needs a Boolean. Codes 1 and 2 need a
     * Boolean and a String. Code 4 needs a String and an Integer. Code 11 needs four Strings, and
     * code 14 needs three Strings. A value of the wrong type throws ClassCastException on the main
     * thread. Codes not listed here fall through the switch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs codedArgs) {
        if (codedArgs != null) {
            Object[] args = codedArgs.getArgs();
            switch (codedArgs.getCode()) {
                case 0:
                    // The cast unboxes to a primitive boolean, so a null first argument throws a
                    // NullPointerException, not a ClassCastException.
                    loginResultCallBack((boolean) args[0]);
                    break;
                case 1:
                case 2:
                    getUserInfoResultCallBack((boolean) args[0], (String) args[1]);
                    break;
                case 4:
                    // The Integer cast is unboxed to match the int parameter of
                    // requestGameParamCallBack.
                    requestGameParamCallBack((String) args[0], (Integer) args[1]);
                    break;
                case 11:
                    PayCheckCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                    break;
                case 14:
                    // The strings are passed in posted order as params, id and custom.
                    // requestCDKeyCallBack reorders them when it builds the script call.
                    requestCDKeyCallBack((String) args[0], (String) args[1], (String) args[2]);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returns the delegate's Lifecycle, so lifecycle observers, GameManager among them, follow
        // whatever state the delegate reports.
        return gameLifecycle.getLifecycle();
    }

    public void getUserInfoResultCallBack(boolean bSucess, String jsonson) {
        // The script sees the string "0" for success and "1" for failure, the reverse of the usual
        // true-equals-1 reading.
        int state = 1;
        if (bSucess)
            state = 0;
        ConchJNI.RunJS("window.UserInfoCallBack(\"" + state + "\",\"" + escapeJs(jsonson) + "\");");
    }

    public void initViewModel() {
        // initContext receives this activity before GameManager is added as a lifecycle observer,
        // so lifecycle events reach a GameManager that already holds its context.
        gameManager = GameManager.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void loginResultCallBack(boolean bSucess) {
        int state = 1;
        // loginResultCallBack uses the same 0-for-success and 1-for-failure strings as
        // getUserInfoResultCallBack, and passes no payload.
        if (bSucess)
            state = 0;
        ConchJNI.RunJS("window.SocialCallBack(\"" + state + "\");");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; the delegate then receives the request and result codes together with
        // this activity.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initViewModel and the delegate's onCreate, so any CodedArgs or
        // AdEvent posted while GameManager starts up already reaches this activity.
        EventBus.getDefault().register(this);
        initViewModel();
        // The delegate's onCreate runs last, after GameManager has its context and is observing
        // the lifecycle.
        gameLifecycle.onCreate(savedInstanceState, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to, and holding a reference to, an
        // activity that has been destroyed.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called and false is returned, so the activity's own default key
        // handling, including back-key tracking, does not run, and the key is reported as not
        // handled.
        if (!gameManager.getKeyEnable()) {
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown. Because super.onKeyUp is skipped, the back key does not reach
        // onBackPressed through the activity's default key handling.
        if (!gameManager.getKeyEnable()) {
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent is handed to the delegate after super. The activity's stored intent is
        // not replaced here.
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are turned off as soon as the activity pauses. The second argument is 0 here, while
        // onResume passes 600 when it turns them back on.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the key state comes back from gameManager.isKey(), not from a value saved in
        // onPause.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // The focus flag is passed to the delegate's showAdIfAllowed on every gain and every loss
        // of focus; what happens for each value is decided inside the delegate.
        gameLifecycle.showAdIfAllowed(focus);
    }

    public void requestCDKeyCallBack(String params, String id, String custom) {
        // The order differs from the parameter list: id comes first, then params, then custom. For
        // example, params ok, id 7 and custom x give CDKeyCallBack("7","ok","x").
        ConchJNI.RunJS("window.CDKeyCallBack(\"" + escapeJs(id) + "\",\"" + escapeJs(params) + "\",\"" + escapeJs(custom) + "\");");
    }

    public void requestGameParamCallBack(String params, int type) {
    }

    /**
     * No super call is made, so a back press does not finish the activity. Leaving only happens
     * through paths such as the confirm button in createDialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Like showTipDialog below, this instance method only posts the GameManager call to the main
     * thread.
     */
    public void showCdKeyDialog(String tip) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showCdKeyDialog(tip);
            }
        });
    }

    public void showTipDialog(String title, String tipContent) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showTipDialog(title, tipContent);
            }
        });
    }

    public static void TJBonus(String bonusItem, int itemNum, double amount, int virtualCoinNum) {
        // This overload, with an item name, a count, an amount and a coin number, goes to the
        // four-argument GameManager.bonus; the two-number TJBonus above goes to the two-argument
        // one.
        GameManager.getInstance().bonus(bonusItem, itemNum, amount, virtualCoinNum);
    }

    public static void TJCustomEvent(String eventId, String data) {
        GameManager.getInstance().TJCustomEvent(eventId, data);
    }

    public static void TJEventValue(String event_id, String data, int sum_value) {
        try {
            // A null or empty data string skips everything, so no event is reported at all, not
            // even one with no attributes.
            if (!TextUtils.isEmpty(data)) {
                HashMap<String, String> attributes = new HashMap<String, String>();
                JSONObject obj = new JSONObject(data);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String value = obj.getString(key);
                    // Entries with an empty key are dropped. Every value is read with getString,
                    // so numbers in the JSON reach the map as their string form.
                    if (!TextUtils.isEmpty(key)) {
                        attributes.put(key, value);
                    }
                }
                //-1表示不带value的统计
                if (sum_value == -1)
                    GameManager.getInstance().TJCustomEvent(event_id, attributes);
                else
                    GameManager.getInstance().TJEventValue(event_id, attributes, sum_value);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, is printed and nothing is reported. Because the
            // map is built in full before either GameManager call, a parse error never leads to a
            // partial report.
            e.printStackTrace();
        }
    }

    public static void TJPay(String cashAmount, String virtualCoinAmount, int source) {
        // Both amounts are parsed with Double.parseDouble, so "1.5" gives 1.5. A non-numeric
        // string throws NumberFormatException and a null throws NullPointerException, and either
        // one reaches the caller before GameManager is called.
        GameManager.getInstance().TJPay(Double.parseDouble(cashAmount), Double.parseDouble(virtualCoinAmount), source);
    }

    public static void TJPayAndBuy(String cashAmount, String item, int itemNumber, String priceInVirtualCurrency, int source) {
        // The cash amount and the price are parsed the same way as in TJPay; the item and the
        // counts pass through as given.
        GameManager.getInstance().TJPayAndBuy(Double.parseDouble(cashAmount), item, itemNumber, Double.parseDouble(priceInVirtualCurrency), source);
    }

    public static void gameSystemLogin(String username, String nickname, String openId,
                                       int sex, int type,
                                       int series, int is_weixin, String pkg_id, String user_pkg_id, String ad_track, String ext) {
        // This overload takes ext as a String, placed last, and forwards it last. It keeps the
        // 1001 code and the leading "" of the map-based login.
        GameManager.getInstance().gameSystemLogin(1001, "", username, nickname,
                openId, sex, type, series, is_weixin, pkg_id, user_pkg_id, ad_track, ext);
    }

    public static void gameSystemQuery(String username, String nickname, String openId,
                                       String sign, int sex, int type,
                                       int series, int is_weixin, String pkg_id, String user_pkg_id, String ad_track, String ext) {
        // Same slot shift as the map-based query, with code 1002, but ext is passed as a String at
        // the end.
        GameManager.getInstance().gameSystemLogin(1002, username, nickname, openId,
                sign, sex, type, series, is_weixin, pkg_id, user_pkg_id, ad_track, ext);
    }

    public static void gameSystemReport(String username, int toukui, int waigua, int baobaoshui,
                                        String pkg_id, String user_pkg_id, String ext) {
        // Same code, 2001, as the map-based report, with ext given as a String and moved after the
        // two package ids.
        GameManager.getInstance().gameSystemReport(2001, username, toukui,
                waigua, baobaoshui,
                pkg_id, user_pkg_id, ext);
    }

    public static String getDefaultFeeItem(String parameter) {
        // The String overload goes to GameManager's String variant; the int overload above goes to
        // its int variant.
        return GameManager.getInstance().getDefaultFeeItem(parameter);
    }

    public static String getFeeItemByTypeAndId(int param1, String parameter) {
        return GameManager.getInstance().getFeeItemByTypeAndId(param1, parameter);
    }

    public static void netCashLimitWithdraw(String channel, int count, float withDrawCounts) {
        // The caller chooses the channel here, while the two-argument form above always sends
        // "wx".
        GameManager.getInstance().netCashLimitWithdraw(channel, count, withDrawCounts);
    }

    public static void netCashWithdraw(String channel, int count, float withDrawCounts) {
        // Same as above: the channel comes from the caller, where netCashWithdraw(int, float)
        // fixes it to "wx".
        GameManager.getInstance().netCashWithdraw(channel, count, withDrawCounts);
    }

    /**
     * 显示指定广告id
     */
    public static void openAd(final String ad_type, int left, int top, int width, int height) {
        // ad_type and the four position values are captured and used unchanged when the Runnable
        // runs on the main thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(ad_type, left, top, width, height);
            }
        });
    }

    public static void openFeedback(final String loginid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The one-argument openFeedback passes loginid through, the no-argument form
                // passes nothing, and the two-argument form below adds roleId; each reaches the
                // GameManager overload with the same parameters.
                GameManager.getInstance().openFeedback(loginid);
            }
        });
    }

    public static void openYsAd(String ads_tp, int left, int top, int width, int height, int noAdEffTime) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // noAdEffTime is the only thing that separates this from the five-argument
                // openYsAd, and its presence routes the call to openYsAdLimitSize.
                GameManager.getInstance().openYsAdLimitSize(ads_tp, left, top, width, height, noAdEffTime);
            }
        });
    }

    public static void orderPay(int item, int price) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // (int, int) is chosen at compile time over the other two-argument overloads,
                // (int, String), (boolean, String), (String, int) and (String, String), by the
                // static types of the arguments.
                GameManager.getInstance().orderPay(item, price);
            }
        });
    }

    public static void orderPayWithType(String gmOI, int price, int count, String consumer_id) {
        // No MainThreadRunner wrapper, so GameManager.orderPayWithType runs on the calling thread,
        // unlike the int-first version above.
        GameManager.getInstance().orderPayWithType(gmOI, price, count, consumer_id);
    }

    public static void setGameSystemUrl(String base, String serverId) {
        // The script supplies both the base and the server id, where the one-argument form fixes
        // the id at "2".
        GameManager.getInstance().setGameSystemUrl(base, serverId);
    }

    public static void share(String params) {
        try {
            // Parsing runs on the calling thread; only GameManager.share is posted to the main
            // thread. Malformed JSON is printed and nothing is shared.
            JSONObject obj = new JSONObject(params);
            Iterator<String> keys = obj.keys();
            // The map is filled completely before the Runnable is posted and is not touched
            // afterwards, so the main thread sees every parsed pair.
            final HashMap<String, String> max = new HashMap<String, String>();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = obj.getString(key);
                // Each JSON value is stored through getString, so a number such as 3 becomes the
                // string "3".
                max.put(key, value);
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameManager.getInstance().share(max);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void TJCustomEvent(String event_id, HashMap<String, String> attributes) {
        // The direct map form goes straight to GameManager, the same call TJEventValue makes when
        // sum_value is -1.
        GameManager.getInstance().TJCustomEvent(event_id, attributes);
    }

    public static void gameSystemQuery(String username) {
        // Only username is supplied. Every other string is "" and every int is 0, and username
        // takes the same shifted slot as in the other query forms.
        GameManager.getInstance().gameSystemLogin(1002, username, "", "",
                "", 0, 0,
                0, 0, "", "", "", "");
    }

    public static void openFeedback(final String loginid, final String roleId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // loginid and roleId are captured and passed to the two-argument
                // GameManager.openFeedback on the main thread.
                GameManager.getInstance().openFeedback(loginid, roleId);
            }
        });
    }

    public static void orderPay(int item, String consumer_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Like every orderPay form, this one posts to the main thread and matches a
                // GameManager.orderPay overload with the same parameter types.
                GameManager.getInstance().orderPay(item, consumer_id);
            }
        });
    }

    public static void orderPay(int item, int price, String gmOI) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Differs from (String, int, String) only in the type of the first argument; a
                // call such as orderPay(5, 10, "a") selects this form.
                GameManager.getInstance().orderPay(item, price, gmOI);
            }
        });
    }

    public static void orderPay(int item, int price, int count, String gmOI) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Four arguments with an int first select this form. A String first selects
                // (String, int, int, String).
                GameManager.getInstance().orderPay(item, price, count, gmOI);
            }
        });
    }

    public static void orderPay(int item, int serial, String gmOI, String gmI, int count, String card, String price, String discount) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The eight-argument int-first form. Adding discountNum as a ninth String selects
                // the overload below.
                GameManager.getInstance().orderPay(item, serial, gmOI, gmI, count, card, price, discount);
            }
        });
    }

    public static void orderPay(int item, int serial, String gmOI, String gmI, int count, String card, String price, String discount, String discountNum) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(item, serial, gmOI, gmI, count, card, price, discount, discountNum);
            }
        });
    }

    public static void orderPay(HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The map reference is captured, so changes the caller makes to it before the main
                // thread runs the Runnable are visible to GameManager.
                GameManager.getInstance().orderPay(params);
            }
        });
    }

    public static void orderPay(int price, HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The price is passed next to the same map reference, with the same timing as the
                // map-only form.
                GameManager.getInstance().orderPay(price, params);
            }
        });
    }

    public static void orderPay(boolean isAdd, String consumer_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A boolean first argument is what separates this from the (int, String) and
                // (String, String) forms.
                GameManager.getInstance().orderPay(isAdd, consumer_id);
            }
        });
    }

    public static void orderPay(String gmI) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The only single-argument orderPay; it passes the string straight through.
                GameManager.getInstance().orderPay(gmI);
            }
        });
    }

    public static void orderPay(String gmOI, int price) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Reversing the argument order of (int, int) is not enough to choose an overload:
                // a String first argument selects this form.
                GameManager.getInstance().orderPay(gmOI, price);
            }
        });
    }

    public static void orderPay(String gmOI, String consumer_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(gmOI, consumer_id);
            }
        });
    }

    public static void orderPay(String gmOI, int price, String gmI) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Three arguments with a String first select this form, against (int, int, String)
                // when the first is an int.
                GameManager.getInstance().orderPay(gmOI, price, gmI);
            }
        });
    }

    public static void orderPay(String gmOI, int price, int count, String gmI) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(gmOI, price, count, gmI);
            }
        });
    }

    public static void orderPay(String gmOI, int serial, String gmI, String coin, int count, String card, String price, String discount) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Mirrors the eight-argument int-first form, but a String comes first and coin
                // takes the second String slot.
                GameManager.getInstance().orderPay(gmOI, serial, gmI, coin, count, card, price, discount);
            }
        });
    }

    public static void orderPay(String gmOI, int serial, String gmI, String coin, int count, String card, String price, String discount, String discountNum) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The nine-argument form adds discountNum and is otherwise the same as the
                // eight-argument String-first form.
                GameManager.getInstance().orderPay(gmOI, serial, gmI, coin, count, card, price, discount, discountNum);
            }
        });
    }
}
