package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/** A page of the SDK shown inside a host activity: gets the activity's lifecycle calls and its start parameters. */
public abstract class BasePage {
    protected final Activity activity;
    protected final Map<String, String> params;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params != null ? params : new HashMap<String, String>();
    }

    /** 0 = full page (the default), 1 = dialog page. */
    public int getPageType() {
        return 0;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** True when the page consumed the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void forcePortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void close() {
        finish();
    }

    public void finish() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
