/*
 * Command handler that copies a bundled asset into the app's files directory under the asset's
 * last path segment and returns the copy's absolute path.
 */
package device.identity;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AssetCopyProvider extends CommandHost.Handler {

    // copies the asset named by args into the files directory; returns the copy's path
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        // Only the file name is kept, so "web/a.js" lands in files/a.js, overwriting any file
        // already there.
        File target = new File(context.getFilesDir(), new File(args).getName());
        InputStream source = null;
        FileOutputStream out = null;
        try {
            source = context.getAssets().open(args);
            out = new FileOutputStream(target);
            IoUtils.copy(source, out);
        } finally {
            IoUtils.closeQuietly(source);
            IoUtils.closeQuietly(out);
        }
        return target.getAbsolutePath();
    }
}
