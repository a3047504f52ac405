/*
 * Looks up the APK of an installed package on a worker thread, reads its channel block and hands
 * the channel string to a callback. readChannel builds a ChannelReadTask for the caller's own
 * package and queues it. The task asks the PackageManager for the APK path, picks a reader by the
 * mode found in the file, and reports either the channel or an empty string. The callback is
 * called from inside the task, so it runs on the worker thread, not on the caller's thread.
 */
package com.vivo.unionsdk.channel;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.unionsdk.auth.PluginInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Reads the channel info from the app's own APK on a worker thread
 */
public class ChannelLoader {

    /**
     * Returns at once; the channel arrives later through the callback.
     */
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(
                new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {

        private final String packageName;
        private final Context context;
        private final ChannelInfoCallback callback;

        /**
         * pkgName decides which installed app's APK is read; readChannel passes the context's own
         * package name.
         */
        public ChannelReadTask(Context context, String pkgName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = pkgName;
            this.callback = callback;
        }


        @Override
        public void doTask() {
            // With no callback there is nowhere to report, so the APK is not read at all.
            if (callback == null) { return; }
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                File apkPath = new File(info.sourceDir);

                // Mode 1 selects the V1 reader and mode 2 the V2 reader; any other mode keeps the
                // result of the general reader on the next line.
                int mode = ChannelReaderUtil.getMode(apkPath, packageName);
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(apkPath, packageName);
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(apkPath, packageName);
                } else  if (mode == 2){
                    channalInfo = V2ChannelReader.readChannl(apkPath, packageName);
                }
                // An invalid read becomes an empty string only while the plugin initializer is
                // enabled; when it is disabled, getChannel is returned even for an invalid read.
                if (!channalInfo.isRight() && PluginInitializer.getInstance().isEnabled()) {
                    if (channalInfo.mException != null) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 3),
                            StringDecoder.decode(new byte[]{}, 82), channalInfo.mException);
                        callback.onReadResult("");
                    } else {
                        LOG.i(StringDecryptor.decodeString(new byte[]{}, 28),
                                StringDecryptor.decodeString(new byte[]{}, 24));
                        callback.onReadResult("");
                    }
                } else {
                    String channel = channalInfo.getChannel();
                    LOG.i(StringDecryptor.decodeString(new byte[]{}, 62), StringDecryptor.decodeString(new byte[]{}, 249) + channel);
                    callback.onReadResult(channel);
                }
            } catch (Exception e) {
                // Any exception, such as a package that cannot be found, also reports an empty
                // string, so a failed read still reaches the callback.
                LOG.e(StringDecoder.decode(new byte[]{}, 34), StringDecryptor.decodeString(new byte[]{}, 20), e);
                callback.onReadResult("");
            }
        }

    }
}
