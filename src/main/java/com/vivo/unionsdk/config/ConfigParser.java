/*
 * Turns a config reply into a flat string map. It reads a nested object, takes one of its fields
 * as JSON text, parses that text again, and copies each key with its value as a string into the
 * DataResult.
 */
package com.vivo.unionsdk.config;

import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {
    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject obj) throws JSONException {
        JSONObject data = obj.getJSONObject(StringDecryptor.decodeString(new byte[]{}, 220));
        // The field holds JSON as a string rather than an object, hence the second parse;
        // malformed text throws JSONException to the caller.
        String datas = data.getString(StringDecryptor.decodeString(new byte[]{}, 208));
        JSONObject jo = new JSONObject(datas);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString also returns numbers and booleans in their text form, so every map value
            // is a String.
            String value = jo.getString(key);
            map.put(key, value);
        }

        DataResult result = new DataResult();
        result.setData(map);
        return result;
    }
}
