/* Stand-in for Tencent GDT's PortraitADActivity (the ad SDK's own activity); only its class name is used. */
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
