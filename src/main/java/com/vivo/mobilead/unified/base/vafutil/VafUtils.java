/*
 * Static helpers for virtual-view ad layout. They parse a four-value rectangle string into an
 * AdRect with a unit chosen per value, convert rp values to pixels through the context's
 * ViewManager, and read one key from a view's JSON action parameter. They also size native express
 * ads: getExpressSize supplies the minimum width that getWidthScale clamps to before it divides by
 * the screen width in dp.
 */
package com.vivo.mobilead.unified.base.vafutil;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DisplayUtil;

import org.json.JSONObject;

public final class VafUtils {



    public static AdRect parseRect(VafContext context, String str) {
        AdRect ad = null;
        // A null string returns null without logging. Bad wrapping or a wrong value count logs and
        // returns null.
        if (str != null) {
            String str2 = str.trim();
            if (str2.startsWith(StringDecryptor.decode(new byte[]{}, 86)) && str2.endsWith(StringDecryptor.decode(new byte[]{}, 122))) {
                // The text must start and end with decoded delimiters. Exactly one character is
                // cut from each end before the remainder is split.
                String[] number = str2.substring(1, str2.length() - 1).split(StringDecryptor.decode(new byte[]{}, 251));
                // Four values are required, in the order left, top, right, bottom.
                if (number.length == 4) {
                    float[] value = new float[number.length];
                    int i = 0;
                    while (i < number.length) {
                        try {
                            // A value with the first suffix is kept as written, with no
                            // conversion. One with the second suffix is treated as rp and goes
                            // through toPixels. A bare number is treated as dp. A suffix is always
                            // one character long.
                            if (number[i].endsWith(StringDecoder.decode(new byte[]{}, 37))) {
                                value[i] = Float.parseFloat(number[i].substring(0, number[i].length() - 1));
                            } else if (number[i].endsWith(StringDecoder.decode(new byte[]{}, 241))) {
                                value[i] = (float) toPixels(context, (double) Float.parseFloat(number[i].substring(0, number[i].length() - 1)));
                            } else {
                                value[i] = Utils.dp2px(Float.parseFloat(number[i]));
                            }
                            // i advances only after a successful parse. Any failure breaks out
                            // with i below 4, so a single bad value rejects the whole rectangle.
                            i++;
                        } catch (Exception e) {
                            break;
                        }
                    }
                    if (i == number.length) {
                        ad = new AdRect();
                        ad.setLeft(value[0]);
                        ad.setTop(value[1]);
                        ad.setRight(value[2]);
                        ad.setBottom(value[3]);
                    }
                } else {
                    VVLog.e(StringDecoder.decode(new byte[]{}, 201), StringDecryptor.decode(new byte[]{}, 147) + number.length);
                }
            } else {
                VVLog.e(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 27));
            }
        }
        return ad;
    }

    /**
     * With no context or no ViewManager, the rp value is truncated toward zero without scaling;
     * for example, 12.7 gives 12.
     */
    public static int toPixels(VafContext context, double rp) {
        if (context == null) {
            return (int) rp;
        }
        ViewManager mViewManager = context.getViewManager();
        if (mViewManager != null) {
            return mViewManager.rp2px(rp);
        }
        return (int) rp;
    }

    public static String getActionParamValue(ViewBase view) {
        if (view == null) {
            return "";
        }
        String actionParam = view.getActionParam();
        // Both TextUtils variants are checked, and either one reporting empty yields "".
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            // Malformed JSON or a failed lookup yields "" rather than an exception.
            return JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 19), new JSONObject(actionParam));
        } catch (Exception e) {
            return "";
        }
    }

    public static int[] getExpressSize(int size) {
        // Each pair's first entry is compared with dp widths in getWidthScale. Codes outside 1 to
        // 7, including 0, get the 240/210 default, the same pair as 5 and 6.
        int[] arr = new int[]{240, 210};
        switch (size) {
            case 1:
                arr = new int[]{240, 173};
                break;
            case 2:
                arr = new int[]{240, 125};
                break;
            case 3:
                arr = new int[]{240, 100};
                break;
            case 4:
                arr = new int[]{240, 100};
                break;
            case 5:
                arr = new int[]{240, 210};
                break;
            case 6:
                arr = new int[]{240, 210};
                break;
            case 7:
                arr = new int[]{131, 292};
                break;
        }
        return arr;
    }

    public static float getWidthScale(AdParams params, Context context, int express) {
        // The default width in dp, used when no native express width was set (-1).
        int width = 360;
        if (params == null || context == null) {
            return 1.0f;
        }

        int screenWidthPx = DisplayUtil.getScreenWidth(context);
        // The screen width converted to dp, so the width scale compares dp with dp.
        int realExpressWidth = DensityUtils.px2dp(context, screenWidthPx);
        if (realExpressWidth == 0) {
            return 1.0f;
        }

        int[] expressSizeSpec = getExpressSize(express);
        if (params == null || params.getNativeExpressWidth() == -1) {
            width = 360;
        } else {
            width = params.getNativeExpressWidth();
        }

        // The screen bound is checked first. If the screen is narrower than the minimum, the
        // screen width wins and the scale is 1.0.
        if (width > realExpressWidth) {
            width = realExpressWidth;
        } else if (width < expressSizeSpec[0]) {
            width = expressSizeSpec[0];
        }

        // With a screen of 392 dp: a request of 300 gives 300/392 ≈ 0.765, a request of 500 caps
        // to 392 and gives 1.0, and a request of 100 with express 1 rises to 240 and gives ≈
        // 0.612.
        return (float) width / (float) realExpressWidth;
    }


}
