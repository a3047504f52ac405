/*
 * Plain holder of four strings that toJson puts into a new JSONObject under four decoded keys.
 * extra and info start as "", while id and source start as null.
 */
package com.vivo.mobilead.data;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

public class JsonRecord {
    private String extra = "";
    private String id;
    private String info = "";
    private String source;

    public void setSource(String str) {
        this.source = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setInfo(String str) {
        this.info = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so an unset id or source is left
            // out of the output.
            json.put(StringDecryptor.decodeString(new byte[]{}, 240), this.id);
            json.put(StringDecoder.decode(new byte[]{}, 195), this.source);
            json.put(StringDecryptor.decodeString(new byte[]{}, 43), this.extra);
            json.put(StringDecryptor.decodeString(new byte[]{}, 107), this.info);
            return json;
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 38) + e);
            return null;
        }
    }
}
