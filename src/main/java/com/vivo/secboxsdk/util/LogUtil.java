/*
 * Wraps android.util.Log, prefixing every tag with the same decoded string and returning Log's int
 * result; error and errorWithCause log at error level, info at info level.
 */
package com.vivo.secboxsdk.util;

import app.crypto.strings.StringDecoder;

import android.util.Log;

public final class LogUtil {

	private static String tag(String tag) {
		return StringDecoder.decode(new byte[] {}, 236)
			+ tag;
	}

	public static int error(String tag ,String message) {
		return Log.e(tag(tag), message);
	}

	public static int info(String tag ,String message) {
		return Log.i(tag(tag), message);
	}

	public static int errorWithCause(String tag, String message, Throwable tr) {
		return Log.e(tag(tag), message, tr);
	}
}
