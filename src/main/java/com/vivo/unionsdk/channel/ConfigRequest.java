/*
 * Sends an account name and channel id to a remote endpoint and turns the reply into an integer
 * status for a ChannelInfoManager.ResultCallback. The parser builds a FetchResult holding a code,
 * a message and a flag from the JSON reply. The listener then maps that result, or a load error,
 * onto the status values.
 */
package com.vivo.unionsdk.channel;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigRequest {
	public static void fetch(String channelId, String accountName, final ChannelInfoManager.ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(StringDecoder.decode(new byte[]{}, 117), accountName);
		params.put(StringDecryptor.decodeString(new byte[]{}, 230), channelId);

		DataLoadListener loader = new DataLoadListener() {
			@Override
			public void onDataLoadSucceeded(DataResult result) {
				FetchResult fetchResult = (FetchResult) result;
				// Status 1 means success with the flag set and 0 means success with it cleared. -2
				// means the reply was not successful. Each of these passes the server message
				// along.
				if (fetchResult.isSuccess()) {
					callback.onResult(fetchResult.getFlag()? 1:0, fetchResult.getMessage());
				} else {
					callback.onResult(-2, fetchResult.getMessage());
				}
			}

			@Override
			public void onDataLoadFailed(LoadError error) {
				// A load error with a nonzero code gives -2, while a null error or code 0 gives
				// -1; neither carries a message.
				if (error != null && error.getCode() != 0) {
					callback.onResult(-2, null);
				} else {
					callback.onResult(-1, null);
				}
			}
		};

		DataParser parser = new DataParser() {
			@Override
			public DataResult parseData(JSONObject obj) {
				FetchResult result = new FetchResult();
				result.setCode(JsonParser.getInt(obj, StringDecryptor.decodeString(new byte[]{}, 151)));
				result.setMessage(JsonParser.getString(obj, StringDecoder.decode(new byte[]{}, 114)));
				result.setFlag(JsonParser.getBoolean(obj, StringDecoder.decode(new byte[]{}, 50)).booleanValue());
				return result;
			}
		};

		DataRequester.request(StringDecryptor.decodeString(new byte[]{}, 37), params, loader, parser);
	}
}
