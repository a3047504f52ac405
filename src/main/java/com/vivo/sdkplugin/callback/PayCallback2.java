/*
 * Turns a pay command's parameters into a VivoPayInfo and hands it to the UnionController
 * singleton. doExec is the entry point. It calls buildPayInfo, which reads each field through
 * getParam using keys decoded at runtime from byte arrays, then passes the result on unchanged.
 * The builder is only filled when the action parameter equals one expected value. Any other action
 * sends null to onPayInfoResult.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback2 extends Callback {
	public PayCallback2() {
		// Passes the fixed code 50203 to the Callback base constructor. What that code selects is
		// defined by the Callback class.
		super(50203);
	}

	/**
	 * Returns null rather than a partial object when the action does not match, so anything that
	 * consumes the result has to cope with null.
	 */
	private VivoPayInfo buildPayInfo() {
		String action = getParam(StringDecryptor.decodeString(new byte[]{92, -34, 88, -42, -29, -31, 16, 82, 40, 117, -3, 4, -79, 35}, 143));
		String logMessage = StringDecoder.decode(new byte[]{-76, 53, -86, 106, 11, 71, 16, -65, -76, -38, 95, -26, 84}, 118) + action;
		LOG.d(StringDecoder.decode(new byte[]{-10, 24, 54, -127, 62, 62, -58, -106, -47, 39, -89, 53, 46, -89}, 194), logMessage);

		// Any action value other than the expected one ends here, before a builder is created or
		// any other parameter is read.
		if (!TextUtils.equals(action, StringDecoder.decode(new byte[]{48, -69, -128, -12, 48, 126, 97, -37, 38, -61, -36, -6, -29, -112}, 254))) {
			return null;
		}

		VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
		// Each setter copies one command parameter as it stands. No field is checked, trimmed or
		// converted, so a missing parameter reaches the builder as whatever getParam returns for
		// it.
		builder.setAppId(getParam(StringDecoder.decode(new byte[]{-12, -48, 63, 37, -34, -78, -118, -38, -101, -96, -26}, 213)));
		builder.setCpOrderNo(getParam(StringDecryptor.decodeString(new byte[]{-67, -13, 46, 87, -31, 93, 81, 50, 47, 29}, 254)));
		builder.setProductName(getParam(StringDecryptor.decodeString(new byte[]{28, -68, -120, -14, 104, -30, -37, -16, -14, 77, 10, 113}, 77)));
		builder.setProductDesc(getParam(StringDecryptor.decodeString(new byte[]{-33, -42, -62, -60, 18, 78, -4, 93, 113, 8, -80, -57, -99, 119}, 99)));
		builder.setOrderAmount(getParam(StringDecryptor.decodeString(new byte[]{87, -112, -18, -123, 55, -39, -95, 112, -15, -23, -49, -35, -14, 56}, 226)));
		builder.setVivoSignature(getParam(StringDecoder.decode(new byte[]{-126, 76, -22, 83, 0, -110, -25, -19, -83, 115, -85, -66, -6}, 91)));
		builder.setExtUid(getParam(StringDecryptor.decodeString(new byte[]{40, -60, -40, -65, 13, -94, 101, -96, 0, -60, -68, 70, -42}, 47)));
		builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[]{-51, 110, 39, 79, -32, 82, -20, 22, -113, 4, 110, -101, 14}, 228)));
		builder.setExpireTime(getParam(StringDecryptor.decodeString(new byte[]{120, 55, -5, -10, -47, 29, -72, -49, 90, 124, -77, -108, -46}, 2)));

		// This first extra parameter is a fixed key/value pair taken from constants, not from the
		// command.
		builder.appendExtParams(StringDecryptor.decodeString(new byte[]{119, 34, -80, 88, -25, 12, 92, -102, -92, -20, -47, -17, 48}, 227), StringDecoder.decode(new byte[]{-117, -33, 45, 98, -19, -92}, 182));

		// The second extra parameter copies a command value under its own fixed key.
		// appendExtParams is called twice so that both entries are added.
		String extParamValue = getParam(StringDecryptor.decodeString(new byte[]{115, -68, -75, -18, 110, 23, 25, -100, -61, -57, -50, -32, 30}, 46));
		builder.appendExtParams(StringDecryptor.decodeString(new byte[]{41, 8, 58, 115, -9, -48, 121, -1, 66, 33, -111, 20, -81}, 60), extParamValue);
		builder.setExtInfo(getParam(StringDecoder.decode(new byte[]{-6, -32, -92, -38, 107, 35, 100, -5, -105, 42, -80, -70, 31}, 194)));

		return builder.build();
	}

	@Override
	public void doExec(Context context, boolean result) {
		// payInfo can be null, and it is forwarded as is. The context and result arguments are not
		// used here.
		VivoPayInfo payInfo = buildPayInfo();
		UnionController.getInstance().onPayInfoResult(payInfo);
	}

}
