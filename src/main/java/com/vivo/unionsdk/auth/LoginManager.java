/*
 * A single shared instance that ties the login outcome to the app's activities. init stores the
 * application context, package name and app type once and hooks activity lifecycle events.
 * Activities register account callbacks keyed by their class's canonical name. onLoginResult saves
 * a success flag and the identifier, passes the outcome to each registered callback and reports
 * it. The lifecycle hooks record which tracked classes are resumed and which tracked activity was
 * resumed last, and they drop a class's callback when an activity of that class is destroyed.
 */
package com.vivo.unionsdk.auth;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.PayRecordStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    private String packageName;
    private Context context;
    private int appType;
    /**
     * The last tracked activity to be resumed, cleared only when that same instance is destroyed.
     */
    private Activity activity = null;

    /**
     * Maps a canonical class name to whether its latest event was a resume (true) or a pause
     * (false).
     */
    private HashMap<String, Boolean> activityStates = new HashMap<>();
    /**
     * A second activity of the same class replaces the first one's callback; the map is created on
     * first registration.
     */
    private HashMap<String, VivoAccountCallback> accountCallbacks;

    /**
     * True only from a tracked activity's resume until the next lifecycle event of any activity.
     */
    private boolean resumed;

    private static LoginManager instance;

    private RequestParams loginInfo;

    public RequestParams getLoginInfo() {
        return loginInfo;
    }

    /**
     * For example, after A resumes and then B resumes and pauses, the map is {A:true, B:false}, so
     * the result is true.
     */
    public boolean isAnyActivityResumed() {
        return this.activityStates.containsValue(true);
    }

    /**
     * Being synchronized ensures that concurrent first calls cannot create two instances.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo vivoConfigInfo) {

        // Only the first call takes effect; later calls just log a warning and keep the first
        // context and app type.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = vivoConfigInfo.getAppType();
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 149), ByteStringDecoder.decode(new byte[]{}, 21) + packageName
                    + ByteStringDecoder.decode(new byte[]{}, 8) + appType);
            // The cast depends on getApplicationContext returning the Application object.
            registerLifecycleCallbacks((Application) this.context);

        }
        else {
            LOG.w(ByteStringDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 255));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        if (activity == null) {
            return;
        }
        // Anonymous and local classes have a null canonical name; HashMap accepts a null key, so
        // all such activities share one slot.
        String tag = activity.getClass().getCanonicalName();
        if (accountCallbacks == null) {
            this.accountCallbacks = new HashMap<>();
        }
        this.accountCallbacks.put(tag, vivoAccountCallback);
    }

    /**
     * Success means cancel is 0 and requestParams is non-null, and 2 means logout; anything else
     * counts as a cancel. For example, cancel=0 with null params stores false and calls
     * onVivoAccountLoginCancel.
     */
    public void onLoginResult(int cancel, RequestParams requestParams, int cause) {
        if (context != null) {
            // This step is skipped until init has set the context; commit writes synchronously.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().putBoolean(ByteStringDecoder.decode(new byte[]{}, 65), cancel == 0 && requestParams != null).commit();
        }
        if (requestParams != null) {
            // The identifier is saved for any non-null params, even on logout or cancel, before
            // any callback runs.
            PayRecordStore.getInstance(context).saveIdentifier(requestParams.getIdentifier());
        }
        if (accountCallbacks != null) {
            VivoAccountCallback callback;
            for (Map.Entry<String, VivoAccountCallback> entry : accountCallbacks.entrySet()) {
                callback = entry.getValue();
                if (callback == null) {
                    continue;
                }
                // instanceof is false for a null key, so that entry's name is not logged.
                if (entry.getKey() instanceof String) {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 185), StringDecryptor.decode(new byte[]{}, 241) + entry.getKey());
                }
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 37), StringDecryptor.decode(new byte[]{}, 193) + callback.toString());
                if (cancel == 0 && requestParams != null) {
                    callback.onVivoAccountLogin(requestParams.getUserName(), requestParams.getOpenId(), requestParams.getToken());
                    // The report runs once for each non-null callback, so three registered
                    // callbacks produce three success reports.
                    reportLoginState(cancel, requestParams.getIdentifier(), requestParams.getOpenId());
                }
                else if (cancel == 2) {
                    // A logout calls its callback but sends no report.
                    callback.onVivoAccountLogout(cause);
                }
                else {
                    callback.onVivoAccountLoginCancel();
                    // Here cancel can still be 0 when params were null, which selects the success
                    // entry in reportLoginState.
                    reportLoginState(cancel, null, null);
                }
            }
        }
    }

    /**
     * The entry value depends on cancel: 0 gives one value, 2 leaves it null, and any other value
     * gives a second one. The other two pairs are fixed.
     */
    private void reportLoginState(int cancel, String uid, String session) {
        String entry = null;
        if (cancel == 0) {
            entry = StringDecryptor.decode(new byte[]{}, 142);
        }
        else if (cancel != 2) {
            entry = ByteStringDecoder.decode(new byte[]{}, 130);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decode(new byte[]{}, 216), StringDecryptor.decode(new byte[]{}, 53));
        map.put(ByteStringDecoder.decode(new byte[]{}, 26), entry);
        map.put(StringDecryptor.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 253));
        ReportHelper.reportWithExtra(map, context, appType, packageName, uid, session);
    }

    public void reportLoginEvent(String identifier) {
        // One of two labels is sent, depending on whether the identifier is null or empty.
        ReportHelper.reportEvent(context, ByteStringDecoder.decode(new byte[]{}, 239),
                new String[]{TextUtils.isEmpty(identifier) ? StringDecryptor.decode(new byte[]{}, 229)
                        : StringDecryptor.decode(new byte[]{}, 212)});
    }

    public void openUrl(Activity activity, String url, int id) {
        // URLs that are not http or https are ignored.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(ByteStringDecoder.decode(new byte[]{}, 254), String.valueOf(1001));
        map.put(StringDecryptor.decode(new byte[]{}, 173), url);
        map.put(ByteStringDecoder.decode(new byte[]{}, 236), String.valueOf(id));

        // Prefer the last resumed tracked activity as the launch context
        Activity act = this.activity == null ? activity : this.activity;
        JumpUtils.jumpToClientActivity(act, ByteStringDecoder.decode(new byte[]{}, 160), activity.getPackageName(), map);
    }

    public void setLoginInfo(RequestParams loginInfo) {
        // The object is stored by reference, and getLoginInfo returns that same object.
        this.loginInfo = loginInfo;
    }

    // Tracks resumed activities and drops callbacks of destroyed ones
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                resumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resumes of untracked classes change nothing.
                if (ActivityFilter.isTracked(activity.getClass().getCanonicalName())) {
                    LoginManager.this.activity = activity;
                    resumed = true;
                    activityStates.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed = false;
                // Any pause writes false, tracked or not; untracked classes only ever hold false,
                // which never affects isAnyActivityResumed.
                activityStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                resumed = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                resumed = false;
                // The comparison is by identity, so a different instance of the same class does
                // not clear the field.
                if (LoginManager.this.activity == activity) {
                    LoginManager.this.activity = null;
                }
                if (accountCallbacks != null) {
                    // Removal is by class name, so destroying one instance also drops a callback
                    // that another live instance of that class registered.
                    accountCallbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }

}
