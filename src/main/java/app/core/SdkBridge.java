/*
 * Static entry points that pass each request straight to the object returned by
 * GameCore.getInstance(), which is fetched again inside each forwarding call, so the class itself
 * keeps no state. Methods that return a value, and many void ones, run synchronously on the
 * caller's thread. The others wrap the call in an anonymous Runnable, hand it to
 * MainThreadRunner.runOnMainThread, and return void, so no result reaches the caller. Results that
 * GameCore delivers through GameCore.ResultCallback are republished on the default EventBus as
 * CodedArgs, and subscribers tell them apart by the integer code. A few overloads add fixed
 * request codes or turn a JSON string into a HashMap before forwarding.
 */
package app.core;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.asset.loader.MainThreadRunner;
import app.ads.banner.DebugInfoDialog;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields and only the implicit no-argument constructor. Three methods
 * (showTipDialog, showCdKeyDialog, checkAndShowDialogIfBlacklist) are instance methods and the
 * rest are static. The instance methods read no instance state, so any SdkBridge object gives the
 * same behaviour.
 */
public class SdkBridge {

    /**
     * The message is captured by the Runnable and forwarded only when MainThreadRunner runs it.
     * GameCore.getInstance() is also evaluated at that moment, not when showToast is called.
     */
    public static void showToast(final String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().showToast(message);
            }
        });
    }

    /**
     * Needs an SdkBridge instance even though nothing on the instance is used. Both strings pass
     * through unchanged once the runner executes the Runnable.
     */
    public void showTipDialog(final String text, final String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().showTipDialog(text, id);
            }
        });
    }

    /**
     * No runner hand-off here, unlike the dialog methods around it. A caller on a background
     * thread reaches GameCore.contentLayoutMoveUp from that same thread.
     */
    public static void contentLayoutMoveUp() {
        GameCore.getInstance().contentLayoutMoveUp();
    }

    public static void shockPhone() {
        GameCore.getInstance().shockPhone();
    }

    /**
     * The duration is forwarded as a long with no range check, so zero or negative values reach
     * GameCore unchanged.
     */
    public static void shockPhoneTime(long duration) {
        GameCore.getInstance().shockPhoneTime(duration);
    }

    /**
     * This is the one method in the class that goes to DebugInfoDialog.getInstance() instead of
     * GameCore. It runs on the caller's thread.
     */
    public static void showYXDebugDialog() {
        DebugInfoDialog.getInstance().show();
    }

    /**
     * An instance method that queues the URL for GameCore.showCdKeyDialog through the runner.
     * Nothing is returned, so the caller cannot tell when the dialog opens.
     */
    public void showCdKeyDialog(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().showCdKeyDialog(url);
            }
        });
    }

    /**
     * The key string is captured when useCDKey is called and used later by the Runnable. Any
     * outcome of the redemption is not returned here.
     */
    public static void useCDKey(final String cdkey) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().useCDKey(cdkey);
            }
        });
    }

    /**
     * Synchronous: the boolean comes straight from GameCore on the caller's thread, with no runner
     * involved.
     */
    public static boolean CDKeyIsSupport() {
        return GameCore.getInstance().CDKeyIsSupport();
    }

    /**
     * The third instance method. Like the other two, it only queues a GameCore call through
     * MainThreadRunner.
     */
    public void checkAndShowDialogIfBlacklist() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().checkAndShowDialogIfBlacklist();
            }
        });
    }

    /**
     * closeAutoPos and closeMSGAD run on the caller's thread, while closeAd below goes through the
     * runner. The thread that reaches GameCore therefore differs between these close calls.
     */
    public static void closeAutoPos(String Pos) {
        GameCore.getInstance().closeAutoPos(Pos);
    }

    public static void closeMSGAD(String ad) {
        GameCore.getInstance().closeMSGAD(ad);
    }

    /**
     * Queued through MainThreadRunner. The ad name is captured at call time.
     */
    public static void closeAd(final String ad) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().closeAd(ad);
            }
        });
    }

    public static void checkOrderId(String orderId) {
        GameCore.getInstance().checkOrderId(orderId);
    }

    /**
     * Returns GameCore's string for the order directly, without caching. Whatever GameCore
     * returns, including null, reaches the caller.
     */
    public static String consumePayOrder(String orderId) {
        return GameCore.getInstance().consumePayOrder(orderId);
    }

    /**
     * Both strings pass through unchanged on the caller's thread.
     */
    public static void d(String log, String log2) {
        GameCore.getInstance().d(log, log2);
    }

    public static void downloadApp(String downurl) {
        GameCore.getInstance().downloadApp(downurl);
    }

    public static void exposure(String key, String value) {
        GameCore.getInstance().exposure(key, value);
    }

    /**
     * Level results are queued through the runner, so the GameCore call runs when MainThreadRunner
     * executes it rather than inside this method's frame.
     */
    public static void failLevel(final String level, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().failLevel(level, extra);
            }
        });
    }

    /**
     * Same hand-off as failLevel, with the same two string arguments captured at call time.
     */
    public static void finishLevel(final String level, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().finishLevel(level, extra);
            }
        });
    }

    public static void gameHolidays() {
        GameCore.getInstance().gameHolidays();
    }

    /**
     * All six arguments, including the int type, are forwarded unchanged on the caller's thread.
     */
    public static void gameSystemBind(String userId, String bindId, String token, String extendInfo, String extra, int type) {
        GameCore.getInstance().gameSystemBind(userId, bindId, token, extendInfo, extra, type);
    }

    // 1001 marks a login request
    public static void gameSystemLogin(String userId, String userName, String token, int type, int subType, int value, int extra,
            HashMap<String, String> params, String ext1, String ext2, String ext3) {
        // Login requests carry code 1001 and an empty string in the query-key slot. The HashMap
        // and String overloads differ only in the params type, so a call that passes a bare null
        // for params does not compile: both overloads fit and neither is more specific.
        GameCore.getInstance().gameSystemLogin(1001, "", userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    public static void gameSystemLogin(String userId, String userName, String token, int type, int subType, int value, int extra,
            String params, String ext1, String ext2, String ext3) {
        // params is forwarded as the raw String, with no parsing in this class. Everything else
        // matches the HashMap overload.
        GameCore.getInstance().gameSystemLogin(1001, "", userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    // 1002 marks a query request
    public static void gameSystemQuery(String queryKey, String userId, String userName, String token, int type, int subType, int value,
            int extra, HashMap<String, String> params, String ext1, String ext2, String ext3) {
        // Queries reuse GameCore.gameSystemLogin with code 1002, and the caller's queryKey takes
        // the slot that the login overloads fill with an empty string.
        GameCore.getInstance().gameSystemLogin(1002, queryKey, userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    public static void gameSystemQuery(String queryKey, String userId, String userName, String token, int type, int subType, int value,
            int extra, String params, String ext1, String ext2, String ext3) {
        // String-typed params variant of the query; the code is still 1002.
        GameCore.getInstance().gameSystemLogin(1002, queryKey, userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    /**
     * The shortest query form. gameSystemQuery("rank") sends (1002, "rank", "", "", "", 0, 0, 0,
     * 0, "", "", "", ""). The empty String for params selects GameCore's String-params overload.
     */
    public static void gameSystemQuery(String queryKey) {
        GameCore.getInstance().gameSystemLogin(1002, queryKey, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    // 2001 marks a report request
    public static void gameSystemReport(String event, int type, int value, int extra, HashMap<String, String> params, String ext1,
            String ext2) {
        // Report requests use code 2001 and a separate GameCore entry point. Unlike login and
        // query, they take only two trailing extension strings.
        GameCore.getInstance().gameSystemReport(2001, event, type, value, extra, params, ext1, ext2);
    }

    public static void gameSystemReport(String event, int type, int value, int extra, String params, String ext1, String ext2) {
        // Same as the HashMap form, but params passes through as a String.
        GameCore.getInstance().gameSystemReport(2001, event, type, value, extra, params, ext1, ext2);
    }

    public static String getAdPositionParam(String ad, String param) {
        return GameCore.getInstance().getAdPositionParam(ad, param);
    }

    /**
     * Identifier getters like this one return GameCore's value on the caller's thread. No caching
     * or null handling happens here.
     */
    public static String getAndroidId() {
        return GameCore.getInstance().getAndroidId();
    }

    public static String getAppKey() {
        return GameCore.getInstance().getAppKey();
    }

    public static String getAppName() {
        return GameCore.getInstance().getAppName();
    }

    public static String getAppid() {
        return GameCore.getInstance().getAppid();
    }

    public static boolean grantedPermission(String permission) {
        return GameCore.getInstance().grantedPermission(permission);
    }

    /**
     * Also used by openZfbDp below to read an asset before opening a deep link. The returned
     * string comes directly from GameCore.
     */
    public static String getAssetsFileData(String filename) {
        return GameCore.getInstance().getAssetsFileData(filename);
    }

    public static boolean getAuditSwitch() {
        return GameCore.getInstance().getAuditSwitch();
    }

    public static String getAutoNodeInfo() {
        return GameCore.getInstance().getAutoNodeInfo();
    }

    /**
     * The int height comes straight from GameCore for the given ad id. This class performs no unit
     * conversion.
     */
    public static int getBannerHeight(String adId) {
        return GameCore.getInstance().getBannerHeight(adId);
    }

    /**
     * Void despite the get prefix: the caller receives nothing from this call itself.
     */
    public static void getBlackConfig(String url) {
        GameCore.getInstance().getBlackConfig(url);
    }

    public static int getButtonType(int type) {
        return GameCore.getInstance().getButtonType(type);
    }

    public static String getBuyChannel() {
        return GameCore.getInstance().getBuyChannel();
    }

    public static String getBuyUserId() {
        return GameCore.getInstance().getBuyUserId();
    }

    public static String getCLsn() {
        return GameCore.getInstance().getCLsn();
    }

    public static int getChargeStatus() {
        return GameCore.getInstance().getChargeStatus();
    }

    public static String getChannel() {
        return GameCore.getInstance().getChannel();
    }

    /**
     * Another void getter. Any fetched configuration stays inside GameCore as far as this method
     * shows.
     */
    public static void getCashConfig() {
        GameCore.getInstance().getCashConfig();
    }

    public static void getChatList() {
        GameCore.getInstance().getChatList();
    }

    public static String getCity() {
        return GameCore.getInstance().getCity();
    }

    public static String getConfigValue(String param) {
        return GameCore.getInstance().getConfigValue(param);
    }

    public static String getConfigVigameValue(String param) {
        return GameCore.getInstance().getConfigVigameValue(param);
    }

    public static boolean getConsumeOrderSwitch() {
        return GameCore.getInstance().getConsumeOrderSwitch();
    }

    public static String getCountry() {
        return GameCore.getInstance().getCountry();
    }

    public static int getCurBatteryLev() {
        return GameCore.getInstance().getCurBatteryLev();
    }

    public static String getCustomSwitch(String swithkey) {
        return GameCore.getInstance().getCustomSwitch(swithkey);
    }

    public static String getDefaultFeeInfo() {
        return GameCore.getInstance().getDefaultFeeInfo();
    }

    /**
     * Overload choice depends on the static argument type: getDefaultFeeItem(3) reaches the int
     * form and getDefaultFeeItem("3") the String form, which are different GameCore methods.
     */
    public static String getDefaultFeeItem(int payType) {
        return GameCore.getInstance().getDefaultFeeItem(payType);
    }

    public static String getDefaultFeeItem(String id) {
        return GameCore.getInstance().getDefaultFeeItem(id);
    }

    public static int getDefaultPayType() {
        return GameCore.getInstance().getDefaultPayType();
    }

    public static void getDhmInfo(String type) {
        GameCore.getInstance().getDhmInfo(type);
    }

    public static String getDnid() {
        return GameCore.getInstance().getDnid();
    }

    /**
     * The long is returned as GameCore gives it. No conversion between time units happens here.
     */
    public static long getElapsedRealtime() {
        return GameCore.getInstance().getElapsedRealtime();
    }

    public static String getFeeInfoByType(int payType) {
        return GameCore.getInstance().getFeeInfoByType(payType);
    }

    /**
     * The int/int and int/String forms are again chosen by the static type of the second argument.
     */
    public static String getFeeItemByTypeAndId(int payType, int groupId) {
        return GameCore.getInstance().getFeeItemByTypeAndId(payType, groupId);
    }

    public static String getFeeItemByTypeAndId(int payType, String id) {
        return GameCore.getInstance().getFeeItemByTypeAndId(payType, id);
    }

    public static void getGameNoticeConfig() {
        GameCore.getInstance().getGameNoticeConfig();
    }

    public static int getGiftCtrlFlagUse(int giftKey) {
        return GameCore.getInstance().getGiftCtrlFlagUse(giftKey);
    }

    public static void getHbGroupMsg(int type, String worldId) {
        GameCore.getInstance().getHbGroupMsg(type, worldId);
    }

    public static int getHideAdFlag() {
        return GameCore.getInstance().getHideAdFlag();
    }

    /**
     * The key and the fallback value both go to GameCore. Any choice between them is made there,
     * not here.
     */
    public static String getHostUrl(String key, String defTestValue) {
        return GameCore.getInstance().getHostUrl(key, defTestValue);
    }

    public static String getImei() {
        return GameCore.getInstance().getImei();
    }

    public static String getImsi() {
        return GameCore.getInstance().getImsi();
    }

    public static void getIntegralData() {
        GameCore.getInstance().getIntegralData();
    }

    /**
     * Page number and page size are forwarded without bounds checks, so zero or negative values
     * reach GameCore.
     */
    public static void getInviteDevoteList(int listPageNumber, int listPageSize) {
        GameCore.getInstance().getInviteDevoteList(listPageNumber, listPageSize);
    }

    public static void getInviteDrawList(int listPageNumber, int listPageSize) {
        GameCore.getInstance().getInviteDrawList(listPageNumber, listPageSize);
    }

    public static void getInviteInfo() {
        GameCore.getInstance().getInviteInfo();
    }

    public static String getIp() {
        return GameCore.getInstance().getIp();
    }

    public static int getIsHarmonyOs() {
        return GameCore.getInstance().getIsHarmonyOs();
    }

    public static boolean getKeyEnable() {
        return GameCore.getInstance().getKeyEnable();
    }

    public static String getLanguage() {
        return GameCore.getInstance().getLanguage();
    }

    public static String getLaunchOption() {
        return GameCore.getInstance().getLaunchOption();
    }

    public static void getLoginNoticeConfig() {
        GameCore.getInstance().getLoginNoticeConfig();
    }

    public static String getLsn() {
        return GameCore.getInstance().getLsn();
    }

    public static void getLostOrderData() {
        GameCore.getInstance().getLostOrderData();
    }

    public static void getLostOrderDataV3() {
        GameCore.getInstance().getLostOrderDataV3();
    }

    public static void getMailConfig(String str) {
        GameCore.getInstance().getMailConfig(str);
    }

    public static int getMarketType() {
        return GameCore.getInstance().getMarketType();
    }

    public static int getMusicVolume() {
        return GameCore.getInstance().getMusicVolume();
    }

    public static String getNativeData(String type) {
        return GameCore.getInstance().getNativeData(type);
    }

    public static int getNetState() {
        return GameCore.getInstance().getNetState();
    }

    public static String getOaid() {
        return GameCore.getInstance().getOaid();
    }

    public static String getOpenGLVersion() {
        return GameCore.getInstance().getOpenGLVersion();
    }

    public static void getOrderData(String orderId) {
        GameCore.getInstance().getOrderData(orderId);
    }

    public static void getOrderDataV3(String orderId) {
        GameCore.getInstance().getOrderDataV3(orderId);
    }

    public static String getPkgName() {
        return GameCore.getInstance().getPkgName();
    }

    public static String getPrjid() {
        return GameCore.getInstance().getPrjid();
    }

    public static void getProdouctData() {
        GameCore.getInstance().getProdouctData();
    }

    public static void getProdouctDataV3() {
        GameCore.getInstance().getProdouctDataV3();
    }

    public static int getQuestionResState() {
        return GameCore.getInstance().getQuestionResState();
    }

    public static void getQuestionWinConfig() {
        GameCore.getInstance().getQuestionWinConfig();
    }

    public static String getRedPacketSwitch() {
        return GameCore.getInstance().getRedPacketSwitch();
    }

    public static void getReportUserData() {
        GameCore.getInstance().getReportUserData();
    }

    public static String getSignature() {
        return GameCore.getInstance().getSignature();
    }

    public static String getSubChannel() {
        return GameCore.getInstance().getSubChannel();
    }

    public static int getSurveyResState() {
        return GameCore.getInstance().getSurveyResState();
    }

    public static void getSurveyVerForNet() {
        GameCore.getInstance().getSurveyVerForNet();
    }

    public static void getSurveyWinConfig() {
        GameCore.getInstance().getSurveyWinConfig();
    }

    public static String getTasksActvitys() {
        return GameCore.getInstance().getTasksActvitys();
    }

    /**
     * Returns a string synchronously, whereas getUnshippedOrderListInThread below is void and
     * returns nothing to the caller.
     */
    public static String getUnshippedOrderList() {
        return GameCore.getInstance().getUnshippedOrderList();
    }

    public static void getUnshippedOrderListInThread() {
        GameCore.getInstance().getUnshippedOrderListInThread();
    }

    public static String getUpdateInfo() {
        return GameCore.getInstance().getUpdateInfo();
    }

    /**
     * The callback result is posted as CodedArgs with code 1, carrying both the success flag and
     * the data string. Subscribers must filter on the code, because login and loginAndGetUserInfo
     * post the same type with codes 0 and 2.
     */
    public static void getUserInfo(int type) {
        GameCore.getInstance().getUserInfo(type, new GameCore.ResultCallback() {
            public void onResult(boolean success, String data) {
                // The post happens on whichever thread GameCore invokes onResult. The thread on
                // which subscribers receive it depends on their EventBus thread mode.
                EventBus.getDefault().post(new CodedArgs(1, success, data));
            }
        });
    }

    public static void getUserSysInfo(String type) {
        GameCore.getInstance().getUserSysInfo(type);
    }

    public static String getUuid() {
        return GameCore.getInstance().getUuid();
    }

    public static int getVideoLimitOpenNum() {
        return GameCore.getInstance().getVideoLimitOpenNum();
    }

    public static void getVerForNet() {
        GameCore.getInstance().getVerForNet();
    }

    public static String getVerName() {
        return GameCore.getInstance().getVerName();
    }

    public static String getWifiSSID() {
        return GameCore.getInstance().getWifiSSID();
    }

    public static void getWeChatInfo(int i) {
        GameCore.getInstance().getWeChatInfo(i);
    }

    public static String getXyxConfigString() {
        return GameCore.getInstance().getXyxConfigString();
    }

    public static void hideUpdateWin() {
        GameCore.getInstance().hideUpdateWin();
    }

    /**
     * Synchronous boolean result from GameCore; no format check on the card string happens here.
     */
    public static boolean identityCardVerification(String IdentityCard) {
        return GameCore.getInstance().identityCardVerification(IdentityCard);
    }

    public static void initGameConfig(int gameType) {
        GameCore.getInstance().initGameConfig(gameType);
    }

    public static void inviteADReport(int type) {
        GameCore.getInstance().inviteADReport(type);
    }

    public static void inviteBindWX(String openId, String nickname, String headImgUrl, String unionId) {
        GameCore.getInstance().inviteBindWX(openId, nickname, headImgUrl, unionId);
    }

    public static void inviteGetRankInfo() {
        GameCore.getInstance().inviteGetRankInfo();
    }

    public static void inviteLogin() {
        GameCore.getInstance().inviteLogin();
    }

    public static void invitePassReport(int taskId) {
        GameCore.getInstance().invitePassReport(taskId);
    }

    public static void inviteShare() {
        GameCore.getInstance().inviteShare();
    }

    public static void inviteVisit() {
        GameCore.getInstance().inviteVisit();
    }

    /**
     * money is a float, so an amount such as 0.3 is carried as the nearest float value rather than
     * exactly.
     */
    public static void inviteWithDraw(int rewardId, float money) {
        GameCore.getInstance().inviteWithDraw(rewardId, money);
    }

    public static boolean isAdBeOpenInLevel(String adId, int level) {
        return GameCore.getInstance().isAdBeOpenInLevel(adId, level);
    }

    public static boolean isAdReady(String AdId) {
        return GameCore.getInstance().isAdReady(AdId);
    }

    public static boolean isAdTypeExist(String id) {
        return GameCore.getInstance().isAdTypeExist(id);
    }

    public static boolean isBillingPointExist(String id) {
        return GameCore.getInstance().isBillingPointExist(id);
    }

    public static boolean isExistModule(String name) {
        return GameCore.getInstance().isExistModule(name);
    }

    public static boolean isMoreGameBtn() {
        return GameCore.getInstance().isMoreGameBtn();
    }

    public static boolean isPatch() {
        return GameCore.getInstance().isPatch();
    }

    public static boolean isPayReady() {
        return GameCore.getInstance().isPayReady();
    }

    public static boolean isSupportExit() {
        return GameCore.getInstance().isSupportExit();
    }

    public static boolean isSupportSocialAgent(int supportType) {
        return GameCore.getInstance().isSupportSocialAgent(supportType);
    }

    public static void kafkaReport(int type, String params) {
        GameCore.getInstance().kafkaReport(type, params);
    }

    /**
     * Login results are posted with code 0 and only the success flag. The data string that
     * GameCore passes to onResult is dropped here.
     */
    public static void login(int type) {
        GameCore.getInstance().login(type, new GameCore.ResultCallback() {
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new CodedArgs(0, success));
            }
        });
    }

    /**
     * Code 2 carries both flag and data, so subscribers receive the user info that login alone
     * does not deliver.
     */
    public static void loginAndGetUserInfo(int type) {
        GameCore.getInstance().loginAndGetUserInfo(type, new GameCore.ResultCallback() {
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new CodedArgs(2, success, data));
            }
        });
    }

    public static String nativeGetConfigString() {
        return GameCore.getInstance().nativeGetConfigString();
    }

    /**
     * Runs on the caller's thread, unlike openUrl and openInnerUrl, which use the runner.
     */
    public static void OpenWebGLGame(String gameUrl) {
        GameCore.getInstance().OpenWebGLGame(gameUrl);
    }

    public static void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openActivityNotice();
            }
        });
    }

    public static void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openActivityPage();
            }
        });
    }

    public static void openActivityWeb(final String url, final String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openActivityWeb(url, id);
            }
        });
    }

    public static void openAd(final String adName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openAd(adName);
            }
        });
    }

    /**
     * The positioned variant forwards x, y, width and height unchanged through the runner. No
     * bounds are checked here.
     */
    public static void openAd(final String adName, final int x, final int y, final int width, final int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openAd(adName, x, y, width, height);
            }
        });
    }

    public static void openAutoPos(String autoPosStr) {
        GameCore.getInstance().openAutoPos(autoPosStr);
    }

    /**
     * All three arguments, including the flag, are forwarded unchanged on the caller's thread.
     */
    public static void openClientCenter(String DnsManager, String extendInfo, boolean isCustomer) {
        GameCore.getInstance().openClientCenter(DnsManager, extendInfo, isCustomer);
    }

    public static void openDB() {
        GameCore.getInstance().openDB();
    }

    public static void openDialogWeb(final String url, final String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openDialogWeb(url, id);
            }
        });
    }

    public static void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openExitGame();
            }
        });
    }

    public static void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openFeedback();
            }
        });
    }

    public static void openFeedback(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openFeedback(url);
            }
        });
    }

    /**
     * The one- and two-argument feedback overloads differ only in how many strings reach GameCore.
     * All three forms queue through the runner.
     */
    public static void openFeedback(final String url, final String extendInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openFeedback(url, extendInfo);
            }
        });
    }

    /**
     * Not queued, so GameCore.openIntegralActivity runs on the caller's thread.
     */
    public static void openIntegralActivity() {
        GameCore.getInstance().openIntegralActivity();
    }

    /**
     * Returns GameCore's boolean synchronously. A caller on a background thread therefore makes
     * this call from that thread.
     */
    public static boolean openNotificationSettings() {
        return GameCore.getInstance().openNotificationSettings();
    }

    public static void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openInnerUrl(url);
            }
        });
    }

    public static void openMarket(final String appid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openMarket(appid);
            }
        });
    }

    public static void openMarketPlus(final String defAppid, final String otherAppid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openMarketPlus(defAppid, otherAppid);
            }
        });
    }

    public static void openMiniProgram(final String path, final String appid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openMiniProgram(path, appid);
            }
        });
    }

    public static void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openMoreGame();
            }
        });
    }

    public static void openNewIntegralActivity(String url) {
        GameCore.getInstance().openNewIntegralActivity(url);
    }

    public static void openNewIntegralActivityV3(String url) {
        GameCore.getInstance().openNewIntegralActivityV3(url);
    }

    public static void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * Runs on the caller's thread, as do openQuestionnaire and openSurveyH5. There is no runner
     * hand-off for these three.
     */
    public static void openQuestionH5(final String Url) {
        GameCore.getInstance().openQuestionH5(Url);
    }

    public static void openQuestionnaire(final String Url) {
        GameCore.getInstance().openQuestionnaire(Url);
    }

    public static void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openRank();
            }
        });
    }

    public static void openSurveyH5(final String Url) {
        GameCore.getInstance().openSurveyH5(Url);
    }

    public static void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openUrl(url);
            }
        });
    }

    public static void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openUserAgreement();
            }
        });
    }

    public static void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public static void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The result is reshaped before posting. Two named fields are read from the callback's JSON
     * data, and the pair is posted as CodedArgs with code 22.
     */
    public static void openWxCustomer(String customerId, String extendInfo) {
        GameCore.getInstance().openWxCustomer(customerId, extendInfo, new GameCore.ResultCallback() {
            public void onResult(boolean success, String data) {
                // Both values start empty so that something is posted even when the data cannot be
                // parsed.
                String secondValue = "";
                String firstValue = "";
                // The success flag is not consulted. A failed call is still posted with code 22,
                // carrying whatever fields the data holds.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // If the first key is missing or the data is not a JSON object, getString
                    // throws. Both values then stay empty.
                    firstValue = jsonObject.getString(StringDecoder.decode(new byte[]{}, 157));
                    // If only this second key is missing, firstValue has already been set. The
                    // post then carries the first value with an empty second value.
                    secondValue = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, 2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after either success or a caught JSONException, so exactly one event is
                // posted per callback.
                EventBus.getDefault().post(new CodedArgs(22, firstValue, secondValue));
            }
        });
    }

    // the left offset is accepted but not forwarded
    public static void openYsAd(final String AdId, final int top, int left, final int width, final int height) {
        // GameCore.openYsAd receives (AdId, top, width, height) in that order. The six-argument
        // overload below does pass left, through openYsAdLimitSize.
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openYsAd(AdId, top, width, height);
            }
        });
    }

    /**
     * Forwards all six values, including left and the limit, to a different GameCore method than
     * the five-argument form.
     */
    public static void openYsAd(final String AdId, final int top, final int left, final int width, final int height, final int limit) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openYsAdLimitSize(AdId, top, left, width, height, limit);
            }
        });
    }

    public static int openZfbDp() {
        // The asset name comes from StringDecoder.decode. The asset's contents, fetched through
        // this class's getAssetsFileData on the caller's thread, become the deep-link parameter.
        String param = getAssetsFileData(StringDecoder.decode(new byte[]{}, 160));
        // The int status from GameCore.openDeepLink is returned unchanged, the same as calling
        // openDeepLink with that text.
        return GameCore.getInstance().openDeepLink(param);
    }

    public static int openDeepLink(String link) {
        return GameCore.getInstance().openDeepLink(link);
    }

    /**
     * A single int selects this overload; a single String selects orderPay(String) further down.
     * Both queue through the runner.
     */
    public static void orderPay(final int orderType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderType);
            }
        });
    }

    public static void pullLaunchAppList(String launchAppBunle) {
        GameCore.getInstance().pullLaunchAppList(launchAppBunle);
    }

    public static void pvpAdReport(int type) {
        GameCore.getInstance().pvpAdReport(type);
    }

    public static void pvpBindWX(String openId, String nickname, String headImgUrl) {
        GameCore.getInstance().pvpBindWX(openId, nickname, headImgUrl);
    }

    public static void pvpGameStart(String gameUid) {
        GameCore.getInstance().pvpGameStart(gameUid);
    }

    public static void pvpLogin(String openId, String nickname, String headImgUrl) {
        GameCore.getInstance().pvpLogin(openId, nickname, headImgUrl);
    }

    public static void pvpReceiveAward(String gameUid) {
        GameCore.getInstance().pvpReceiveAward(gameUid);
    }

    public static void pvpTicketReport(int type, int ticketNum) {
        GameCore.getInstance().pvpTicketReport(type, ticketNum);
    }

    /**
     * The ticket count is a String here but an int in pvpTicketReport. Each is forwarded in its
     * own type without conversion.
     */
    public static void pvpWithDraw(String ticketNum) {
        GameCore.getInstance().pvpWithDraw(ticketNum);
    }

    /**
     * The paging values pass through unchecked, as in the invite list methods.
     */
    public static void pvpWithDrawList(int listPageNumber, int listPageSize) {
        GameCore.getInstance().pvpWithDrawList(listPageNumber, listPageSize);
    }

    public static void rankListUserData(String type, String rank) {
        GameCore.getInstance().rankListUserData(type, rank);
    }

    public static boolean redeemEnable() {
        return GameCore.getInstance().redeemEnable();
    }

    public static void replenishmentPayOrder() {
        GameCore.getInstance().replenishmentPayOrder();
    }

    public static void reportAbTestAction(String action) {
        GameCore.getInstance().reportAbTestAction(action);
    }

    public static void reportBalance(int integralCount, int singleCount) {
        GameCore.getInstance().reportBalance(integralCount, singleCount);
    }

    public static void reportIntegral(String type) {
        GameCore.getInstance().reportIntegral(type);
    }

    public static void reportUserData(String reportModels) {
        GameCore.getInstance().reportUserData(reportModels);
    }

    /**
     * All nine values are forwarded in declaration order. Swapping two String arguments would
     * compile yet reach GameCore in the wrong slots.
     */
    public static void reportUserGameInfo(String openId, String userId, int goodsId, String logType, String unionId, String code, int levels, int patBalance, String arg1) {
        GameCore.getInstance().reportUserGameInfo(openId, userId, goodsId, logType, unionId, code, levels, patBalance, arg1);
    }

    /**
     * The permissions arrive as a single String and are forwarded without splitting or parsing.
     */
    public static void requestPermissions(String permissions) {
        GameCore.getInstance().requestPermissions(permissions);
    }

    public static void requestXyxConfig(String url) {
        GameCore.getInstance().requestXyxConfig(url);
    }

    public static void setALiYunUpData(String data) {
        GameCore.getInstance().setALiYunUpData(data);
    }

    public static void setAccountId(String accountId) {
        GameCore.getInstance().setAccountId(accountId);
    }

    public static void setAuthForceClose(boolean authForceClose) {
        GameCore.getInstance().setAuthForceClose(authForceClose);
    }

    public static void setCommonParameter(String parameter) {
        GameCore.getInstance().setCommonParameter(parameter);
    }

    /**
     * Pairs with getConsumeOrderSwitch above. Both go directly to GameCore on the caller's thread.
     */
    public static void setConsumeOrderSwitch(boolean swtich) {
        GameCore.getInstance().setConsumeOrderSwitch(swtich);
    }

    public static void setDebug(boolean flag) {
        GameCore.getInstance().setDebug(flag);
    }

    public static void setDomainType(int type) {
        GameCore.getInstance().setDomainType(type);
    }

    public static void setGameName(String name) {
        GameCore.getInstance().setGameName(name);
    }

    public static void setGameSystemUrl(String url) {
        // The one-argument form fills the key with a value produced by StringDecoder.decode.
        // Calling the two-argument form with an explicit key bypasses that default.
        GameCore.getInstance().setGameSystemUrl(url, StringDecoder.decode(new byte[]{}, 234));
    }

    public static void setGameSystemUrl(String url, String key) {
        GameCore.getInstance().setGameSystemUrl(url, key);
    }

    public static void setHideAdFlag(int flag) {
        GameCore.getInstance().setHideAdFlag(flag);
    }

    public static void setKeyEnable(boolean enable) {
        // Forwards the flag together with a fixed second argument of 0L. Callers cannot set that
        // second value through this bridge.
        GameCore.getInstance().setKeyEnable(enable, 0L);
    }

    public static void setLogFlag(boolean log) {
        GameCore.getInstance().setLogFlag(log);
    }

    public static void setNodeInfo(String nodeInfoStr) {
        GameCore.getInstance().setNodeInfo(nodeInfoStr);
    }

    /**
     * setPayWxFirst and setPayZfbFirst take no arguments and go directly to GameCore.
     */
    public static void setPayWxFirst() {
        GameCore.getInstance().setPayWxFirst();
    }

    public static void setPayZfbFirst() {
        GameCore.getInstance().setPayZfbFirst();
    }

    public static void setSceneName(String sceneName) {
        GameCore.getInstance().setSceneName(sceneName);
    }

    public static void setTjParameter(String parameter) {
        GameCore.getInstance().setTjParameter(parameter);
    }

    public static void setTrackArtifact(String artifactName) {
        GameCore.getInstance().setTrackArtifact(artifactName);
    }

    /**
     * Only the map reference is captured. If the caller changes the map before the Runnable runs,
     * GameCore sees the changed contents.
     */
    public static void share(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().share(params);
            }
        });
    }

    /**
     * Passing a bare null literal to share does not compile, because both the String and HashMap
     * overloads fit.
     */
    public static void share(String json) {
        try {
            // Malformed text, or text whose top level is not an object, throws JSONException here.
            // The catch below then swallows it, so nothing is shared and the caller gets no
            // signal.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            // The map is built fully on the caller's thread before the hand-off, so parsing never
            // runs on the runner.
            final HashMap<String, String> params = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every top-level key becomes one map entry. For example, {"title":"a","url":"b"}
                // yields {title=a, url=b}.
                params.put(key, jsonObject.getString(key));
            }
            // Reached only if all keys were read, so a partially filled map is never shared.
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    GameCore.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both strings are forwarded unchanged on the caller's thread.
     */
    public static void showMsgAD(String str1, String str2) {
        GameCore.getInstance().showMsgAD(str1, str2);
    }

    public static void showPayFailDialog() {
        GameCore.getInstance().showPayFailDialog();
    }

    /**
     * startLevel, failLevel and finishLevel all go through the runner, so all three reach GameCore
     * through the same queued path.
     */
    public static void startLevel(final String level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().startLevel(level);
            }
        });
    }

    /**
     * Page start and page end are queued separately. Each captures its page name at call time.
     */
    public static void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().onPageStart(pageName);
            }
        });
    }

    public static void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().onPageEnd(pageName);
            }
        });
    }

    /**
     * Overload selection for orderPay is by static argument types, so (boolean, String) lands
     * here.
     */
    public static void orderPay(final boolean isExist, final String giftBagKey) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(isExist, giftBagKey);
            }
        });
    }

    public static void orderPayWithType(final int giftBag, final int giftBagId, final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPayWithType(giftBag, giftBagId, moneyType, openid);
            }
        });
    }

    /**
     * (int, String) lands here and (int, int) lands in the next overload. For example, orderPay(2,
     * "id") and orderPay(2, 5) reach different GameCore methods.
     */
    public static void orderPay(final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(moneyType, openid);
            }
        });
    }

    public static void orderPay(final int goodsId, final int payType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(goodsId, payType);
            }
        });
    }

    /**
     * Three arguments (int, int, String) come here, while (String, int, String) goes to the
     * String-first form further down.
     */
    public static void orderPay(final int orderName, final int orderContent, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, orderContent, openid);
            }
        });
    }

    /**
     * Differs from the (String, int, int, String) overload only in the type of the first argument.
     */
    public static void orderPay(final int type, final int money, final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(type, money, moneyType, openid);
            }
        });
    }

    public static void orderPay(final int orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid);
            }
        });
    }

    /**
     * Same as the eight-argument overload above, with one extra trailing string forwarded.
     */
    public static void orderPay(final int orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid, extra);
            }
        });
    }

    public static void orderPayWithType(final String orderName, final int orderContent, final int id, String payType) {
        // Unlike the int-typed orderPayWithType above, this runs on the caller's thread with no
        // runner hand-off.
        GameCore.getInstance().orderPayWithType(orderName, orderContent, id, payType);
    }

    /**
     * Two Strings select this form, which is queued like the other orderPay overloads.
     */
    public static void orderPay(final String orderName, final String giftBag) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, giftBag);
            }
        });
    }

    public static void orderPay(final String orderName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, orderContent);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, orderContent, openid);
            }
        });
    }

    public static void orderPay(final String type, final int money, final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(type, money, moneyType, openid);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid, extra);
            }
        });
    }

    /**
     * As with share(HashMap), the map reference is captured, and the contents are read only when
     * the Runnable runs.
     */
    public static void orderPay(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(params);
            }
        });
    }

    /**
     * The int type and the captured map are forwarded together through the runner.
     */
    public static void orderPay(final int type, final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().orderPay(type, params);
            }
        });
    }

    public static void TJPay(String money, String coinAmount, int bonus) {
        // Both strings go through Double.parseDouble before the call. For example, "6.00" becomes
        // 6.0. A non-numeric string throws NumberFormatException, a null throws
        // NullPointerException, and neither is caught here.
        GameCore.getInstance().TJPay(Double.parseDouble(money), Double.parseDouble(coinAmount), bonus);
    }

    public static void TJPay(double money, double coinAmount, int bonus) {
        // The double form skips parsing and forwards directly.
        GameCore.getInstance().TJPay(money, coinAmount, bonus);
    }

    public static void TJUse(String item, int number, double price) {
        // TJUse maps onto GameCore.use; this TJ wrapper's name does not match the GameCore method
        // it calls, as with TJBonus to bonus and TJBuy to buy.
        GameCore.getInstance().use(item, number, price);
    }

    public static void TJBonus(double price, int source) {
        GameCore.getInstance().bonus(price, source);
    }

    /**
     * The four-argument bonus overload forwards reason, location, price and number in that order.
     */
    public static void TJBonus(String reason, int location, double price, int number) {
        GameCore.getInstance().bonus(reason, location, price, number);
    }

    public static void TJBuy(String item, int number, double price) {
        GameCore.getInstance().buy(item, number, price);
    }

    public static void TJPayCharge(String reason, int location, int number) {
        // The pay type is not a parameter. It is read from GameCore.getDefaultPayType at call time
        // and inserted as the second argument.
        GameCore.getInstance().reportPayResult(reason, GameCore.getInstance().getDefaultPayType(), location, number);
    }

    public static void TJChargeResult(String json) {
        GameCore.getInstance().TJChargeResult(json);
    }

    public static void TJProfileSignIn(String userId, String accountId) {
        // Maps onto GameCore.profileSignIn. TJProfileSignOff likewise maps onto profileSignOff.
        GameCore.getInstance().profileSignIn(userId, accountId);
    }

    public static void TJProfileSignOff() {
        GameCore.getInstance().profileSignOff();
    }

    public static void TJPayAndBuy(String money, String itemId, int itemCount, String coinAmount, int bonus) {
        // Parses money first and coinAmount second. A bad value in either throws before GameCore
        // is called.
        GameCore.getInstance().TJPayAndBuy(Double.parseDouble(money), itemId, itemCount, Double.parseDouble(coinAmount), bonus);
    }

    public static void TJPayAndBuy(double money, String itemId, int itemCount, double coinAmount, int bonus) {
        GameCore.getInstance().TJPayAndBuy(money, itemId, itemCount, coinAmount, bonus);
    }

    public static void TJCustomEvent(String eventId) {
        GameCore.getInstance().TJCustomEvent(eventId);
    }

    /**
     * The JSON string passes through unparsed, unlike TJEventValue below, which builds a map. A
     * bare null second argument does not compile here because the String and HashMap overloads
     * both fit.
     */
    public static void TJCustomEvent(String eventId, final String jsonString) {
        GameCore.getInstance().TJCustomEvent(eventId, jsonString);
    }

    public static void TJCustomEvent(String eventId, HashMap<String, String> map) {
        GameCore.getInstance().TJCustomEvent(eventId, map);
    }

    public static void TJEventValue(String eventId, final String jsonString, int eventValue) {
        try {
            // A null or empty JSON string makes the whole method a no-op. Neither GameCore method
            // is called.
            if (!TextUtils.isEmpty(jsonString)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    // Keys are read as strings. Any key that is empty is dropped by the check
                    // below, while its value is still read first.
                    String key = iterator.next().toString();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, value);
                    }
                }
                // An eventValue of -1 routes to TJCustomEvent without a value; any other number
                // goes to TJEventValue. For example, ("lv", "{\"a\":\"1\",\"\":\"x\"}", -1) sends
                // TJCustomEvent("lv", {a=1}).
                if (eventValue == -1) {
                    GameCore.getInstance().TJCustomEvent(eventId, map);
                } else {
                    GameCore.getInstance().TJEventValue(eventId, map, eventValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void TJEventValue(String eventId, HashMap<String, String> map, int eventValue) {
        // The map form skips parsing and forwards every argument, including -1, directly to
        // GameCore.TJEventValue.
        GameCore.getInstance().TJEventValue(eventId, map, eventValue);
    }

    public static void updateOrderState(String filename) {
        // The argument named filename is forwarded unchanged. updateOrderStateV3 takes an orderId
        // instead.
        GameCore.getInstance().updateOrderState(filename);
    }

    public static void updateOrderStateV3(String orderId) {
        GameCore.getInstance().updateOrderStateV3(orderId);
    }

    /**
     * The four WeChat info strings are forwarded in declaration order without validation.
     */
    public static void updateWxInfoUserData(String openId, String nickname, String avatar, String unionid) {
        GameCore.getInstance().updateWxInfoUserData(openId, nickname, avatar, unionid);
    }

    public static void upScoreUserData(String level, String endTime) {
        GameCore.getInstance().upScoreUserData(level, endTime);
    }

    public static void updateADCfg() {
        GameCore.getInstance().updateADCfg();
    }

    public static void wordFilterUpdate() {
        GameCore.getInstance().wordFilterUpdate();
    }

    public static String wordFilter(String word) {
        // Returns GameCore's filtered string synchronously on the caller's thread.
        return GameCore.getInstance().wordFilter(word);
    }

    /**
     * The boolean flag and the pay-type string both pass through unchanged.
     */
    public static void xyxAdClickExposure(boolean isRewardVideoAD, String payType) {
        GameCore.getInstance().xyxAdClickExposure(isRewardVideoAD, payType);
    }

    public static void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().openAppraise();
            }
        });
    }

    public static void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().closeAccount();
            }
        });
    }

    /**
     * Exit is queued through the runner, so this method returns before GameCore.applicationExit
     * runs.
     */
    public static void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().applicationExit();
            }
        });
    }

    public static void getAccountInfo() {
        GameCore.getInstance().getAccountInfo();
    }

    public static void getAccountLevel() {
        GameCore.getInstance().getAccountLevel();
    }

    public static void openAuth() {
        GameCore.getInstance().openAuth();
    }

    public static void certification(String name, String idNum) {
        GameCore.getInstance().certification(name, idNum);
    }

    public static int authState() {
        // Returns GameCore's int state directly. This class gives the values no meaning.
        return GameCore.getInstance().authState();
    }

    /**
     * Declares the checked reflection exceptions thrown by GameCore.checkHasCutout, so callers
     * must catch or declare them. getScreenSafeRect below does the same.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameCore.getInstance().checkHasCutout();
    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameCore.getInstance().getScreenSafeRect();
    }

    /**
     * money is a float, as in the other cash methods. cashId is forwarded unchanged.
     */
    public static void cashMoney(int cashType, String nickName, String phone, float money, int cashId) {
        GameCore.getInstance().cashMoney(cashType, nickName, phone, money, cashId);
    }

    public static void sumbitRankData(final String openid, final int gameId, final int msg, final int worldTichet, final int battleTichet) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().sumbitRankData(openid, gameId, msg, worldTichet, battleTichet);
            }
        });
    }

    /**
     * The params map is captured by reference, like share(HashMap). delayTime and type are
     * forwarded unchanged through the runner.
     */
    public static void notifyNotification(final int notifyId, final String message, final long delayTime, final int type,
            final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameCore.getInstance().notifyNotification(notifyId, message, delayTime, type, params);
            }
        });
    }

    public static void netCashGetRecordRequire(String nickName) {
        GameCore.getInstance().netCashGetRecordRequire(nickName);
    }

    public static void netCashLimitWithdraw(int level, float money) {
        // The openId slot is filled with a value from StringDecryptor.decodeString. The
        // three-argument overload lets the caller pass it explicitly.
        GameCore.getInstance().netCashLimitWithdraw(StringDecryptor.decodeString(new byte[]{}, 121), level, money);
    }

    public static void netCashLimitWithdraw(String openId, int level, float money) {
        GameCore.getInstance().netCashLimitWithdraw(openId, level, money);
    }

    public static void netCashQuickAward(int rankId, String nickName, int money) {
        GameCore.getInstance().netCashQuickAward(rankId, nickName, money);
    }

    public static void netCashEnterWallet() {
        GameCore.getInstance().netCashEnterWallet();
    }

    public static void netCashBindAL(String openId) {
        GameCore.getInstance().netCashBindAL(openId);
    }

    public static void netCashWithdraw(int level, float money) {
        // Same pattern as netCashLimitWithdraw: a fixed decoded openId, then level and money.
        GameCore.getInstance().netCashWithdraw(StringDecryptor.decodeString(new byte[]{}, 125), level, money);
    }

    public static void netCashWithdraw(String openId, int level, float money) {
        GameCore.getInstance().netCashWithdraw(openId, level, money);
    }

    public static void netCashAwardCoins(int nickName) {
        // The single int argument, despite its name, is forwarded unchanged as an int.
        GameCore.getInstance().netCashAwardCoins(nickName);
    }

    public static void netCashBindWX(String nickName, String headImgUrl, String avatar, String money) {
        GameCore.getInstance().netCashBindWX(nickName, headImgUrl, avatar, money);
    }

    public static void netCashCustomWithDraw(String gameName, float callback) {
        // The float named callback is a plain value, not a callback object, and is forwarded as
        // is.
        GameCore.getInstance().netCashCustomWithDraw(gameName, callback);
    }

    public static void netCashGetUserInfo(String nickName, String cashMoney) {
        GameCore.getInstance().netCashGetUserInfo(nickName, cashMoney);
    }

    public static void netCashGetWithDrawConfig() {
        GameCore.getInstance().netCashGetWithDrawConfig();
    }

    public static void netCashLogin() {
        GameCore.getInstance().netCashLogin();
    }

    public static void netCashGetPiggly() {
        GameCore.getInstance().netCashGetPiggly();
    }

    public static void netCashGetCoins() {
        GameCore.getInstance().netCashGetCoins();
    }

    public static void netCashGetPigglyInfo() {
        GameCore.getInstance().netCashGetPigglyInfo();
    }

    public static void netCashAliWithDraw(String account, String name, String openId, float money, String ext1, String ext2, String ext3) {
        // Seven arguments forwarded in order on the caller's thread. The three trailing extension
        // strings are not inspected.
        GameCore.getInstance().netCashAliWithDraw(account, name, openId, money, ext1, ext2, ext3);
    }

    public static void netCashGetNewWithDraw(String openId, String nickName, float money) {
        GameCore.getInstance().netCashGetNewWithDraw(openId, nickName, money);
    }

    public static void netCashGetRequireWithDraw(String openId, String nickName, float money) {
        GameCore.getInstance().netCashGetRequireWithDraw(openId, nickName, money);
    }

    public static void netCashWXLogin(String openId, String nickname, String headImgUrl, String unionId) {
        GameCore.getInstance().netCashWXLogin(openId, nickname, headImgUrl, unionId);
    }

    public static void netCashWithDrawCoins(String openId, int coins, float money) {
        // coins is an int and money a float; both reach GameCore unconverted.
        GameCore.getInstance().netCashWithDrawCoins(openId, coins, money);
    }

    public static void ohayooSetInitCallback() {
        // Forwards five empty strings. Callers of this bridge cannot supply those arguments.
        GameCore.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    public static void ohayooGetAbConfig(String Bancode) {
        // The Bancode string is forwarded unchanged on the caller's thread.
        GameCore.getInstance().ohayooGetAbConfig(Bancode);
    }
}
