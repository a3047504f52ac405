// Stand-in for Reyun SolarEngine's initialization callback (state 0 = success).
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int state);
}
