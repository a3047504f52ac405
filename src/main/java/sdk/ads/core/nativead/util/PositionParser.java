package sdk.ads.core.nativead.util;

import android.text.TextUtils;
import android.util.Pair;

public class PositionParser {

    /**
     * Reads an "x,y" position given in screen percent. A missing or unreadable part gives -1,
     * which the popup takes as "not set".
     */
    public static Pair<Integer, Integer> parse(String position) {
        int x = -1;
        int y = -1;
        if (!TextUtils.isEmpty(position)) {
            String[] parts = position.split(",");
            x = toInt(parts[0]);
            if (parts.length > 1) {
                y = toInt(parts[1]);
            }
        }
        return new Pair<>(x, y);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
