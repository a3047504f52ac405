package com.qq.e.ads;

import android.app.Activity;

/** Stand-in for Tencent GDT's PortraitADActivity (the ad SDK's own activity); only its class name is used. */
public class PortraitADActivity extends Activity {
}
