package com.vivo.unionsdk;

import android.content.Context;

/**
 * In-app state of the floating assistant for the app types that show it (0, 1): the assistant view itself is
 * drawn by the vivo service (Show/HideAssitViewCommand); this keeps whether it is started and showing.
 */
public class AssistManager {
    private boolean started;
    private boolean showing;
    private boolean paused;

    public AssistManager(Context context, int appType) {
    }

    public void start() {
        started = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = started && !paused;
    }

    public void dismiss() {
        showing = false;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
        showing = false;
    }
}
