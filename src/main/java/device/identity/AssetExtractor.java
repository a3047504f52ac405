/*
 * Copies each top-level asset whose name ends with a given suffix into its own temporary file, and
 * answers the host command with the absolute paths of the copies. The suffix arrives as the
 * command argument and is made to start with a fixed resolved prefix before matching.
 */
package device.identity;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class AssetExtractor extends CommandHost.Handler {

    // 提取Asset资源文件
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        AssetManager assetManager = context.getAssets();
        String sufix = args;
        // The argument must be non-null; the prefix is added only when absent, so a suffix that
        // already carries it is not doubled.
        if (!sufix.startsWith((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}))) {
            sufix = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}) + sufix;
        }
        String assetPath = "";
        // An empty path lists only the asset root, so nested folders are not searched.
        String[] fileNames = assetManager.list(assetPath);
        List<String> files = new ArrayList<>();
        for (int i = 0; i < fileNames.length; ++i) {
            String name = fileNames[i];
            if (!name.endsWith(sufix)) {
                continue;
            }

            File tmp = File.createTempFile((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}), "");
            String tmpPath = tmp.getAbsolutePath();

            InputStream source = null;
            FileOutputStream target = null;
            try {
                source = assetManager.open(name);
                target = new FileOutputStream(tmpPath);
                long size = IoUtils.copy(source, target);
                // Empty copies are left out of the result, and an IOException skips just that
                // asset while the loop goes on to the next name.
                if (size > 0) {
                    files.add(tmpPath);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                IoUtils.closeQuietly(source);
                IoUtils.closeQuietly(target);
            }
        }
        return files.toArray(new String[]{});
    }

}
