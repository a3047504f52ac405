package app.asset.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.math.BigDecimal;

public final class DeviceUtil2 {

    public static int getResourceId(Context context) {
        if (context != null) {
            String name = StringDecryptor.decodeString(new byte[]{}, 110);
            String type = StringDecryptor.decodeString(new byte[]{}, 212);
            return getResourceIdentifier(context, name, type);
        }
        return 0;
    }


    public static String getNetworkType(Context context) {
        if (context != null) {
            String serviceName = StringDecoder.decode(new byte[]{}, 162);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String typeName = networkInfo.getTypeName();
                String expectedTypeName = StringDecryptor.decodeString(new byte[]{}, 49);
                if (typeName.toLowerCase().equals(expectedTypeName)) {
                    return StringDecoder.decode(new byte[]{}, 103);
                }
                int networkType = networkInfo.getSubtype();
                switch (networkType) {
                    case 3:
                        return StringDecoder.decode(new byte[]{}, 121);
                    case 5:
                        return StringDecoder.decode(new byte[]{}, 186);
                    case 6:
                        return StringDecryptor.decodeString(new byte[]{}, 133);
                    case 7:
                        return StringDecryptor.decodeString(new byte[]{}, 67);
                    case 8:
                        return StringDecoder.decode(new byte[]{}, 169);
                    case 9:
                        return StringDecoder.decode(new byte[]{}, 154);
                    case 10:
                        return StringDecryptor.decodeString(new byte[]{}, 195);
                    default:
                        return StringDecryptor.decodeString(new byte[]{}, 54);
                    case 12:
                        return StringDecryptor.decodeString(new byte[]{}, 0);
                    case 13:
                        return StringDecryptor.decodeString(new byte[]{}, 215);
                    case 14:
                        return StringDecoder.decode(new byte[]{}, 58);
                    case 15:
                        return StringDecryptor.decodeString(new byte[]{}, 185);
                }
            }
        }
        return "";
    }


    public static String getMetaData(Context context, String key) {
        String strMetaDataValue = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object objValue = applicationInfo.metaData.get(key);
            if (objValue != null) {
                strMetaDataValue = strMetaDataValue + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMetaDataValue;
    }

    public static double divide2(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // immersive sticky full screen with hidden navigation
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static int getResourceIdentifier(Context context, String
            resourceName, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName())
                        .getIdentifier(resourceName, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= 3;
    }


}
