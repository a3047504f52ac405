/*
 * Requests update information for the module. When an update arrives while Wi-Fi is connected, the
 * data goes to DynamicPackageInstaller to be downloaded and installed. startCheck supplies the
 * callback that UpdateRequest calls only after its own version, skip and need-update checks pass.
 * installUpdate and doInstall pass the data straight through.
 */
package com.vivo.unionsdk.module.update;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.module.model.update.data.UpdateData;
import com.vivo.unionsdk.module.update.request.DynamicPackageInstaller;
import com.vivo.unionsdk.module.update.request.UpdateRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

/**
 * Module动态更新检查器
 * 负责检查和下载模块更新
 */
public class ModuleChecker {
    /**
     * 安装更新
     */
    public static void installUpdate(Context context, UpdateData updateData) {
        doInstall(context, updateData);
    }

    /**
     * 安装更新
     */
    private static void doInstall(Context context, UpdateData updateData) {
        DynamicPackageInstaller.downloadAndInstall(context, updateData);
    }


    /**
     * 开始检查
     */
    public static void startCheck(final Context context) {
        UpdateRequest.requestUpdate(context, new UpdateRequest.UpdateCallback() {
            @Override
            public void onUpdate(final UpdateData updateData) {
                // A null update is logged and ignored.
                if (updateData == null) {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 99),
                        StringDecryptor.decode(new byte[]{}, 154));
                    return;
                }
                LOG.d(StringDecryptor.decode(new byte[]{}, 170),
                    StringDecoder.decode(new byte[]{}, 255) + updateData.moduleName);
                // 检查WIFI状态，只有WIFI才下载
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 150),
                            StringDecoder.decode(new byte[]{}, 39));
                    installUpdate(context, updateData);
                }
            }
        });
    }
}
