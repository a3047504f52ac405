/*
 * Routes parsing through a null check: a null body throws RequestException 402123, otherwise the
 * object goes unchanged to the subclass's parseBody.
 */
package com.vivo.mobilead.response;

import app.crypto.strings.StringDecoder;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser extends ResponseParser {

	public Object parse(JSONObject src) throws RequestException, JSONException {
        if (src == null) {
            throw new RequestException(402123, StringDecoder.decode(new byte[]{}, 233));
        } else {
            return parseBody(src);
        }
	}

    public abstract Object parseBody(JSONObject src) throws RequestException, JSONException;

}
