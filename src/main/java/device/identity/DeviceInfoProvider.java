package device.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts for the token engine: a cached description of the device and the current state.
 */
public final class DeviceInfoProvider {
    private static DeviceInfoProvider instance;

    private final Context context;
    private String deviceInfo;

    private DeviceInfoProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceInfoProvider of(Context context) {
        if (instance == null) {
            instance = new DeviceInfoProvider(context);
        }
        return instance;
    }

    /** Drops the cached description; the next report reads the device again. */
    public synchronized void flush() {
        deviceInfo = null;
    }

    /** The device description as JSON text (model, maker, brand, Android level, screen). */
    public synchronized String reportDeviceInfo() {
        if (deviceInfo == null) {
            JSONObject info = new JSONObject();
            try {
                info.put("model", Build.MODEL);
                info.put("manufacturer", Build.MANUFACTURER);
                info.put("brand", Build.BRAND);
                info.put("sdk", Build.VERSION.SDK_INT);
                info.put("release", Build.VERSION.RELEASE);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                info.put("width", metrics.widthPixels);
                info.put("height", metrics.heightPixels);
                info.put("density", metrics.densityDpi);
            } catch (JSONException ignored) {
            }
            deviceInfo = info.toString();
        }
        return deviceInfo;
    }

    /** The current state as JSON text: whether a network is connected and its type. */
    public String reportStatus() {
        JSONObject status = new JSONObject();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            status.put("connected", network != null && network.isConnected());
            status.put("network", network == null ? -1 : network.getType());
        } catch (Throwable ignored) {
        }
        return status.toString();
    }
}
