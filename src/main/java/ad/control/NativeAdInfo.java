/*
 * Simple holder for one native ad's identity and display details, built with id, name, description
 * and url, filled in later through update, and serialized to a JSON string by toJson.
 */
package ad.control;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

public class NativeAdInfo {
    public String adSource;
    public String adTitle;
    public int adPosition;
    public String adTag;
    public String adId;
    public String adName;
    public String adDesc;
    public String adUrl;

    public NativeAdInfo(String id, String name, String desc, String url) {
        adId = id;
        adName = name;
        adDesc = desc;
        adUrl = url;
    }

    /**
     * Each field becomes one JSON entry whose key comes from a decode call; adPosition is written
     * as a number, the rest as strings or JSON null when unset.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 40), adPosition);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 35), adTitle);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 126), adSource);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 147), adTag);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 59), adId);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 168), adName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 80), adDesc);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 242), adUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any failure while building the object yields an empty string rather than partial
            // JSON, so callers get either complete output or "".
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Stores name into adSource and desc into adTag, alongside the title and position.
     */
    public void update(String title, String name, String desc, int position) {
        adTitle = title;
        adSource = name;
        adTag = desc;
        adPosition = position;
    }

    public String getAdName() {
        return adName;
    }
}
