/*
 * Turns a JSON response into a VerifyInfo: parseData reads one nested object by a decoded key and
 * copies the code, type, version code and timeout ints and the message, sign and package name
 * strings from it.
 */
package com.vivo.sdkplugin.parse;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.sdkplugin.model.VerifyInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class ResponseParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject json) {
        VerifyInfo verifyInfo = new VerifyInfo();
        JSONObject js = JsonParser.getJSONObject(json, StringDecryptor.decode(new byte[]{}, 18));
        // A missing nested object leaves js null, and the untouched VerifyInfo is still returned,
        // so parseData never returns null.
        if (js != null) {
            verifyInfo.setCode(JsonParser.getInt(js, StringDecryptor.decode(new byte[]{}, 152)));
            verifyInfo.setMessage(JsonParser.getString(js, StringDecoder.decode(new byte[]{}, 222)));
            verifyInfo.setType(JsonParser.getInt(js, StringDecryptor.decode(new byte[]{}, 179)));
            verifyInfo.setSign(JsonParser.getString(js, StringDecryptor.decode(new byte[]{}, 223)));
            verifyInfo.setPackageName(JsonParser.getString(js, StringDecryptor.decode(new byte[]{}, 243)));
            verifyInfo.setVersionCode(JsonParser.getInt(js, StringDecryptor.decode(new byte[]{}, 235)));
            verifyInfo.setTimeout(JsonParser.getInt(js, StringDecoder.decode(new byte[]{}, 13)));
        }
        return verifyInfo;
    }
}
