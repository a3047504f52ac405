/*
 * Turns a parameter map into one URL-encoded string and parses a query-style string back into an
 * ordered map. encodeParams encodes each key and value, joins them with decoded separators and
 * encodes the joined text again. parseParams keeps the part after a decoded marker, splits it into
 * entries and returns null on failure.
 */
package com.vivo.secboxsdk.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
	
	public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		List<String> keys = new ArrayList<>(params.keySet());
		StringBuilder sb = new StringBuilder();
		for( int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key);
			// Empty keys and values are appended without encoding.
			if( !TextUtils.isEmpty(key) ) {
				key = URLEncoder.encode(key, StringDecoder.decode(new byte[] {}, 239));
			}
			if( !TextUtils.isEmpty(value) ) {
				value = URLEncoder.encode(value, StringDecryptor.decodeString(new byte[] {}, 53));
			}
			// Only the last pair lacks a trailing separator, so none dangles at the end.
			if ( i == keys.size() - 1 ) {
				sb.append(key);
				sb.append(StringDecryptor.decodeString(new byte[] {}, 246));
				sb.append(value);
			} else {
				sb.append(key);
				sb.append(StringDecoder.decode(new byte[] {}, 148));
				sb.append(value);
				sb.append(StringDecoder.decode(new byte[] {}, 215));
			}
		}
		// The outer encode escapes the separators as well, producing one token.
		return URLEncoder.encode(sb.toString(), StringDecoder.decode(new byte[] {}, 235));
	}

	public static Map<String, String> parseParams(String paramString) {
		Map<String, String> parseResult = new LinkedHashMap<>();
		if ( TextUtils.isEmpty(paramString) ) {
			return parseResult;
		}
		String[] paramStrTrim;
		// Without the marker, or with fewer than two split parts, paramString becomes null and the
		// empty map is returned; limit 2 leaves later markers inside the kept part.
		if( paramString.contains(StringDecoder.decode(new byte[] {}, 31)) && (paramStrTrim = paramString.split(StringDecryptor.decodeString(new byte[] {}, 247), 2)) != null && paramStrTrim.length == 2 ) {
			paramString = paramStrTrim[1];
		} else {
			paramString =  null;
		}
		if( !TextUtils.isEmpty(paramString) ) {
			Scanner s = null;
			try {
				s = new Scanner(paramString);
				s.useDelimiter(StringDecryptor.decodeString(new byte[] {}, 238));
				while( s.hasNext() ) {
					String entry = s.next();
					String[] param = entry.split(StringDecoder.decode(new byte[] {}, 226), 2);
					if (param.length > 2) {
						throw new SecBoxCipherException(StringDecoder.decode(new byte[] {}, 231), -1000);
					}

					String paramKey = param[0];
					// An entry without a separator maps its key to an empty string.
					String paramVal = (param.length == 1) ? "" : param[1];
					// A repeated key throws; the catch below logs it and returns null rather than
					// a partial map.
					if (parseResult.containsKey(paramKey)) {
						throw new SecBoxCipherException(StringDecoder.decode(new byte[] {}, 69), -1000);
					}
					parseResult.put(paramKey, paramVal);
				}
			} catch (Exception e) {
				LogUtil.error(StringDecoder.decode(new byte[] {}, 33),
					StringDecoder.decode(new byte[] {}, 86) + e.getMessage());
				return null;
			} finally {
				if ( s != null ) {
					s.close();
				}
			}
		}
		return parseResult;
	}
}
