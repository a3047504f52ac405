package com.qq.e.ads;

import android.app.Activity;

/** Stand-in for Tencent GDT's ADActivity (the ad SDK's own activity); only its class name is used. */
public class ADActivity extends Activity {
}
