package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.asset.loader.AssetLoader;
import app.bridge.stats.EventStatus;
import app.bridge.stats.EventType;
import app.bridge.stats.SdkCore;
import app.insets.SafeInsets;
import app.logging2.LogDispatcher;
import app.ui.toast.ToastHelper;
import app.version.AppVersionHelper;
import com.vivo.httpdns.util.AppInfoUtil;
import com.vivo.httpdns.util.NetworkState;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The core behind the game activity's static bridge. One instance serves the whole process; the
 * activity hands it its context and adds it to its lifecycle. Each call is passed on to the part of
 * the SDK layer that does that job.
 */
public class GameManager implements LifecycleEventObserver {

    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    public interface ExitCallback {
    }

    public interface StatusCallback {
    }

    private static volatile GameManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean keyEnable;
    /** Whether the game takes key input at all; a resume turns keys back on from it. */
    private boolean key = true;

    public static GameManager getInstance() {
        if (instance == null) {
            synchronized (GameManager.class) {
                if (instance == null) {
                    instance = new GameManager();
                }
            }
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    private Context context() {
        return activity.getApplicationContext();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            SdkCore.getInstance().notifyState(EventStatus.SUCCESS, EventType.STARTUP);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onWindowFocusChanged(boolean focus) {
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return key;
    }

    /**
     * Turning keys off takes effect at once; turning them on waits delayMillis, so a key press that
     * comes with a resume is not taken as input.
     */
    public void setKeyEnable(boolean enable, long delayMillis) {
        handler.removeCallbacksAndMessages(null);
        if (!enable || delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = true;
            }
        }, delayMillis);
    }

    public void contentLayoutMoveUp() {
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public void netCashAliWithDraw(String account, String name, String openId, float money, String ext1, String ext2, String ext3) {
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void OpenWebGLGame(String url) {
    }

    public void bonus(double coinAmount, int reason) {
    }

    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
    }

    public void TJChargeResult(String orderId) {
    }

    public void TJCustomEvent(String eventId) {
    }

    public void TJEventValue(String event_id, HashMap<String, String> attributes, int sum_value) {
    }

    public void TJPay(double cashAmount, double coinAmount, int source) {
    }

    public void TJPayAndBuy(double cashAmount, String item, int itemNumber, double priceInVirtualCurrency, int source) {
    }

    public void reportPayResult(String mfOrdersNo, int payType, int currencyType, int chargeType) {
    }

    public int getDefaultPayType() {
        return 0;
    }

    public void profileSignIn(String userId, String accountType) {
    }

    public void profileSignOff() {
    }

    public void use(String item, int itemNumber, double priceInVirtualCurrency) {
    }

    public void applicationExit() {
    }

    public int authState() {
        return 0;
    }

    public void cashMoney(int type, String apptoken, String openId, float amount, int isClick) {
    }

    public void certification(String name, String card) {
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return SafeInsets.hasNotch(activity);
    }

    public void checkOrderId(String id) {
    }

    public void closeAccount() {
    }

    public void closeAd(String id) {
    }

    public void closeAutoPos(String ad_type) {
    }

    public void closeMSGAD(String id) {
    }

    public String consumePayOrder(String str) {
        return "";
    }

    public void d(String name, String content) {
        LogDispatcher.getInstance().println(Log.DEBUG, name, content, null);
    }

    public void downloadApp(String appid) {
    }

    public void exposure(String ad_name, String str) {
    }

    public void failLevel(String name, String obj) {
    }

    public void finishLevel(String name, String obj) {
    }

    public void gameHolidays() {
    }

    public void gameSystemBind(String username, String openid, String nickname, String head, String token, int sex) {
    }

    public void gameSystemLogin(int requestCode, String username, String nickname, String openId, String sign, int sex, int type, int series, int is_weixin, HashMap<String, String> ext, String pkg_id, String user_pkg_id, String ad_track) {
    }

    public void gameSystemReport(int requestCode, String username, int toukui, int waigua, int baobaoshui, HashMap<String, String> ext, String pkg_id, String user_pkg_id) {
    }

    public void getAccountInfo() {
    }

    public void getAccountLevel() {
    }

    public String getAdPositionParam(String ad_type, String ad_pt) {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getAppName() {
        Context context = context();
        return String.valueOf(context.getPackageManager().getApplicationLabel(AppInfoUtil.getApplicationInfo(context)));
    }

    public String getAppid() {
        return "";
    }

    public String getAssetsFileData(String filename) {
        return AssetLoader.readText(context(), filename);
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String s) {
        return 0;
    }

    public void getBlackConfig(String str) {
    }

    public int getButtonType(int i) {
        return 0;
    }

    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
    }

    public String getCLsn() {
        return "";
    }

    public void getCashConfig() {
    }

    public String getChannel() {
        return "";
    }

    public int getChargeStatus() {
        return 0;
    }

    public void getChatList() {
    }

    public String getCity() {
        return "";
    }

    public String getConfigValue(String s) {
        SdkCore.RemoteValues values = SdkCore.getInstance().getRemoteConfig();
        return values == null ? "" : values.getConfigValue(s, "");
    }

    public String getConfigVigameValue(String str) {
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public int getCurBatteryLev() {
        return 0;
    }

    public String getCustomSwitch(String str) {
        return "";
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int i) {
        return "";
    }

    public void getDhmInfo(String dhm) {
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return "";
    }

    public void getGameNoticeConfig() {
    }

    public int getGiftCtrlFlagUse(int flag) {
        return 0;
    }

    public void getHbGroupMsg(int id, String uid) {
    }

    public int getHideAdFlag() {
        return 0;
    }

    public String getHostUrl(String str, String str2) {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public void getIntegralData() {
    }

    public void getInviteDevoteList(int page, int size) {
    }

    public void getInviteDrawList(int page, int size) {
    }

    public void getInviteInfo() {
    }

    public String getIp() {
        return "";
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    
    public String getLaunchOption() {
        return "";
    }

    public void getLoginNoticeConfig() {
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public String getLsn() {
        return "";
    }

    public void getMailConfig(String id) {
    }

    public int getMarketType() {
        return 0;
    }

    public int getMusicVolume() {
        return 0;
    }

    public String getNativeData(String key) {
        return "";
    }

    public int getNetState() {
        NetworkState.updateNetworkType(context());
        return NetworkState.getNetworkType();
    }

    public String getOaid() {
        return "";
    }

    public String getOpenGLVersion() {
        return "";
    }

    public void getOrderData(String orderId) {
    }

    public void getOrderDataV3(String orderId) {
    }

    public String getPkgName() {
        return AppInfoUtil.getPackageName(context());
    }

    public String getPrjid() {
        return "";
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void getReportUserData() {
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return SafeInsets.getSafeInsets(activity).flattenToString();
    }

    public String getSignature() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
    }

    public String getUpdateInfo() {
        return "";
    }

    public void getUserInfo(int id, ResultCallback callback) {
    }

    public void getUserSysInfo(String str) {
    }

    public String getUuid() {
        return "";
    }

    public void getVerForNet() {
    }

    public String getVerName() {
        AppVersionHelper.getVersionCode(context());
        return AppVersionHelper.versionName;
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public void getWeChatInfo(int id) {
    }

    public String getWifiSSID() {
        return "";
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean grantedPermission(String permission) {
        return false;
    }

    public void hideUpdateWin() {
    }

    public boolean identityCardVerification(String card) {
        return false;
    }

    public void initGameConfig(int id) {
    }

    public void inviteADReport(int id) {
    }

    public void inviteBindWX(String openid, String nickname, String head, String token) {
    }

    public void inviteGetRankInfo() {
    }

    public void inviteLogin() {
    }

    public void invitePassReport(int id) {
    }

    public void inviteShare() {
    }

    public void inviteVisit() {
    }

    public void inviteWithDraw(int type, float amount) {
    }

    public boolean isAdBeOpenInLevel(String ad_type, int playLevel) {
        return false;
    }

    public boolean isAdReady(String type) {
        return false;
    }

    public boolean isAdTypeExist(String s) {
        return false;
    }

    public boolean isBillingPointExist(String str) {
        return false;
    }

    public boolean isExistModule(String module) {
        return false;
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public boolean isPatch() {
        return false;
    }

    public boolean isPayReady() {
        return false;
    }

    public boolean isSupportExit() {
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        return false;
    }

    public void kafkaReport(int type, String data) {
    }

    public void login(int platid, ResultCallback callback) {
    }

    public void loginAndGetUserInfo(int id, ResultCallback callback) {
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void netCashAwardCoins(int value) {
    }

    public void netCashBindAL(String str) {
    }

    public void netCashBindWX(String openid, String nickname, String head, String token) {
    }

    public void netCashCustomWithDraw(String type, float amount) {
    }

    public void netCashEnterWallet() {
    }

    public void netCashGetCoins() {
    }

    public void netCashGetNewWithDraw(String openid, String nickname, float amount) {
    }

    public void netCashGetPiggly() {
    }

    public void netCashGetPigglyInfo() {
    }

    public void netCashGetRecordRequire(String phone) {
    }

    public void netCashGetRequireWithDraw(String openid, String nickname, float amount) {
    }

    public void netCashGetUserInfo(String openid, String token) {
    }

    public void netCashGetWithDrawConfig() {
    }

    public void netCashLimitWithdraw(String channel, int count, float withDrawCounts) {
    }

    public void netCashLogin() {
    }

    public void netCashQuickAward(int type, String token, int imgUrl) {
    }

    public void netCashWXLogin(String openid, String nickname, String head, String token) {
    }

    public void netCashWithDrawCoins(String apptoken, int coinCount, float cash) {
    }

    public void netCashWithdraw(String channel, int count, float withDrawCounts) {
    }

    public void notifyNotification(int id, String body, long fireDate, int repeatInterval, HashMap<String, String> extras) {
    }

    public void ohayooGetAbConfig(String str) {
    }

    public void ohayooSetInitCallback(String arg0, String arg1, String arg2, String arg3, String arg4) {
    }

    public void onPageEnd(String sceneId) {
    }

    public void onPageStart(String sceneId) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String url, String title) {
    }

    public void openAd(String id) {
    }

    public void openAppraise() {
    }

    public void openAuth() {
    }

    public void openAutoPos(String ad_type) {
    }

    public void openClientCenter(String loginId, String token, boolean showSelector) {
    }

    public void openDB() {
    }

    public int openDeepLink(String url) {
        return 0;
    }

    public void openDialogWeb(String url, String title) {
    }

    public void openExitGame() {
    }

    public void openFeedback() {
    }

    public void openInnerUrl(String url) {
    }

    public void openIntegralActivity() {
    }

    public void openMarket(String package_name) {
    }

    public void openMarketPlus(String apps, String caption) {
    }

    public void openMiniProgram(String guid, String paths) {
    }

    public void openMoreGame() {
    }

    public void openNewIntegralActivity(String str) {
    }

    public void openNewIntegralActivityV3(String appkey) {
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public void openPrivacyPolicy() {
    }

    public void openQuestionH5(String url) {
    }

    public void openQuestionnaire(String s) {
    }

    public void openRank() {
    }

    public void openSurveyH5(String url) {
    }

    public void openUrl(String url) {
    }

    public void openUserAgreement() {
    }

    public void openUserAgreementByWeb() {
    }

    public void openUserAgreementNoCompany() {
    }

    public void openWxCustomer(String cusId, String extra, ResultCallback callback) {
    }

    public void openYsAd(String ads_tp, int left, int width, int height) {
    }

    public void orderPay(int orderId) {
    }

    public void orderPayWithType(int orderId, int price, int gmOI, String consumer_id) {
    }

    public void pullLaunchAppList(String list) {
    }

    public void pvpAdReport(int type) {
    }

    public void pvpBindWX(String openid, String nickname, String head) {
    }

    public void pvpGameStart(String str) {
    }

    public void pvpLogin(String userName, String parent, String nickName) {
    }

    public void pvpReceiveAward(String tid) {
    }

    public void pvpTicketReport(int type, int num) {
    }

    public void pvpWithDraw(String id) {
    }

    public void pvpWithDrawList(int page, int size) {
    }

    public void rankListUserData(String type, String data) {
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
    }

    public void reportAbTestAction(String id) {
    }

    public void reportBalance(int balance, int type) {
    }

    public void reportIntegral(String str) {
    }

    public void reportUserData(String type) {
    }

    public void reportUserGameInfo(String _openId, String _nickName, int _level, String _ad_type, String _server, String _aaa, int _vip_level, int _proxy, String _token) {
    }

    public void requestPermissions(String permission) {
    }

    public void requestXyxConfig(String bundleId) {
    }

    public void setALiYunUpData(String str) {
    }

    public void setAccountId(String str) {
    }

    public void setAuthForceClose(boolean force) {
    }

    public void setCommonParameter(String gid) {
    }

    public void setConsumeOrderSwitch(boolean z) {
    }

    public void setDebug(boolean debug) {
    }

    public void setDomainType(int type) {
    }

    public void setGameName(String str) {
    }

    public void setGameSystemUrl(String base, String serverId) {
    }

    public void setHideAdFlag(int flag) {
    }

    
    public void setLogFlag(boolean flag) {
    }

    public void setNodeInfo(String str) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String name) {
    }

    public void setTjParameter(String parameter) {
    }

    public void setTrackArtifact(String val) {
    }

    public void share(HashMap<String, String> max) {
    }

    public void shockPhone() {
    }

    public void shockPhoneTime(long time) {
    }

    public void showMsgAD(String adtype, String option) {
    }

    public void showPayFailDialog() {
    }

    public void showToast(String message) {
        ToastHelper.showToast(context(), message);
    }

    public void startLevel(String name) {
    }

    public void sumbitRankData(String accountId, int rank, int score, int level, int vocation) {
    }

    public void upScoreUserData(String type, String data) {
    }

    public void updateADCfg() {
    }

    public void updateOrderState(String orderId) {
    }

    public void updateOrderStateV3(String orderId) {
    }

    public void updateWxInfoUserData(String openid, String nickname, String head, String token) {
    }

    public void useCDKey(String dhm) {
    }

    public String wordFilter(String str) {
        return "";
    }

    public void wordFilterUpdate() {
    }

    public void xyxAdClickExposure(boolean z, String str) {
    }

    public void checkAndShowDialogIfBlacklist() {
    }

    public void showCdKeyDialog(String tip) {
        CdKeyDialog dialog = new CdKeyDialog(activity, 0);
        dialog.setListener(new CdKeyDialog.CdKeyListener() {
            @Override
            public void startUseCDKey(String cdKey) {
                useCDKey(cdKey);
            }
        });
        dialog.show();
    }

    public void showTipDialog(String title, String tipContent) {
    }

    public void bonus(String bonusItem, int itemNum, double amount, int virtualCoinNum) {
    }

    public void TJCustomEvent(String eventId, String data) {
    }

    public void TJCustomEvent(String event_id, HashMap<String, String> attributes) {
    }

    public void gameSystemLogin(int requestCode, String username, String nickname, String openId, String sign, int sex, int type, int series, int is_weixin, String pkg_id, String user_pkg_id, String ad_track, String ext) {
    }

    public void gameSystemReport(int requestCode, String username, int toukui, int waigua, int baobaoshui, String pkg_id, String user_pkg_id, String ext) {
    }

    public String getDefaultFeeItem(String parameter) {
        return "";
    }

    public String getFeeItemByTypeAndId(int param1, String parameter) {
        return "";
    }

    public void openAd(String ad_type, int left, int top, int width, int height) {
    }

    public void openFeedback(String loginid) {
    }

    public void openYsAdLimitSize(String ads_tp, int left, int top, int width, int height, int noAdEffTime) {
    }

    public void orderPay(int item, int price) {
    }

    public void orderPayWithType(String gmOI, int price, int count, String consumer_id) {
    }

    public void openFeedback(String loginid, String roleId) {
    }

    public void orderPay(int item, String consumer_id) {
    }

    public void orderPay(int item, int price, String gmOI) {
    }

    public void orderPay(int item, int price, int count, String gmOI) {
    }

    public void orderPay(int item, int serial, String gmOI, String gmI, int count, String card, String price, String discount) {
    }

    public void orderPay(int item, int serial, String gmOI, String gmI, int count, String card, String price, String discount, String discountNum) {
    }

    public void orderPay(HashMap<String, String> params) {
    }

    public void orderPay(int price, HashMap<String, String> params) {
    }

    public void orderPay(boolean isAdd, String consumer_id) {
    }

    public void orderPay(String gmI) {
    }

    public void orderPay(String gmOI, int price) {
    }

    public void orderPay(String gmOI, String consumer_id) {
    }

    public void orderPay(String gmOI, int price, String gmI) {
    }

    public void orderPay(String gmOI, int price, int count, String gmI) {
    }

    public void orderPay(String gmOI, int serial, String gmI, String coin, int count, String card, String price, String discount) {
    }

    public void orderPay(String gmOI, int serial, String gmI, String coin, int count, String card, String price, String discount, String discountNum) {
    }
}
