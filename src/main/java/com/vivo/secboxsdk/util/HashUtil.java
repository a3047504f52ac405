/*
 * Computes upper-case hex digests of files and byte arrays, splits the class loader's string form
 * into path pieces, and checks for null or empty input. fileHash and hash feed a MessageDigest and
 * pass its bytes to toHex. Both log the failures they catch through LogUtil and return an empty
 * string instead of throwing.
 */
package com.vivo.secboxsdk.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

	/**
	 * Returns null when there is no class loader or when its toString lacks the decoded marker.
	 * Otherwise it keeps the text from the marker on, strips two decoded patterns (the second as a
	 * regex) and splits the rest by a decoded regex.
	 */
	public static String[] getClassLoaderPath() {

		ClassLoader cl = HashUtil.class.getClassLoader();
		if (cl == null) {
			return null;
		}

		String cltoString = cl.toString();
		int startIndex = cltoString.indexOf(StringDecryptor.decodeString(new byte[] {}, 88));
		if (startIndex != -1) {
			String path = cltoString.substring(startIndex);
			String replace = path.replace(StringDecoder.decode(new byte[] {}, 114), "");
			String replace2 = replace.replaceAll(StringDecoder.decode(new byte[] {}, 155), "");
			String[] findPathArr = replace2.split(StringDecryptor.decodeString(new byte[] {}, 120));
			return findPathArr;
		}
		return null;
	}
	
	public static boolean isEmpty(byte[] data) {
		if (data == null || data.length == 0) {
			return true;
		}
		return false;
	}
	
	private static String toHex(byte[] hash) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < hash.length; ++i) {
			// Masking to 0..255 stops sign extension, so byte -1 becomes ff rather than ffffffff;
			// one-digit results get a decoded prefix before them.
			String s = Integer.toHexString(0xFF & hash[i]);
			if (s.length() == 1) {
				buf.append(StringDecoder.decode(new byte[] {}, 0));
			}
			buf.append(s);
		}
		return buf.toString().toUpperCase();
	}
	
	public static String fileHash(File file) {
		if (!file.isFile()) {
			return "";
		}
		byte[] buffer = new byte[20480];
		FileInputStream in = null;
		MessageDigest digest;
		try {
			try {
				digest = MessageDigest.getInstance(StringDecryptor.decodeString(new byte[] {}, 44));
				in = new FileInputStream(file);
				int len = 0;
				// Reads 20480-byte chunks and digests only the len bytes that each read returned.
				while ((len = in.read(buffer)) != -1) {
					digest.update(buffer, 0, len);
				}
			} catch (Exception e) {
				// If getInstance fails, in is still null; otherwise the opened stream is closed
				// before the empty result is returned.
				LogUtil.errorWithCause(StringDecryptor.decodeString(new byte[] {}, 14),
					StringDecryptor.decodeString(new byte[] {}, 132) + e.getMessage(), e);
				if (in != null) {
					try {
						in.close();
					} catch (IOException e1) {
						LogUtil.errorWithCause(StringDecoder.decode(new byte[] {}, 239),
							StringDecoder.decode(new byte[] {}, 206) + e1.getMessage(), e1);
					}
				}
				return "";
			}
		} catch (Throwable t) {
			// Errors, and anything thrown from the inner catch, still close the stream and then
			// propagate.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.errorWithCause(StringDecryptor.decodeString(new byte[] {}, 95),
						StringDecryptor.decodeString(new byte[] {}, 221) + e.getMessage(), e);
				}
			}
			throw t;
		}
		try {
			// Only a complete read reaches here, so in is set; a failed close is logged and the
			// digest is still returned.
			in.close();
		} catch (IOException e) {
			LogUtil.errorWithCause(StringDecryptor.decodeString(new byte[] {}, 136),
				StringDecryptor.decodeString(new byte[] {}, 218) + e.getMessage(), e);
		}
		byte[] hash = digest.digest();
		return toHex(hash);
	}

	public static String hash(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, 99));
			md.update(data);
			return toHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			LogUtil.errorWithCause(StringDecoder.decode(new byte[] {}, 101),
				StringDecryptor.decodeString(new byte[] {}, 7) + e.getMessage(), e);
		} catch (Exception e) {
			LogUtil.errorWithCause(StringDecoder.decode(new byte[] {}, 113),
				StringDecoder.decode(new byte[] {}, 169) + e.getMessage(), e);
		}
		return "";
	}

	public static boolean isEmpty(String param) {
		return param == null || param.length() == 0;
	}
}
