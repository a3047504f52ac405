/*
 * Maps the SIM operator code read from the platform telephony service to a small operator number.
 * A null context, a missing service or a null code gives 0, and so does any code that has no case
 * below.
 */
package app.dialog;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or other. */
public final class SimInfoUtils {

    public static int getSimOperatorType(Context context) {
        if (context == null) {
            return 0;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return 0;
        }
        // Several codes share one result, so a new code needs its own case under the right group.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
