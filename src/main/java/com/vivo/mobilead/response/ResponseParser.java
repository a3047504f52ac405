package com.vivo.mobilead.response;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response body into the object the request hands back.
 */
public abstract class ResponseParser {

    public abstract Object parse(JSONObject src) throws RequestException, JSONException;
}
