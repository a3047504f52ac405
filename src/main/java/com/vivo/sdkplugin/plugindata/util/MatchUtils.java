/*
 * Two static checks that match a string against regular expressions decoded from byte arrays.
 */
package com.vivo.sdkplugin.plugindata.util;

import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class MatchUtils {

	public static boolean isValidFormat(String input) {
		// A null or empty input, or one that lacks the required substring, returns false before
		// any pattern is compiled.
		if (TextUtils.isEmpty(input) || (!input.contains(StringDecryptor.decodeString(new byte[]{12, -88, 40, 19, 83, 61, 20, 12, -23, -103, 40, -64, -124, 96, -46, -93, 64, -39, 103, 101, -26, 76, -17, -96, 102, 113, 65, -63, -99, -39, 103, 82}, 176)))) {
			return false;
		}
		return Pattern.compile(StringDecryptor.decodeString(new byte[]{-93, 29, -103, 16, -89, 58, 74, 75, 93, -29, 0, -83, -112, -102, -48, -10}, 234)).matcher(input).matches();
	}

	public static boolean matchesPattern(String input) {
		// This method has no empty check, so a null input makes Pattern.matcher throw
		// NullPointerException. The pattern is compiled again on every call.
		return Pattern.compile(StringDecryptor.decodeString(new byte[]{-128, -82, 112, -64, 111, 111, -45, -16, -59, -106, -63, 38, 42, 41}, 211)).matcher(input).matches();
	}

}
