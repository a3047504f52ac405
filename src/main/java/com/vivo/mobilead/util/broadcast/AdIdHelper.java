/*
 * Builds random identifiers and attaches one to an ad model when its info or its first material
 * calls for it.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.strings.StringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

/**
 * 负责生成唯一 ID
 */
public class AdIdHelper {

    /**
     * 生成唯一 ID（处理过的 UUID）
     */
    public static String generateId() {
        // Every occurrence of the decoded string is removed from the UUID text, so each call
        // returns a fresh random value.
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{}, 42), "");
    }

    /**
     * 按素材条件给 AdModel 设置唯一 ID
     */
    public static void fillRequestIds(AdModel adModel) {
        if (adModel == null || adModel.getAdInfo() == null) {
            return;
        }
        AdInfo adInfo = adModel.getAdInfo();
        int video = adInfo.getVideoType();
        int effective = adInfo.getEffectiveType();
        // A non-zero video or effective type always assigns a new ID, replacing any ID the model
        // already had.
        if (video != 0 || effective != 0) {
            String rid = generateId();
            adModel.setUniqueId(rid);
        }
        if (TextUtils.isEmpty(adModel.getUniqueId())) {
            List<AdMaterial2> list = adModel.getAdInfo().getMaterials();
            if (list != null && list.size() > 0) {
                AdMaterial2 adMaterial = list.get(0);
                // This step runs only when no ID is set yet, and the first material alone decides:
                // type 11 gets an ID, while type 10 leaves the ID empty.
                if (adMaterial != null && adMaterial.getMaterialType() > 10) {
                    String rid = generateId();
                    adModel.setUniqueId(rid);
                }
            }
        }
    }


}
