/* Stand-in for Tencent GDT's DownloadService (the ad SDK's download service); only its class name is used. */
package com.qq.e.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
