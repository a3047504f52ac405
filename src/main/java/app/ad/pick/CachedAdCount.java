/*
 * Reads one integer setting from the extra JSON of the task config held by SdkCore. It returns 0
 * when the config or the JSON is absent or malformed, or when the key is missing.
 */
package app.ad.pick;

import android.text.TextUtils;

import app.asset.loader.DebugLog;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.notice.AppConfig;

import org.json.JSONObject;

/**
 * 从任务配置的扩展 JSON 中读取一个整数配置项，缺失或解析失败时返回 0
 *
 */
public class CachedAdCount {

    public static int getCachedAdCount() {

        AppConfig appConfig = SdkCore.getInstance().getTaskConfig();
        int cachedAdCount = 0;

        if (appConfig != null) {
            String extraJson = appConfig.getExtraJson();

            DebugLog.d(StringDecryptor.decode(new byte[]{}, 152),
                    StringDecryptor.decode(new byte[]{}, 78) + extraJson);

            // Skipping null or empty JSON keeps the count at 0 without entering the parser.
            if (!TextUtils.isEmpty(extraJson))

                try {
                    // optInt yields 0 when the key is missing or its value is not numeric. A
                    // malformed string throws and is caught below, which also leaves 0.
                    cachedAdCount = new JSONObject(extraJson)
                            .optInt(StringDecoder.decode(new byte[]{}, 209));
                    DebugLog.d(StringDecoder.decode(new byte[]{}, 190),
                            StringDecoder.decode(new byte[]{}, 254) + cachedAdCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return cachedAdCount;
    }
}
