/*
 * Answers a host command with the absolute path of a fixed-name subdirectory under the app's
 * internal files directory, creating it and any missing parents first.
 */
package device.identity;

import android.content.Context;

import java.io.File;

public final class CacheDirSource extends CommandHost.Handler {

    // 获取（必要时创建）files 目录下的子目录
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        File cacheDir = new File(context.getFilesDir(), (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

}
