/*
 * Handles the service's answer to a verify command. It reads a status number from the answer's
 * parameters, logs it and passes it to UnionController.onCommandResult.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class VerifyResultCallback extends Callback {

	public VerifyResultCallback() {
		super(50202);
	}

	@Override
	public void doExec(Context context, boolean result) {
		// 103 is only a starting value. The finally block sits inside the result branch, so when
		// result is false no status is reported at all.
		int status = 103;
		if (result) {
			try {
				String cmd = getParam(StringDecryptor.decodeString(new byte[]{32, 50, -89, -122, 115, -101, 98}, 36));
				String value = getParam(StringDecoder.decode(new byte[]{67, -4, 20}, 76));

				LOG.d(StringDecoder.decode(new byte[]{-96, -104, -111, -83, 85, -124, -100, -25, -99, -18, 81}, 180), 
					  StringDecoder.decode(new byte[]{-90, 99, 9, -120, -52, -50, 86, -99, -60, 9, -98, -51, -6, -91, 123}, 211) + cmd 
					  + StringDecoder.decode(new byte[]{-115, -48, -2, -95, 37}, 121) 
					  + value);

				// A null or non-decimal value throws NumberFormatException and the status becomes
				// 104. Either way the finally block reports the status exactly once.
				status = Integer.valueOf(value);
			} catch (Exception e) {
				status = 104;
				LOG.e(StringDecryptor.decodeString(new byte[]{-112, -16, 29, -29, -60, 48, 59, -127, -128, 32, -99, -72, -12, -54}, 145), 
					  StringDecoder.decode(new byte[]{85, -16, -35, 4, 35, -51, 65, -62, 75, -20, 90, 84, 120, -1, -26}, 190) + e);
			} finally {
				UnionController.getInstance().onCommandResult(status);
			}
		}
	}

}
