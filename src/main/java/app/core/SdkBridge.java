package app.core;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.asset.loader.MainThreadRunner;
import app.ads.banner.ActivityInvoker;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkBridge {

    public static void showToast(final String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().showToast(message);
            }
        });
    }

    public void showTipDialog(final String text, final String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().showTipDialog(text, id);
            }
        });
    }

    public static void contentLayoutMoveUp() {
        RemoteConfig.getInstance().contentLayoutMoveUp();
    }

    public static void shockPhone() {
        RemoteConfig.getInstance().shockPhone();
    }

    public static void shockPhoneTime(long duration) {
        RemoteConfig.getInstance().shockPhoneTime(duration);
    }

    public static void showYXDebugDialog() {
        ActivityInvoker.getInstance().invokeRemote();
    }

    public void showCdKeyDialog(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().showCdKeyDialog(url);
            }
        });
    }

    public static void useCDKey(final String cdkey) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().useCDKey(cdkey);
            }
        });
    }

    public static boolean CDKeyIsSupport() {
        return RemoteConfig.getInstance().CDKeyIsSupport();
    }

    public void checkAndShowDialogIfBlacklist() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().checkAndShowDialogIfBlacklist();
            }
        });
    }

    public static void closeAutoPos(String Pos) {
        RemoteConfig.getInstance().closeAutoPos(Pos);
    }

    public static void closeMSGAD(String ad) {
        RemoteConfig.getInstance().closeMSGAD(ad);
    }

    public static void closeAd(final String ad) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().closeAd(ad);
            }
        });
    }

    public static void checkOrderId(String orderId) {
        RemoteConfig.getInstance().checkOrderId(orderId);
    }

    public static String consumePayOrder(String orderId) {
        return RemoteConfig.getInstance().consumePayOrder(orderId);
    }

    public static void d(String log, String log2) {
        RemoteConfig.getInstance().d(log, log2);
    }

    public static void downloadApp(String downurl) {
        RemoteConfig.getInstance().downloadApp(downurl);
    }

    public static void exposure(String key, String value) {
        RemoteConfig.getInstance().exposure(key, value);
    }

    public static void failLevel(final String level, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().failLevel(level, extra);
            }
        });
    }

    public static void finishLevel(final String level, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().finishLevel(level, extra);
            }
        });
    }

    public static void gameHolidays() {
        RemoteConfig.getInstance().gameHolidays();
    }

    public static void gameSystemBind(String userId, String bindId, String token, String extendInfo, String extra, int type) {
        RemoteConfig.getInstance().gameSystemBind(userId, bindId, token, extendInfo, extra, type);
    }

    // 1001 marks a login request
    public static void gameSystemLogin(String userId, String userName, String token, int type, int subType, int value, int extra,
            HashMap<String, String> params, String ext1, String ext2, String ext3) {
        RemoteConfig.getInstance().gameSystemLogin(1001, "", userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    public static void gameSystemLogin(String userId, String userName, String token, int type, int subType, int value, int extra,
            String params, String ext1, String ext2, String ext3) {
        RemoteConfig.getInstance().gameSystemLogin(1001, "", userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    // 1002 marks a query request
    public static void gameSystemQuery(String queryKey, String userId, String userName, String token, int type, int subType, int value,
            int extra, HashMap<String, String> params, String ext1, String ext2, String ext3) {
        RemoteConfig.getInstance().gameSystemLogin(1002, queryKey, userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    public static void gameSystemQuery(String queryKey, String userId, String userName, String token, int type, int subType, int value,
            int extra, String params, String ext1, String ext2, String ext3) {
        RemoteConfig.getInstance().gameSystemLogin(1002, queryKey, userId, userName, token, type, subType, value, extra, params, ext1, ext2, ext3);
    }

    public static void gameSystemQuery(String queryKey) {
        RemoteConfig.getInstance().gameSystemLogin(1002, queryKey, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    // 2001 marks a report request
    public static void gameSystemReport(String event, int type, int value, int extra, HashMap<String, String> params, String ext1,
            String ext2) {
        RemoteConfig.getInstance().gameSystemReport(2001, event, type, value, extra, params, ext1, ext2);
    }

    public static void gameSystemReport(String event, int type, int value, int extra, String params, String ext1, String ext2) {
        RemoteConfig.getInstance().gameSystemReport(2001, event, type, value, extra, params, ext1, ext2);
    }

    public static String getAdPositionParam(String ad, String param) {
        return RemoteConfig.getInstance().getAdPositionParam(ad, param);
    }

    public static String getAndroidId() {
        return RemoteConfig.getInstance().getAndroidId();
    }

    public static String getAppKey() {
        return RemoteConfig.getInstance().getAppKey();
    }

    public static String getAppName() {
        return RemoteConfig.getInstance().getAppName();
    }

    public static String getAppid() {
        return RemoteConfig.getInstance().getAppid();
    }

    public static boolean grantedPermission(String permission) {
        return RemoteConfig.getInstance().grantedPermission(permission);
    }

    public static String getAssetsFileData(String filename) {
        return RemoteConfig.getInstance().getAssetsFileData(filename);
    }

    public static boolean getAuditSwitch() {
        return RemoteConfig.getInstance().getAuditSwitch();
    }

    public static String getAutoNodeInfo() {
        return RemoteConfig.getInstance().getAutoNodeInfo();
    }

    public static int getBannerHeight(String adId) {
        return RemoteConfig.getInstance().getBannerHeight(adId);
    }

    public static void getBlackConfig(String url) {
        RemoteConfig.getInstance().getBlackConfig(url);
    }

    public static int getButtonType(int type) {
        return RemoteConfig.getInstance().getButtonType(type);
    }

    public static String getBuyChannel() {
        return RemoteConfig.getInstance().getBuyChannel();
    }

    public static String getBuyUserId() {
        return RemoteConfig.getInstance().getBuyUserId();
    }

    public static String getCLsn() {
        return RemoteConfig.getInstance().getCLsn();
    }

    public static int getChargeStatus() {
        return RemoteConfig.getInstance().getChargeStatus();
    }

    public static String getChannel() {
        return RemoteConfig.getInstance().getChannel();
    }

    public static void getCashConfig() {
        RemoteConfig.getInstance().getCashConfig();
    }

    public static void getChatList() {
        RemoteConfig.getInstance().getChatList();
    }

    public static String getCity() {
        return RemoteConfig.getInstance().getCity();
    }

    public static String getConfigValue(String param) {
        return RemoteConfig.getInstance().getConfigValue(param);
    }

    public static String getConfigVigameValue(String param) {
        return RemoteConfig.getInstance().getConfigVigameValue(param);
    }

    public static boolean getConsumeOrderSwitch() {
        return RemoteConfig.getInstance().getConsumeOrderSwitch();
    }

    public static String getCountry() {
        return RemoteConfig.getInstance().getCountry();
    }

    public static int getCurBatteryLev() {
        return RemoteConfig.getInstance().getCurBatteryLev();
    }

    public static String getCustomSwitch(String swithkey) {
        return RemoteConfig.getInstance().getCustomSwitch(swithkey);
    }

    public static String getDefaultFeeInfo() {
        return RemoteConfig.getInstance().getDefaultFeeInfo();
    }

    public static String getDefaultFeeItem(int payType) {
        return RemoteConfig.getInstance().getDefaultFeeItem(payType);
    }

    public static String getDefaultFeeItem(String id) {
        return RemoteConfig.getInstance().getDefaultFeeItem(id);
    }

    public static int getDefaultPayType() {
        return RemoteConfig.getInstance().getDefaultPayType();
    }

    public static void getDhmInfo(String type) {
        RemoteConfig.getInstance().getDhmInfo(type);
    }

    public static String getDnid() {
        return RemoteConfig.getInstance().getDnid();
    }

    public static long getElapsedRealtime() {
        return RemoteConfig.getInstance().getElapsedRealtime();
    }

    public static String getFeeInfoByType(int payType) {
        return RemoteConfig.getInstance().getFeeInfoByType(payType);
    }

    public static String getFeeItemByTypeAndId(int payType, int groupId) {
        return RemoteConfig.getInstance().getFeeItemByTypeAndId(payType, groupId);
    }

    public static String getFeeItemByTypeAndId(int payType, String id) {
        return RemoteConfig.getInstance().getFeeItemByTypeAndId(payType, id);
    }

    public static void getGameNoticeConfig() {
        RemoteConfig.getInstance().getGameNoticeConfig();
    }

    public static int getGiftCtrlFlagUse(int giftKey) {
        return RemoteConfig.getInstance().getGiftCtrlFlagUse(giftKey);
    }

    public static void getHbGroupMsg(int type, String worldId) {
        RemoteConfig.getInstance().getHbGroupMsg(type, worldId);
    }

    public static int getHideAdFlag() {
        return RemoteConfig.getInstance().getHideAdFlag();
    }

    public static String getHostUrl(String key, String defTestValue) {
        return RemoteConfig.getInstance().getHostUrl(key, defTestValue);
    }

    public static String getImei() {
        return RemoteConfig.getInstance().getImei();
    }

    public static String getImsi() {
        return RemoteConfig.getInstance().getImsi();
    }

    public static void getIntegralData() {
        RemoteConfig.getInstance().getIntegralData();
    }

    public static void getInviteDevoteList(int listPageNumber, int listPageSize) {
        RemoteConfig.getInstance().getInviteDevoteList(listPageNumber, listPageSize);
    }

    public static void getInviteDrawList(int listPageNumber, int listPageSize) {
        RemoteConfig.getInstance().getInviteDrawList(listPageNumber, listPageSize);
    }

    public static void getInviteInfo() {
        RemoteConfig.getInstance().getInviteInfo();
    }

    public static String getIp() {
        return RemoteConfig.getInstance().getIp();
    }

    public static int getIsHarmonyOs() {
        return RemoteConfig.getInstance().getIsHarmonyOs();
    }

    public static boolean getKeyEnable() {
        return RemoteConfig.getInstance().getKeyEnable();
    }

    public static String getLanguage() {
        return RemoteConfig.getInstance().getLanguage();
    }

    public static String getLaunchOption() {
        return RemoteConfig.getInstance().getLaunchOption();
    }

    public static void getLoginNoticeConfig() {
        RemoteConfig.getInstance().getLoginNoticeConfig();
    }

    public static String getLsn() {
        return RemoteConfig.getInstance().getLsn();
    }

    public static void getLostOrderData() {
        RemoteConfig.getInstance().getLostOrderData();
    }

    public static void getLostOrderDataV3() {
        RemoteConfig.getInstance().getLostOrderDataV3();
    }

    public static void getMailConfig(String str) {
        RemoteConfig.getInstance().getMailConfig(str);
    }

    public static int getMarketType() {
        return RemoteConfig.getInstance().getMarketType();
    }

    public static int getMusicVolume() {
        return RemoteConfig.getInstance().getMusicVolume();
    }

    public static String getNativeData(String type) {
        return RemoteConfig.getInstance().getNativeData(type);
    }

    public static int getNetState() {
        return RemoteConfig.getInstance().getNetState();
    }

    public static String getOaid() {
        return RemoteConfig.getInstance().getOaid();
    }

    public static String getOpenGLVersion() {
        return RemoteConfig.getInstance().getOpenGLVersion();
    }

    public static void getOrderData(String orderId) {
        RemoteConfig.getInstance().getOrderData(orderId);
    }

    public static void getOrderDataV3(String orderId) {
        RemoteConfig.getInstance().getOrderDataV3(orderId);
    }

    public static String getPkgName() {
        return RemoteConfig.getInstance().getPkgName();
    }

    public static String getPrjid() {
        return RemoteConfig.getInstance().getPrjid();
    }

    public static void getProdouctData() {
        RemoteConfig.getInstance().getProdouctData();
    }

    public static void getProdouctDataV3() {
        RemoteConfig.getInstance().getProdouctDataV3();
    }

    public static int getQuestionResState() {
        return RemoteConfig.getInstance().getQuestionResState();
    }

    public static void getQuestionWinConfig() {
        RemoteConfig.getInstance().getQuestionWinConfig();
    }

    public static String getRedPacketSwitch() {
        return RemoteConfig.getInstance().getRedPacketSwitch();
    }

    public static void getReportUserData() {
        RemoteConfig.getInstance().getReportUserData();
    }

    public static String getSignature() {
        return RemoteConfig.getInstance().getSignature();
    }

    public static String getSubChannel() {
        return RemoteConfig.getInstance().getSubChannel();
    }

    public static int getSurveyResState() {
        return RemoteConfig.getInstance().getSurveyResState();
    }

    public static void getSurveyVerForNet() {
        RemoteConfig.getInstance().getSurveyVerForNet();
    }

    public static void getSurveyWinConfig() {
        RemoteConfig.getInstance().getSurveyWinConfig();
    }

    public static String getTasksActvitys() {
        return RemoteConfig.getInstance().getTasksActvitys();
    }

    public static String getUnshippedOrderList() {
        return RemoteConfig.getInstance().getUnshippedOrderList();
    }

    public static void getUnshippedOrderListInThread() {
        RemoteConfig.getInstance().getUnshippedOrderListInThread();
    }

    public static String getUpdateInfo() {
        return RemoteConfig.getInstance().getUpdateInfo();
    }

    public static void getUserInfo(int type) {
        RemoteConfig.getInstance().getUserInfo(type, new RemoteConfig.ResultCallback() {
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new CodedArgs(1, success, data));
            }
        });
    }

    public static void getUserSysInfo(String type) {
        RemoteConfig.getInstance().getUserSysInfo(type);
    }

    public static String getUuid() {
        return RemoteConfig.getInstance().getUuid();
    }

    public static int getVideoLimitOpenNum() {
        return RemoteConfig.getInstance().getVideoLimitOpenNum();
    }

    public static void getVerForNet() {
        RemoteConfig.getInstance().getVerForNet();
    }

    public static String getVerName() {
        return RemoteConfig.getInstance().getVerName();
    }

    public static String getWifiSSID() {
        return RemoteConfig.getInstance().getWifiSSID();
    }

    public static void getWeChatInfo(int i) {
        RemoteConfig.getInstance().getWeChatInfo(i);
    }

    public static String getXyxConfigString() {
        return RemoteConfig.getInstance().getXyxConfigString();
    }

    public static void hideUpdateWin() {
        RemoteConfig.getInstance().hideUpdateWin();
    }

    public static boolean identityCardVerification(String IdentityCard) {
        return RemoteConfig.getInstance().identityCardVerification(IdentityCard);
    }

    public static void initGameConfig(int gameType) {
        RemoteConfig.getInstance().initGameConfig(gameType);
    }

    public static void inviteADReport(int type) {
        RemoteConfig.getInstance().inviteADReport(type);
    }

    public static void inviteBindWX(String openId, String nickname, String headImgUrl, String unionId) {
        RemoteConfig.getInstance().inviteBindWX(openId, nickname, headImgUrl, unionId);
    }

    public static void inviteGetRankInfo() {
        RemoteConfig.getInstance().inviteGetRankInfo();
    }

    public static void inviteLogin() {
        RemoteConfig.getInstance().inviteLogin();
    }

    public static void invitePassReport(int taskId) {
        RemoteConfig.getInstance().invitePassReport(taskId);
    }

    public static void inviteShare() {
        RemoteConfig.getInstance().inviteShare();
    }

    public static void inviteVisit() {
        RemoteConfig.getInstance().inviteVisit();
    }

    public static void inviteWithDraw(int rewardId, float money) {
        RemoteConfig.getInstance().inviteWithDraw(rewardId, money);
    }

    public static boolean isAdBeOpenInLevel(String adId, int level) {
        return RemoteConfig.getInstance().isAdBeOpenInLevel(adId, level);
    }

    public static boolean isAdReady(String AdId) {
        return RemoteConfig.getInstance().isAdReady(AdId);
    }

    public static boolean isAdTypeExist(String id) {
        return RemoteConfig.getInstance().isAdTypeExist(id);
    }

    public static boolean isBillingPointExist(String id) {
        return RemoteConfig.getInstance().isBillingPointExist(id);
    }

    public static boolean isExistModule(String name) {
        return RemoteConfig.getInstance().isExistModule(name);
    }

    public static boolean isMoreGameBtn() {
        return RemoteConfig.getInstance().isMoreGameBtn();
    }

    public static boolean isPatch() {
        return RemoteConfig.getInstance().isPatch();
    }

    public static boolean isPayReady() {
        return RemoteConfig.getInstance().isPayReady();
    }

    public static boolean isSupportExit() {
        return RemoteConfig.getInstance().isSupportExit();
    }

    public static boolean isSupportSocialAgent(int supportType) {
        return RemoteConfig.getInstance().isSupportSocialAgent(supportType);
    }

    public static void kafkaReport(int type, String params) {
        RemoteConfig.getInstance().kafkaReport(type, params);
    }

    public static void login(int type) {
        RemoteConfig.getInstance().login(type, new RemoteConfig.ResultCallback() {
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new CodedArgs(0, success));
            }
        });
    }

    public static void loginAndGetUserInfo(int type) {
        RemoteConfig.getInstance().loginAndGetUserInfo(type, new RemoteConfig.ResultCallback() {
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new CodedArgs(2, success, data));
            }
        });
    }

    public static String nativeGetConfigString() {
        return RemoteConfig.getInstance().nativeGetConfigString();
    }

    public static void OpenWebGLGame(String gameUrl) {
        RemoteConfig.getInstance().OpenWebGLGame(gameUrl);
    }

    public static void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openActivityNotice();
            }
        });
    }

    public static void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openActivityPage();
            }
        });
    }

    public static void openActivityWeb(final String url, final String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openActivityWeb(url, id);
            }
        });
    }

    public static void openAd(final String adName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openAd(adName);
            }
        });
    }

    public static void openAd(final String adName, final int x, final int y, final int width, final int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openAd(adName, x, y, width, height);
            }
        });
    }

    public static void openAutoPos(String autoPosStr) {
        RemoteConfig.getInstance().openAutoPos(autoPosStr);
    }

    public static void openClientCenter(String DnsManager, String extendInfo, boolean isCustomer) {
        RemoteConfig.getInstance().openClientCenter(DnsManager, extendInfo, isCustomer);
    }

    public static void openDB() {
        RemoteConfig.getInstance().openDB();
    }

    public static void openDialogWeb(final String url, final String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openDialogWeb(url, id);
            }
        });
    }

    public static void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openExitGame();
            }
        });
    }

    public static void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openFeedback();
            }
        });
    }

    public static void openFeedback(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openFeedback(url);
            }
        });
    }

    public static void openFeedback(final String url, final String extendInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openFeedback(url, extendInfo);
            }
        });
    }

    public static void openIntegralActivity() {
        RemoteConfig.getInstance().openIntegralActivity();
    }

    public static boolean openNotificationSettings() {
        return RemoteConfig.getInstance().openNotificationSettings();
    }

    public static void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openInnerUrl(url);
            }
        });
    }

    public static void openMarket(final String appid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openMarket(appid);
            }
        });
    }

    public static void openMarketPlus(final String defAppid, final String otherAppid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openMarketPlus(defAppid, otherAppid);
            }
        });
    }

    public static void openMiniProgram(final String path, final String appid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openMiniProgram(path, appid);
            }
        });
    }

    public static void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openMoreGame();
            }
        });
    }

    public static void openNewIntegralActivity(String url) {
        RemoteConfig.getInstance().openNewIntegralActivity(url);
    }

    public static void openNewIntegralActivityV3(String url) {
        RemoteConfig.getInstance().openNewIntegralActivityV3(url);
    }

    public static void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openPrivacyPolicy();
            }
        });
    }

    public static void openQuestionH5(final String Url) {
        RemoteConfig.getInstance().openQuestionH5(Url);
    }

    public static void openQuestionnaire(final String Url) {
        RemoteConfig.getInstance().openQuestionnaire(Url);
    }

    public static void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openRank();
            }
        });
    }

    public static void openSurveyH5(final String Url) {
        RemoteConfig.getInstance().openSurveyH5(Url);
    }

    public static void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openUrl(url);
            }
        });
    }

    public static void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openUserAgreement();
            }
        });
    }

    public static void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public static void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public static void openWxCustomer(String customerId, String extendInfo) {
        RemoteConfig.getInstance().openWxCustomer(customerId, extendInfo, new RemoteConfig.ResultCallback() {
            public void onResult(boolean success, String data) {
                String secondValue = "";
                String firstValue = "";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    firstValue = jsonObject.getString(StringDecoder.decode(new byte[]{}, 157));
                    secondValue = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, 2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CodedArgs(22, firstValue, secondValue));
            }
        });
    }

    // the left offset is accepted but not forwarded
    public static void openYsAd(final String AdId, final int top, int left, final int width, final int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openYsAd(AdId, top, width, height);
            }
        });
    }

    public static void openYsAd(final String AdId, final int top, final int left, final int width, final int height, final int limit) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openYsAdLimitSize(AdId, top, left, width, height, limit);
            }
        });
    }

    public static int openZfbDp() {
        String param = getAssetsFileData(StringDecoder.decode(new byte[]{}, 160));
        return RemoteConfig.getInstance().openDeepLink(param);
    }

    public static int openDeepLink(String link) {
        return RemoteConfig.getInstance().openDeepLink(link);
    }

    public static void orderPay(final int orderType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderType);
            }
        });
    }

    public static void pullLaunchAppList(String launchAppBunle) {
        RemoteConfig.getInstance().pullLaunchAppList(launchAppBunle);
    }

    public static void pvpAdReport(int type) {
        RemoteConfig.getInstance().pvpAdReport(type);
    }

    public static void pvpBindWX(String openId, String nickname, String headImgUrl) {
        RemoteConfig.getInstance().pvpBindWX(openId, nickname, headImgUrl);
    }

    public static void pvpGameStart(String gameUid) {
        RemoteConfig.getInstance().pvpGameStart(gameUid);
    }

    public static void pvpLogin(String openId, String nickname, String headImgUrl) {
        RemoteConfig.getInstance().pvpLogin(openId, nickname, headImgUrl);
    }

    public static void pvpReceiveAward(String gameUid) {
        RemoteConfig.getInstance().pvpReceiveAward(gameUid);
    }

    public static void pvpTicketReport(int type, int ticketNum) {
        RemoteConfig.getInstance().pvpTicketReport(type, ticketNum);
    }

    public static void pvpWithDraw(String ticketNum) {
        RemoteConfig.getInstance().pvpWithDraw(ticketNum);
    }

    public static void pvpWithDrawList(int listPageNumber, int listPageSize) {
        RemoteConfig.getInstance().pvpWithDrawList(listPageNumber, listPageSize);
    }

    public static void rankListUserData(String type, String rank) {
        RemoteConfig.getInstance().rankListUserData(type, rank);
    }

    public static boolean redeemEnable() {
        return RemoteConfig.getInstance().redeemEnable();
    }

    public static void replenishmentPayOrder() {
        RemoteConfig.getInstance().replenishmentPayOrder();
    }

    public static void reportAbTestAction(String action) {
        RemoteConfig.getInstance().reportAbTestAction(action);
    }

    public static void reportBalance(int integralCount, int singleCount) {
        RemoteConfig.getInstance().reportBalance(integralCount, singleCount);
    }

    public static void reportIntegral(String type) {
        RemoteConfig.getInstance().reportIntegral(type);
    }

    public static void reportUserData(String reportModels) {
        RemoteConfig.getInstance().reportUserData(reportModels);
    }

    public static void reportUserGameInfo(String openId, String userId, int goodsId, String logType, String unionId, String code, int levels, int patBalance, String arg1) {
        RemoteConfig.getInstance().reportUserGameInfo(openId, userId, goodsId, logType, unionId, code, levels, patBalance, arg1);
    }

    public static void requestPermissions(String permissions) {
        RemoteConfig.getInstance().requestPermissions(permissions);
    }

    public static void requestXyxConfig(String url) {
        RemoteConfig.getInstance().requestXyxConfig(url);
    }

    public static void setALiYunUpData(String data) {
        RemoteConfig.getInstance().setALiYunUpData(data);
    }

    public static void setAccountId(String accountId) {
        RemoteConfig.getInstance().setAccountId(accountId);
    }

    public static void setAuthForceClose(boolean authForceClose) {
        RemoteConfig.getInstance().setAuthForceClose(authForceClose);
    }

    public static void setCommonParameter(String parameter) {
        RemoteConfig.getInstance().setCommonParameter(parameter);
    }

    public static void setConsumeOrderSwitch(boolean swtich) {
        RemoteConfig.getInstance().setConsumeOrderSwitch(swtich);
    }

    public static void setDebug(boolean flag) {
        RemoteConfig.getInstance().setDebug(flag);
    }

    public static void setDomainType(int type) {
        RemoteConfig.getInstance().setDomainType(type);
    }

    public static void setGameName(String name) {
        RemoteConfig.getInstance().setGameName(name);
    }

    public static void setGameSystemUrl(String url) {
        RemoteConfig.getInstance().setGameSystemUrl(url, StringDecoder.decode(new byte[]{}, 234));
    }

    public static void setGameSystemUrl(String url, String key) {
        RemoteConfig.getInstance().setGameSystemUrl(url, key);
    }

    public static void setHideAdFlag(int flag) {
        RemoteConfig.getInstance().setHideAdFlag(flag);
    }

    public static void setKeyEnable(boolean enable) {
        RemoteConfig.getInstance().setKeyEnable(enable, 0L);
    }

    public static void setLogFlag(boolean log) {
        RemoteConfig.getInstance().setLogFlag(log);
    }

    public static void setNodeInfo(String nodeInfoStr) {
        RemoteConfig.getInstance().setNodeInfo(nodeInfoStr);
    }

    public static void setPayWxFirst() {
        RemoteConfig.getInstance().setPayWxFirst();
    }

    public static void setPayZfbFirst() {
        RemoteConfig.getInstance().setPayZfbFirst();
    }

    public static void setSceneName(String sceneName) {
        RemoteConfig.getInstance().setSceneName(sceneName);
    }

    public static void setTjParameter(String parameter) {
        RemoteConfig.getInstance().setTjParameter(parameter);
    }

    public static void setTrackArtifact(String artifactName) {
        RemoteConfig.getInstance().setTrackArtifact(artifactName);
    }

    public static void share(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().share(params);
            }
        });
    }

    public static void share(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            final HashMap<String, String> params = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.getString(key));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    RemoteConfig.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showMsgAD(String str1, String str2) {
        RemoteConfig.getInstance().showMsgAD(str1, str2);
    }

    public static void showPayFailDialog() {
        RemoteConfig.getInstance().showPayFailDialog();
    }

    public static void startLevel(final String level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().startLevel(level);
            }
        });
    }

    public static void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().onPageStart(pageName);
            }
        });
    }

    public static void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().onPageEnd(pageName);
            }
        });
    }

    public static void orderPay(final boolean isExist, final String giftBagKey) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(isExist, giftBagKey);
            }
        });
    }

    public static void orderPayWithType(final int giftBag, final int giftBagId, final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPayWithType(giftBag, giftBagId, moneyType, openid);
            }
        });
    }

    public static void orderPay(final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(moneyType, openid);
            }
        });
    }

    public static void orderPay(final int goodsId, final int payType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(goodsId, payType);
            }
        });
    }

    public static void orderPay(final int orderName, final int orderContent, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, orderContent, openid);
            }
        });
    }

    public static void orderPay(final int type, final int money, final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(type, money, moneyType, openid);
            }
        });
    }

    public static void orderPay(final int orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid);
            }
        });
    }

    public static void orderPay(final int orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid, extra);
            }
        });
    }

    public static void orderPayWithType(final String orderName, final int orderContent, final int id, String payType) {
        RemoteConfig.getInstance().orderPayWithType(orderName, orderContent, id, payType);
    }

    public static void orderPay(final String orderName, final String giftBag) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, giftBag);
            }
        });
    }

    public static void orderPay(final String orderName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, orderContent);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, orderContent, openid);
            }
        });
    }

    public static void orderPay(final String type, final int money, final int moneyType, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(type, money, moneyType, openid);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid);
            }
        });
    }

    public static void orderPay(final String orderName, final int orderContent, final String pointId, final String orderDigest, final int giftBag, final String params1, final String params2, final String openid, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(orderName, orderContent, pointId, orderDigest, giftBag, params1, params2, openid, extra);
            }
        });
    }

    public static void orderPay(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(params);
            }
        });
    }

    public static void orderPay(final int type, final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().orderPay(type, params);
            }
        });
    }

    public static void TJPay(String money, String coinAmount, int bonus) {
        RemoteConfig.getInstance().TJPay(Double.parseDouble(money), Double.parseDouble(coinAmount), bonus);
    }

    public static void TJPay(double money, double coinAmount, int bonus) {
        RemoteConfig.getInstance().TJPay(money, coinAmount, bonus);
    }

    public static void TJUse(String item, int number, double price) {
        RemoteConfig.getInstance().use(item, number, price);
    }

    public static void TJBonus(double price, int source) {
        RemoteConfig.getInstance().bonus(price, source);
    }

    public static void TJBonus(String reason, int location, double price, int number) {
        RemoteConfig.getInstance().bonus(reason, location, price, number);
    }

    public static void TJBuy(String item, int number, double price) {
        RemoteConfig.getInstance().buy(item, number, price);
    }

    public static void TJPayCharge(String reason, int location, int number) {
        RemoteConfig.getInstance().reportPayResult(reason, RemoteConfig.getInstance().getDefaultPayType(), location, number);
    }

    public static void TJChargeResult(String json) {
        RemoteConfig.getInstance().TJChargeResult(json);
    }

    public static void TJProfileSignIn(String userId, String accountId) {
        RemoteConfig.getInstance().profileSignIn(userId, accountId);
    }

    public static void TJProfileSignOff() {
        RemoteConfig.getInstance().profileSignOff();
    }

    public static void TJPayAndBuy(String money, String itemId, int itemCount, String coinAmount, int bonus) {
        RemoteConfig.getInstance().TJPayAndBuy(Double.parseDouble(money), itemId, itemCount, Double.parseDouble(coinAmount), bonus);
    }

    public static void TJPayAndBuy(double money, String itemId, int itemCount, double coinAmount, int bonus) {
        RemoteConfig.getInstance().TJPayAndBuy(money, itemId, itemCount, coinAmount, bonus);
    }

    public static void TJCustomEvent(String eventId) {
        RemoteConfig.getInstance().TJCustomEvent(eventId);
    }

    public static void TJCustomEvent(String eventId, final String jsonString) {
        RemoteConfig.getInstance().TJCustomEvent(eventId, jsonString);
    }

    public static void TJCustomEvent(String eventId, HashMap<String, String> map) {
        RemoteConfig.getInstance().TJCustomEvent(eventId, map);
    }

    public static void TJEventValue(String eventId, final String jsonString, int eventValue) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, value);
                    }
                }
                if (eventValue == -1) {
                    RemoteConfig.getInstance().TJCustomEvent(eventId, map);
                } else {
                    RemoteConfig.getInstance().TJEventValue(eventId, map, eventValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void TJEventValue(String eventId, HashMap<String, String> map, int eventValue) {
        RemoteConfig.getInstance().TJEventValue(eventId, map, eventValue);
    }

    public static void updateOrderState(String filename) {
        RemoteConfig.getInstance().updateOrderState(filename);
    }

    public static void updateOrderStateV3(String orderId) {
        RemoteConfig.getInstance().updateOrderStateV3(orderId);
    }

    public static void updateWxInfoUserData(String openId, String nickname, String avatar, String unionid) {
        RemoteConfig.getInstance().updateWxInfoUserData(openId, nickname, avatar, unionid);
    }

    public static void upScoreUserData(String level, String endTime) {
        RemoteConfig.getInstance().upScoreUserData(level, endTime);
    }

    public static void updateADCfg() {
        RemoteConfig.getInstance().updateADCfg();
    }

    public static void wordFilterUpdate() {
        RemoteConfig.getInstance().wordFilterUpdate();
    }

    public static String wordFilter(String word) {
        return RemoteConfig.getInstance().wordFilter(word);
    }

    public static void xyxAdClickExposure(boolean isRewardVideoAD, String payType) {
        RemoteConfig.getInstance().xyxAdClickExposure(isRewardVideoAD, payType);
    }

    public static void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().openAppraise();
            }
        });
    }

    public static void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().closeAccount();
            }
        });
    }

    public static void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().applicationExit();
            }
        });
    }

    public static void getAccountInfo() {
        RemoteConfig.getInstance().getAccountInfo();
    }

    public static void getAccountLevel() {
        RemoteConfig.getInstance().getAccountLevel();
    }

    public static void openAuth() {
        RemoteConfig.getInstance().openAuth();
    }

    public static void certification(String name, String idNum) {
        RemoteConfig.getInstance().certification(name, idNum);
    }

    public static int authState() {
        return RemoteConfig.getInstance().authState();
    }

    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return RemoteConfig.getInstance().checkHasCutout();
    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return RemoteConfig.getInstance().getScreenSafeRect();
    }

    public static void cashMoney(int cashType, String nickName, String phone, float money, int cashId) {
        RemoteConfig.getInstance().cashMoney(cashType, nickName, phone, money, cashId);
    }

    public static void sumbitRankData(final String openid, final int gameId, final int msg, final int worldTichet, final int battleTichet) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().sumbitRankData(openid, gameId, msg, worldTichet, battleTichet);
            }
        });
    }

    public static void notifyNotification(final int notifyId, final String message, final long delayTime, final int type,
            final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                RemoteConfig.getInstance().notifyNotification(notifyId, message, delayTime, type, params);
            }
        });
    }

    public static void netCashGetRecordRequire(String nickName) {
        RemoteConfig.getInstance().netCashGetRecordRequire(nickName);
    }

    public static void netCashLimitWithdraw(int level, float money) {
        RemoteConfig.getInstance().netCashLimitWithdraw(StringDecryptor.decodeString(new byte[]{}, 121), level, money);
    }

    public static void netCashLimitWithdraw(String openId, int level, float money) {
        RemoteConfig.getInstance().netCashLimitWithdraw(openId, level, money);
    }

    public static void netCashQuickAward(int rankId, String nickName, int money) {
        RemoteConfig.getInstance().netCashQuickAward(rankId, nickName, money);
    }

    public static void netCashEnterWallet() {
        RemoteConfig.getInstance().netCashEnterWallet();
    }

    public static void netCashBindAL(String openId) {
        RemoteConfig.getInstance().netCashBindAL(openId);
    }

    public static void netCashWithdraw(int level, float money) {
        RemoteConfig.getInstance().netCashWithdraw(StringDecryptor.decodeString(new byte[]{}, 125), level, money);
    }

    public static void netCashWithdraw(String openId, int level, float money) {
        RemoteConfig.getInstance().netCashWithdraw(openId, level, money);
    }

    public static void netCashAwardCoins(int nickName) {
        RemoteConfig.getInstance().netCashAwardCoins(nickName);
    }

    public static void netCashBindWX(String nickName, String headImgUrl, String avatar, String money) {
        RemoteConfig.getInstance().netCashBindWX(nickName, headImgUrl, avatar, money);
    }

    public static void netCashCustomWithDraw(String gameName, float callback) {
        RemoteConfig.getInstance().netCashCustomWithDraw(gameName, callback);
    }

    public static void netCashGetUserInfo(String nickName, String cashMoney) {
        RemoteConfig.getInstance().netCashGetUserInfo(nickName, cashMoney);
    }

    public static void netCashGetWithDrawConfig() {
        RemoteConfig.getInstance().netCashGetWithDrawConfig();
    }

    public static void netCashLogin() {
        RemoteConfig.getInstance().netCashLogin();
    }

    public static void netCashGetPiggly() {
        RemoteConfig.getInstance().netCashGetPiggly();
    }

    public static void netCashGetCoins() {
        RemoteConfig.getInstance().netCashGetCoins();
    }

    public static void netCashGetPigglyInfo() {
        RemoteConfig.getInstance().netCashGetPigglyInfo();
    }

    public static void netCashAliWithDraw(String account, String name, String openId, float money, String ext1, String ext2, String ext3) {
        RemoteConfig.getInstance().netCashAliWithDraw(account, name, openId, money, ext1, ext2, ext3);
    }

    public static void netCashGetNewWithDraw(String openId, String nickName, float money) {
        RemoteConfig.getInstance().netCashGetNewWithDraw(openId, nickName, money);
    }

    public static void netCashGetRequireWithDraw(String openId, String nickName, float money) {
        RemoteConfig.getInstance().netCashGetRequireWithDraw(openId, nickName, money);
    }

    public static void netCashWXLogin(String openId, String nickname, String headImgUrl, String unionId) {
        RemoteConfig.getInstance().netCashWXLogin(openId, nickname, headImgUrl, unionId);
    }

    public static void netCashWithDrawCoins(String openId, int coins, float money) {
        RemoteConfig.getInstance().netCashWithDrawCoins(openId, coins, money);
    }

    public static void ohayooSetInitCallback() {
        RemoteConfig.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    public static void ohayooGetAbConfig(String Bancode) {
        RemoteConfig.getInstance().ohayooGetAbConfig(Bancode);
    }
}
