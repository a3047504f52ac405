package com.alternate;

import android.app.Activity;
import android.os.Bundle;

/**
 * The page the launch flow (LaunchDialogManager.launchByType) opens on Xiaomi and Redmi phones. It is started by class
 * alone, with no extras and no result; what it showed is not in the tree, so it closes at once.
 */
public class AlternateLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
