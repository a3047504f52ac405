/*
 * Turns the answer to an ad detail request into an AdDetail. It reads a status code and a message
 * from the JSON object. When the code is 1, it passes the nested configuration object to
 * AdDetailParserManager; for any other code, it throws a RequestException. A null object returns
 * null without reading anything.
 */
package com.vivo.mobilead.response;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.manager.AdDetailParserManager;
import com.vivo.mobilead.model.AdDetail;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailParser extends BaseJsonParser {
    @Override
    public Object parseBody(JSONObject jsonObject) throws RequestException, JSONException {
        AdDetail baseAdDetail = null;
        if (jsonObject != null) {
            LogUtil.debug(StringDecryptor.decodeString(new byte[]{}, 67), StringDecryptor.decodeString(new byte[]{}, 87) + jsonObject);
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 203), jsonObject);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 206), jsonObject);
            LogUtil.debug(StringDecryptor.decodeString(new byte[]{}, 172), StringDecryptor.decodeString(new byte[]{}, 3)
                    + code + StringDecoder.decode(new byte[]{}, 27) + msg);
            if (code == 1) {
                JSONObject adInfo = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 143), jsonObject);
                if (adInfo == null) {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 110));
                } else {
                    LogUtil.debug(StringDecryptor.decodeString(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 33));
                }
                // The nested object is passed on even when it is missing; the two cases differ
                // only in their log line.
                baseAdDetail = AdDetailParserManager.getInstance().parseAdDetail(adInfo);
            } else {
                // MessageTable remaps the code, and it picks the message from the code and the
                // answer's own message.
                throw new RequestException(MessageTable.toPrefixedCode13(code), MessageTable.getMessageOr(code, msg));
            }
        }
        return baseAdDetail;
    }

}
