/*
 * Turns an ad response body into a list of AdModel objects, or into a RequestException carrying
 * the server's code. BaseJsonParser.parse rejects a null body before parseBody runs; here a code
 * of 1 means success and each element of the ad array becomes one AdModel, kept in array order.
 * Any other code is thrown in its prefixed form with a message from MessageTable, which may fall
 * back to the server's own text.
 */
package com.vivo.mobilead.response;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseJsonParser {
    /**
     * posType and posId come from the constructor and are read only by the exit-float check in the
     * error branch.
     */
    private int posType;
    private int posId;

    public AdListParser(int posType, int posId) {
        this.posType = posType;
        this.posId = posId;
    }

    @Override
    public Object parseBody(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 36), jsonObject);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 78), jsonObject);
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 16)
                    + code + StringDecoder.decode(new byte[]{}, 63) + msg);
            if (code == 1) {
                JSONArray src = JsonParserUtil.getJSONArray(StringDecryptor.decodeString(new byte[]{}, 163), jsonObject);

                List<AdModel> list = new ArrayList<>();

                if (src != null) {
                    for (int i = 0; i < src.length(); i++) {
                        AdModel adModel = new AdModel(src.getJSONObject(i));
                        list.add(adModel);
                    }
                    // An empty array still returns an empty list; only a null array falls through
                    // to the 402121 error below.
                    return list;
                }
            } else {
                // Error 20240401 for position type 5 / id 43 switches the exit float off
                if (code == 20240401 && posType == 5 && posId == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(MessageTable.toPrefixedCode13(code), MessageTable.getMessageOr(code, msg));
            }
        }
        // Reached for a missing body or a missing ad list
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 242));
    }
}
