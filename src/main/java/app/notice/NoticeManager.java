package app.notice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.asset.loader.AssetLoader;
import app.asset.loader.MmkvStore;
import app.bridge.stats.SdkCore;
import app.consent.ConsentManager;
import app.sdk.core.main.config.ConfigStore;

/**
 * Holds the notice/consent configuration of the game: the notice XML (values, privacy items,
 * names; read by XmlConfigParser) and the local config XML (XmlValues), both from the assets.
 * getConfig() and getSettings() hand out the same singleton as getInstance().
 */
public class NoticeManager {

    /** Asset holding the notice configuration (values block, privacy items). */
    public static final String NOTICE_ASSET = "notice_config.xml";
    /** Asset holding the flat local configuration. */
    public static final String CONFIG_ASSET = "ConfigVigame.xml";

    public static final String KEY_MODE = "close_mode";
    public static final String KEY_AD_MODE = "splash_mode";
    public static final String KEY_DISPLAY_TYPE = "age_tip_type";
    public static final String KEY_COMPANY_NAME = "company_name";
    public static final String KEY_AGE_TIP_URL = "age_tip_url";
    public static final String KEY_SPLASH_POS_ID = "splash_pos_id";

    public static volatile NoticeManager instance;

    public final XmlConfigParser parser = new XmlConfigParser();
    public XmlValues localValues;
    public volatile boolean updateDone;
    public boolean loaded;
    public int layoutType;

    public static NoticeManager getInstance() {
        if (instance == null) {
            synchronized (NoticeManager.class) {
                if (instance == null) {
                    instance = new NoticeManager();
                }
            }
        }
        instance.ensureLoaded();
        return instance;
    }

    public static NoticeManager getConfig() {
        return getInstance();
    }

    public static NoticeManager getSettings() {
        return getInstance();
    }

    /** Opens the page of a notice link (LinkSpan); nothing happens without an activity. */
    public static void showNotice(Activity activity, String url) {
        if (activity != null) {
            getInstance().openUrl(activity, url);
        }
    }

    /** Reads the configuration once a context is available. */
    public synchronized void ensureLoaded() {
        if (!loaded) {
            Context context = SdkCore.getInstance().getContext();
            if (context != null) {
                load(context);
                loaded = true;
            }
        }
    }

    public void load(Context context) {
        String noticeXml = AssetLoader.readText(context, NOTICE_ASSET);
        if (!TextUtils.isEmpty(noticeXml)) {
            parser.parse(noticeXml);
        }
        localValues = XmlValues.create(AssetLoader.readText(context, CONFIG_ASSET));
    }

    /** A value of the notice configuration, "" when absent. */
    public String getValue(String key) {
        if (parser.values != null) {
            String value = parser.values.get(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /** A value of the local configuration, "" when absent. */
    public String getLocalValue(String key) {
        return localValues == null ? "" : localValues.getValue(key, "");
    }

    /** The remote value when the remote configuration has it, else the notice value. */
    public String getConfigValue(String key) {
        SdkCore.RemoteValues remote = SdkCore.getInstance().getRemoteConfig();
        if (remote != null) {
            String value = remote.getConfigValue(key, null);
            if (value != null) {
                return value;
            }
        }
        return getValue(key);
    }

    /** A string the app stored under that key, "" when none. */
    public String getString(String key) {
        return MmkvStore.getString(key, "");
    }

    public void setUpdateDone(boolean updateDone) {
        this.updateDone = updateDone;
    }

    public int getMode() {
        return parseInt(getValue(KEY_MODE));
    }

    public int getAdMode() {
        return parseInt(getValue(KEY_AD_MODE));
    }

    /** The age badge shown on the agreement screen: 0 none, 1 to 3 the badge variants. */
    public int getDisplayType() {
        return parseInt(getValue(KEY_DISPLAY_TYPE));
    }

    public String getCompanyName() {
        return getValue(KEY_COMPANY_NAME);
    }

    public String[] getPrivacyItems() {
        return parser.items.toArray(new String[0]);
    }

    public boolean isAgreed() {
        Context context = SdkCore.getInstance().getContext();
        return context != null && ConsentManager.getInstance(context).hasConsent();
    }

    /** The page opened by the age badge of that type, "" when none is configured. */
    public String getActionUrl(Context context, int displayType) {
        String url = getValue(KEY_AGE_TIP_URL + displayType);
        return TextUtils.isEmpty(url) ? getValue(KEY_AGE_TIP_URL) : url;
    }

    /** Opens the link in the app that handles it; false when no activity took it. */
    public boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The class name of the app's launch activity, "" when it cannot be resolved. */
    public String getGameOpenActivity() {
        return ConfigStore.getInstance().getStartActivity();
    }

    public String getGameActivity() {
        return getGameOpenActivity();
    }

    /** The orientation the game activity asked for, unspecified when it is not known. */
    public int getOrientation() {
        Activity game = SdkCore.getInstance().getActivity();
        return game == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : game.getRequestedOrientation();
    }

    /**
     * Keeps a screen in the orientation it opened in when the game's orientation is not known.
     * Android 8.0/8.1 refuse a fixed orientation on translucent activities, so nothing is done there.
     */
    public void applyOrientationLock(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            return;
        }
        if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /** Picks the notice layout for that activity: 0 portrait, 1 landscape. */
    public void updateLayoutType(Activity activity) {
        if (activity != null) {
            int orientation = activity.getResources().getConfiguration().orientation;
            layoutType = orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        }
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getPosId() {
        return getValue(KEY_SPLASH_POS_ID);
    }

    /** The parent view a splash ad of that placement is shown in. */
    public View createAdView(Activity activity, String posId) {
        FrameLayout container = new FrameLayout(activity);
        container.setTag(posId);
        return container;
    }

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
