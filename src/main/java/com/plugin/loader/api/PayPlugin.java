package com.plugin.loader.api;

import android.app.Application;
import android.content.Context;

/** A pay plug-in that PayManager loads by class name and starts with the application. */
public interface PayPlugin {

    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    boolean isInited();

    int getPayType();
}
