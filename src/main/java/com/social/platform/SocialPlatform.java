/*
 * Declares what one social platform provides. This covers setup with a ready callback, sign-in
 * state and results, user info, sharing, invites and requests, a few calls that open other apps or
 * pages, and a set of hooks named after Android's Activity callbacks. Slow operations answer
 * through a ResultCallback, while state and stored results are read directly.
 */
package com.social.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import net.ellazo.callback.ApiResult;
import net.ellazo.callback.ResultCallback;

import java.util.HashMap;

/**
 * One social platform (sign-in, sharing, invites) as SocialManager loads it by class name.
 */
public interface SocialPlatform {

    /** Sets the platform up; onReady runs once it can be used. */
    void init(Context context, Runnable onReady);

    /** The platform type callers select it by. */
    int getType();

    boolean isSupport();

    boolean isInited();

    boolean isLogined();

    /**
     * The outcome arrives through the callback rather than a return value, so it can come after
     * the method returns.
     */
    void login(ResultCallback callback);

    void login(int loginType, ResultCallback callback);

    void logout();

    /**
     * Both getters return an ApiResult synchronously, unlike login and updateUserInfo, which
     * answer through a ResultCallback.
     */
    ApiResult getLoginResult();

    ApiResult getUserInfo();

    void setUserInfo(HashMap<String, String> params);

    void updateUserInfo(ResultCallback callback);

    void updateUserInfo(ResultCallback callback, int scopeType);

    void share(HashMap<String, String> params, ResultCallback callback);

    void shareWithDialog(HashMap<String, String> params, ResultCallback callback);

    void invite(HashMap<String, String> params, ResultCallback callback);

    boolean inviteEnable();

    void askPeopleForSomething(int type, String[] params, String headUrl, String title, ResultCallback callback);

    void launchMiniProgram(String originId, String url);

    void openApplication();

    void openWxCustomer(String corpId, String url, ResultCallback callback);

    /**
     * The hooks from here to onSaveInstanceState each take the host activity, and onActivityResult
     * also takes the request code, result code and data of the Activity callback, so the platform
     * can react to the host's lifecycle and to results.
     */
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);
}
