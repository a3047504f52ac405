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
        if (ServiceLocator.eventBridge != null) {
            HashMap<String, String> values = new HashMap<>();
            values.put(StringDecryptor.decodeString(new byte[]{}, 216), adType);
            values.put(StringDecoder.decode(new byte[]{}, 109), "" + (needLoadAD ? 1 : 0));
            ServiceLocator.eventBridge.reportEvent(context, StringDecoder.decode(new byte[]{}, 48), values);
        }
    }

    public static void reportX2Data(Context context, String jsonData, HashMap<String, String> values) {
        if (ServiceLocator.eventBridge != null) {
            values.put(StringDecryptor.decodeString(new byte[]{}, 40), jsonData);
            ServiceLocator.eventBridge.reportEvent(context, StringDecryptor.decodeString(new byte[]{}, 70), values);
        }
    }

}
