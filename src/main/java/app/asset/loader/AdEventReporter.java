package app.asset.loader;

import android.content.Context;

import app.core.sdk.module.service.ServiceLocator;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.heddft.xzvled;

import java.util.HashMap;

public class AdEventReporter {

    public static void reportIsHasAdEvent(Context context, String adType) {
        boolean needLoadAD = xzvled.TVAELmCxfw(adType);
        if (ServiceLocator.preferenceStore != null) {
            HashMap<String, String> values = new HashMap<>();
            values.put(StringDecryptor.decodeString(new byte[]{}, 216), adType);
            values.put(StringDecoder.decode(new byte[]{}, 109), "" + (needLoadAD ? 1 : 0));
            ServiceLocator.preferenceStore.reportEvent(context, StringDecoder.decode(new byte[]{}, 48), values);
        }
    }

    public static void reportX2Data(Context context, String jsonData, HashMap<String, String> values) {
        if (ServiceLocator.preferenceStore != null) {
            values.put(StringDecryptor.decodeString(new byte[]{}, 40), jsonData);
            ServiceLocator.preferenceStore.reportEvent(context, StringDecryptor.decodeString(new byte[]{}, 70), values);
        }
    }

}
