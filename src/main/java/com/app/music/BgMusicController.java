/*
 * Starts background music for the game screen and ties its playback to that screen's lifecycle.
 * init shows the floating menu, sets up the music, then registers application-wide activity
 * callbacks. After that, every pause or resume of any activity is checked, and music pauses or
 * resumes only when music exists and the activity is the game activity.
 */
package com.app.music;

import app.notice.NoticeManager;
import app.bridge.stats.SdkCore;
import app.settings.SettingsManager;
import app.asset.loader.DebugLog;
import app.floating.view.FloatMenu;
import app.floating.view.BgMusicManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BgMusicController {
    private static String TAG = "ext-f";
    /**
     * Guards init so that the float menu, music setup and lifecycle registration run once per
     * controller instance; a second controller instance would register its callbacks again.
     */
    private boolean isInit = false;

    // Whether the activity is the game's launch activity, resolved through the class mapping.
    private boolean isGameActivity(Activity activity){
        String gameOpenActivity = NoticeManager.getInstance().getGameActivity();
        // The settings value stored under the launch activity's name gives the class name that the
        // runtime class name of the activity must equal.
        String mappingPath = SettingsManager.getShared().getString(gameOpenActivity);
        String name = activity.getClass().getName();
        DebugLog.debugTraced(TAG,"gameOpenActivity ="+gameOpenActivity+" mappingPath="+mappingPath+" name="+name);
        return mappingPath.equals(name);

    }


    private void registerLife(){
        SdkCore.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                DebugLog.debugTraced(TAG,"on paused");
                // Callbacks fire for every activity in the app; because of the short-circuit, the
                // class-name lookup runs only when background music exists.
                if(BgMusicManager.hasBgMusic()&&isGameActivity(activity))
                    BgMusicManager.onPause();

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                DebugLog.debugTraced(TAG,"on resume");
                if(BgMusicManager.hasBgMusic()&&isGameActivity(activity))
                    BgMusicManager.onResume();
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }


            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public void init(Context context){
        if(isInit)
            return;
        DebugLog.debugTraced(TAG,"init="+context);
        // Set before the setup calls, so a repeated init returns early even if one of those calls
        // throws.
        isInit = true;
        FloatMenu.showFloat();
        BgMusicManager.initMusic();
        registerLife();
    }
}
