package app.ad.image;

import app.asset.loader.AdEventReporter;
import app.bridge.stats.SdkCore;

import java.util.HashMap;

/** Reports the box-ad data the ad strategy gives for a placement that has no ad to load. */
public class BoxAdUtil {

    public static void sendReport(String placement, String boxData) {
        HashMap<String, String> values = new HashMap<>();
        values.put("placement", placement);
        AdEventReporter.reportX2Data(SdkCore.getInstance().getContext(), boxData, values);
    }
}
