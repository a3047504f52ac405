package com.vivo.unionsdk.auth.state.info;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.login.state.lifecycle.ActivityStateListener;
import com.vivo.unionsdk.open.shared.ActivityInfo;

/** Follows the host's activities (from the known ones on) and tells which one is in front. */
public class ActivityInfoManager {

    private final ActivityStateListener listener = new ActivityStateListener();

    public void init(Context context) {
        listener.register(context);
    }

    public void setActivityInfos(SparseArray<ActivityInfo> infos) {
        if (infos != null) {
            listener.restoreActivities(infos);
        }
    }

    public Activity getActivity() {
        return listener.getCurrentActivity();
    }
}
