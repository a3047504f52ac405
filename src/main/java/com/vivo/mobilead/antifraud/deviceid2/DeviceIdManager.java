/*
 * Picks a device identifier reader from the device manufacturer and returns its result, and
 * separately collects integer extras from a sticky broadcast. The constructor lowercases
 * Build.MANUFACTURER and tests it with contains against decoded substrings in a fixed order. The
 * first match chooses the reader, so an earlier entry wins when the manufacturer string contains
 * several keys. getDeviceId then hands the call to that reader with a 150 millisecond limit.
 * readStickyBroadcastExtras does not use the reader at all: it works from the context held in
 * ContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdManager {

	/**
	 * Milliseconds, passed to the reader's getId overload that takes a long.
	 */
	private static final long TIMEOUT_MILLIS = 150L;
	private Context context;
	private DeviceIdReader reader;

	/**
	 * Leaves both context and reader null, so getDeviceId on an instance built this way returns an
	 * empty string.
	 */
	public DeviceIdManager() {
	}

	public DeviceIdManager(Context context) {
		this.context = context;

		if (context != null) {
			// Every key below is compared against this lowercase form, so only a lowercase key can
			// match.
			String lowerCase = Build.MANUFACTURER.toLowerCase();
			if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 162))) {
				this.reader = new BinderIdSource(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 180))) {
				this.reader = new VendorReaderBravo(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 213))) {
				this.reader = new VendorReaderCharlie(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 20))) {
				this.reader = new ProviderCursorIdSource(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 6))) {
				this.reader = new ProviderBundleIdSource(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 236))) {
				this.reader = new VendorReaderFoxtrot(context);
			} else if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 114))) {
				this.reader = new VendorReaderGolf(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 221))) {
				this.reader = new VendorReaderHotel(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 19))) {
				this.reader = new ContentProviderIdReader(context);
			} else if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 91))) {
				this.reader = new ReflectiveIdReader(context);
			} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 103))) {
				this.reader = new ServiceIdReader(context);
			} else {
				// A manufacturer that matches no key gets no reader, and getDeviceId turns that
				// into an empty string.
				this.reader = null;
			}
		} else {
			this.reader = null;
		}
	}

	/**
	 * 匹配对应的Reader
	 */
	private DeviceIdReader createReader() {
		DeviceIdReader idReader;
		// Runs the same kind of manufacturer test as the constructor, but each branch uses its own
		// decoded key. It returns a new reader, or null when there is no context or no key
		// matches, and it never assigns the reader field.
		if (context == null) {
			return null;
		}
		String lowerCase = Build.MANUFACTURER.toLowerCase();
		if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 12))) {
			idReader = new BinderIdSource(context);
		} else if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 191))) {
			idReader = new VendorReaderBravo(context);
		} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 16))) {
			idReader = new VendorReaderCharlie(context);
		} else if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 71))) {
			idReader = new ProviderCursorIdSource(context);
		} else if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 174))) {
			idReader = new ProviderBundleIdSource(context);
		} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 103))) {
			idReader = new VendorReaderFoxtrot(context);
		} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 90))) {
			idReader = new VendorReaderGolf(context);
		} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 142))) {
			idReader = new VendorReaderHotel(context);
		} else if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 131))) {
			idReader = new ContentProviderIdReader(context);
		} else if (lowerCase.contains(StringDecryptor.decodeString(new byte[]{}, 35))) {
			idReader = new ReflectiveIdReader(context);
		} else if (lowerCase.contains(ByteStringDecoder.decode(new byte[]{}, 167))) {
			idReader = new ServiceIdReader(context);
		} else {
			idReader = null;
		}
		return idReader;
	}

	/**
	 * 读取设备唯一id
	 */
	public final String getDeviceId() {
		DeviceIdReader currentReader = reader;
		if (currentReader == null) {
			return "";
		}
		// The reader was fixed at construction, so every call goes to the same reader with the
		// same 150 ms value.
		return currentReader.getId(TIMEOUT_MILLIS);
	}

	/**
	 * 读取粘性广播中的几个整型数据
	 */
	public static Map<String, Integer> readStickyBroadcastExtras() {
		// Each call gets a new map. It stays empty when ContextHolder has no context, when no
		// sticky intent comes back, or when an exception is thrown before the puts.
		HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
		Context context = ContextHolder.context;
		if (context == null) {
			return hashMap;
		}
		try {
			// Registering a null receiver subscribes to nothing. It only returns the current
			// sticky intent for the filter's action, or null when there is none.
			Intent registerReceiver = context.registerReceiver(null, new IntentFilter(StringDecryptor.decodeString(new byte[]{}, 64)));
			if (registerReceiver == null) {
				return hashMap;
			}
			// Each extra falls back to a default when it is absent: 0 for four of them and 100 for
			// the third. A missing extra therefore still produces a map entry.
			int intExtra = registerReceiver.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 51), 0);
			int intExtra2 = registerReceiver.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 162), 0);
			int intExtra3 = registerReceiver.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 169), 100);
			int intExtra4 = registerReceiver.getIntExtra(StringDecryptor.decodeString(new byte[]{}, 231), 0);
			int intExtra5 = registerReceiver.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 238), 0);
			// The map keys are decoded separately from the extra names read above, so a key need
			// not equal the name of the extra stored under it.
			hashMap.put(StringDecryptor.decodeString(new byte[]{}, 3), intExtra);
			hashMap.put(ByteStringDecoder.decode(new byte[]{}, 81), intExtra2);
			hashMap.put(ByteStringDecoder.decode(new byte[]{}, 154), intExtra3);
			hashMap.put(StringDecryptor.decodeString(new byte[]{}, 238), intExtra4);
			hashMap.put(ByteStringDecoder.decode(new byte[]{}, 4), intExtra5);
		} catch (Exception e) {
		}
		return hashMap;
	}

}
