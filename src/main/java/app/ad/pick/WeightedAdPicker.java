/*
 * Picks one entry from a JSON list at random, with each entry's chance proportional to its
 * matching weight, and returns two integer fields of that entry. Every failure (malformed JSON,
 * missing arrays, mismatched lengths or bad weights) is logged and becomes (-1, -1), so callers
 * must treat -1 as no pick.
 */
package app.ad.pick;

import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Pair;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据权重从候选项中随机选取一项
 *
 */
public class WeightedAdPicker {

    /**
     * 按 weightedAds 中的权重数组随机选取一个候选项，并返回该项的两个整数字段
     *
     * @param weightedAds 包含候选数组与权重数组的 JSON 字符串
     * @return Pair<Integer, Integer>：所选候选项的两个整数字段，出错或没有候选项时为 (-1, -1)
     */
    public static Pair<Integer, Integer> selectWeightedPair(String weightedAds) {

        try {

            DebugLog.d(StringDecoder.decode(new byte[]{}, 223),
                    StringDecryptor.decode(new byte[]{}, 30) + weightedAds);

            JSONObject weightedAdsJson = new JSONObject(weightedAds);

            DebugLog.d(StringDecryptor.decode(new byte[]{}, 18),
                    StringDecryptor.decode(new byte[]{}, 123) + weightedAdsJson);

            // 获取候选数组和权重数组
            JSONArray ads = weightedAdsJson.optJSONArray(StringDecryptor.decode(new byte[]{}, 182));
            // optJSONArray returns null for a missing key, so the length call below then throws a
            // NullPointerException, and the catch turns it into (-1, -1).
            JSONArray weights = weightedAdsJson.optJSONArray(StringDecryptor.decode(new byte[]{}, 178));

            // 检查数组长度是否一致
            if (weights.length() != ads.length()) {
                // The message is only logged; the catch below still returns (-1, -1).
                throw new Exception(StringDecryptor.decode(new byte[]{}, 34));
            }

            // 如果候选数组为空，直接返回 (-1, -1)
            if (ads.length() == 0) {
                return new Pair<>(-1, -1);
            }

            // 如果候选数组只有一个元素，直接返回该元素的字段
            if (ads.length() == 1) {
                // A single entry is returned whatever its weight, even zero, and no random number
                // is drawn.
                JSONObject currentAd = ads.getJSONObject(0);

                // A field that is missing or non-numeric comes back as -1.
                int currentAdId = currentAd.optInt(StringDecoder.decode(new byte[]{}, 198), -1);
                int currentAdStart = currentAd.optInt(StringDecryptor.decode(new byte[]{}, 207), -1);

                return new Pair<>(currentAdId, currentAdStart);
            }

            // 计算总权重
            int totalWeight = 0;

            // A total of zero, for example when all weights are 0, makes Random.nextInt throw,
            // which also yields (-1, -1).
            for (int i = 0; i < weights.length(); i++) {
                // getInt throws for a non-numeric weight, which also ends in (-1, -1).
                totalWeight += weights.getInt(i);
            }

            // 生成 [0, totalWeight) 范围内的随机数
            int randomValue = new Random().nextInt(totalWeight);

            DebugLog.d(StringDecryptor.decode(new byte[]{}, 227),
                    StringDecryptor.decode(new byte[]{}, 200) + totalWeight);
            DebugLog.d(StringDecoder.decode(new byte[]{}, 130),
                    StringDecoder.decode(new byte[]{}, 1) + randomValue);

            // 根据累计权重找到相应的候选项
            int cumulativeWeight = 0;

            // Walks the running sum until it exceeds the draw. With weights [1, 3] the total is 4:
            // a draw of 0 picks index 0 and draws 1 to 3 pick index 1, so the odds are 1 in 4 and
            // 3 in 4.
            for (int i = 0; i < weights.length(); i++) {
                cumulativeWeight += weights.getInt(i);

                // The strict comparison gives each entry exactly as many draws as its weight; with
                // <= in the example above, a draw of 1 would also go to index 0.
                if (randomValue < cumulativeWeight) {
                    JSONObject currentAd = ads.getJSONObject(i);

                    int currentAdId = currentAd.optInt(StringDecryptor.decode(new byte[]{}, 64), -1);
                    int currentAdStart = currentAd.optInt(StringDecryptor.decode(new byte[]{}, 226), -1);

                    DebugLog.d(StringDecoder.decode(new byte[]{}, 100),
                            StringDecoder.decode(new byte[]{}, 14) + currentAdId);
                    DebugLog.d(StringDecoder.decode(new byte[]{}, 245),
                            StringDecoder.decode(new byte[]{}, 120) + currentAdStart);
                    DebugLog.d(StringDecoder.decode(new byte[]{}, 192),
                            StringDecryptor.decode(new byte[]{}, 166) + i);
                    DebugLog.d(StringDecryptor.decode(new byte[]{}, 206),
                            StringDecryptor.decode(new byte[]{}, 123) + weights.getInt(i));

                    return new Pair<>(currentAdId, currentAdStart);
                }
            }
        } catch (Exception e) {
            DebugLog.e(StringDecoder.decode(new byte[]{}, 77),
                    StringDecryptor.decode(new byte[]{}, 133) + e.getMessage(), e);
        }

        // Reached after any caught exception, or when the loop ends without a pick, which can
        // happen only when some weights are negative.
        return new Pair<>(-1, -1);
    }

}
