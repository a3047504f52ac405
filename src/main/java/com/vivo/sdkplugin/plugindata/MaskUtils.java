/*
 * Masks a phone number or similar identifier for display, choosing one of three layouts by
 * MatchUtils checks and usually keeping some leading characters and the last one visible.
 */
package com.vivo.sdkplugin.plugindata;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.plugindata.util.MatchUtils;

public class MaskUtils {
    public static String maskNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return "";
        if (MatchUtils.isValidFormat(phoneNumber)) {
            String[] split = phoneNumber.split(StringDecryptor.decodeString(new byte[]{}, 219));
            int keepLength = split[0].length();
            if (keepLength > 3) {
                // Keeps min(length minus 3, 4) leading characters of the first part: a
                // 10-character part keeps 4, a 5-character part keeps 2; that part's last
                // character and split[1] follow the inserted strings.
                keepLength = ((keepLength - 3) > 4) ? 4 : (keepLength - 3);
                phoneNumber = split[0].substring(0, keepLength) + StringDecryptor.decodeString(new byte[]{}, 16) +
                        split[0].substring(split[0].length() - 1) + StringDecryptor.decodeString(new byte[]{}, 217) + split[1];
            }
        } else if (MatchUtils.matchesPattern(phoneNumber)) {
            // Keeps the first three characters and everything from index 7 on, replacing indices 3
            // to 6.
            phoneNumber = phoneNumber.substring(0, 3) + StringDecoder.decode(new byte[]{}, 143) + phoneNumber.substring(7);
        } else {
            int length = phoneNumber.length();
            if (length > 3) {
                // Same rule as above: length 5 keeps 2 leading characters, length 10 keeps 4; a
                // single-character input falls through and is returned unchanged.
                int n = ((length - 3) > 4) ? 4 : (length - 3);
                phoneNumber = phoneNumber.substring(0, n) + StringDecryptor.decodeString(new byte[]{}, 63) + phoneNumber.substring(phoneNumber.length() - 1);
            } else if (length == 3) {
                phoneNumber = phoneNumber.substring(0, 1) + StringDecryptor.decodeString(new byte[]{}, 225) + phoneNumber.substring(phoneNumber.length() - 1);
            } else if (length == 2) {
                phoneNumber = phoneNumber.substring(0, 1) + StringDecoder.decode(new byte[]{}, 83);
            }
        }
        return phoneNumber;
    }
}
