/*
 * Asks the server whether a newer module is available, sending device details and the installed
 * module version as request headers. The parser turns the response JSON into an UpdateData, and
 * the listener then filters it. It stops if the installed version is already at least the offered
 * one, if ModuleStore marks the module name as skipped, or if the server did not set needUpdate.
 * Only data passing all three checks reaches the caller's UpdateCallback. Load failures are only
 * logged, so the callback is not called for them.
 */
package com.vivo.unionsdk.module.update.request;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.devinfo.DeviceInfoReporter;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.module.model.update.data.UpdateData;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequest {
    /**
     * 请求更新
     */
    public static void requestUpdate(final Context context, final UpdateCallback callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode(new byte[]{}, 183), DeviceInfoReporter.getInstance(context).getUuid());
        headers.put(StringDecryptor.decode(new byte[]{}, 229), Device.getProductName());
        headers.put(StringDecryptor.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 199));
        headers.put(StringDecoder.decode(new byte[]{}, 16), Build.VERSION.RELEASE);
        headers.put(StringDecryptor.decode(new byte[]{}, 68), String.valueOf(Build.VERSION.SDK_INT));
        headers.put(StringDecoder.decode(new byte[]{}, 51), NetworkUnit.getConnectionType(context));
        headers.put(StringDecryptor.decode(new byte[]{}, 124), String.valueOf(4771));

        // 获取当前已安装模块信息
        final ModuleInfo installed = ModuleStore.getInstance(context).getInstalledInfo();
        // Without an installed module this header is 0.
        headers.put(StringDecoder.decode(new byte[]{}, 23), String.valueOf(installed != null ? installed.versionCode : 0L));

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.e(StringDecryptor.decode(new byte[]{}, 154),
                        StringDecoder.decode(new byte[]{}, 177));
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast relies on the parser below, which always returns an UpdateData.
                UpdateData updateData = (UpdateData) result;
                // 检查是否需要更新
                if (installed != null && installed.versionCode >= updateData.latestVersionCode) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 172),
                            StringDecryptor.decode(new byte[]{}, 149));
                    return;
                }

                // 检查是否被跳过
                if (ModuleStore.getInstance(context).isSkipped(updateData.moduleName)) {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 75),
                            StringDecoder.decode(new byte[]{}, 20) + updateData.moduleName);
                    return;
                }

                // 需要更新
                if (updateData.needUpdate) {
                    callback.onUpdate(updateData);
                } else {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 86),
                            StringDecryptor.decode(new byte[]{}, 160));
                }
            }
        };


        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) {
                UpdateData data = new UpdateData();
                // A null response yields needUpdate false, so whatever the other checks decide, no
                // callback follows for it.
                if (jsonObject == null) {
                    data.needUpdate = false;
                    return data;
                }
                data.needUpdate = JsonParser.getBoolean(jsonObject, StringDecoder.decode(new byte[]{}, 89));
                data.moduleName = JsonParser.getString(jsonObject, StringDecryptor.decode(new byte[]{}, 84));
                data.latestVersionCode = JsonParser.getInt(jsonObject, StringDecoder.decode(new byte[]{}, 255));
                data.downloadUrl = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}, 80));
                JsonParser.getLong(jsonObject, StringDecoder.decode(new byte[]{}, 114));
                data.md5 = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}, 161));
                return data;
            }
        };

        DataRequester.request(StringDecoder.decode(new byte[]{}, 138), headers, listener, parser);
    }






    /**
     * 更新回调
     */
    public interface UpdateCallback {
        /**
         * Called only with data that passed the listener's version, skip and needUpdate checks.
         */
        void onUpdate(UpdateData updateData);
    }
}
