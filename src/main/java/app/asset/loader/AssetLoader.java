package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds asset files by name anywhere under an asset folder and reads their text. The assets are
 * packed encoded (Base64) unless the mode is 3 (plain).
 */
public final class AssetLoader {

    private static int mode = 0;

    public static int getMode() {
        return mode;
    }

    /** The text of the asset at that path, or "". */
    public static String readText(Context context, String path) {
        return AssetReader.readAsset(path, context);
    }

    /** The texts of every asset of that file name, in any folder of the assets. */
    public static List<String> loadTexts(Context context, String fileName) {
        return loadFiltered(context, "", fileName);
    }

    /** The texts of every asset of that file name in the folder dir or below it. */
    public static List<String> loadFiltered(Context context, String dir, String fileName) {
        List<String> texts = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(fileName)) {
            return texts;
        }
        if (fileName.indexOf('/') >= 0) {
            String text = AssetReader.readAsset(fileName, context);
            if (!TextUtils.isEmpty(text)) {
                texts.add(text);
            }
            return texts;
        }
        collect(context, dir == null ? "" : dir, fileName, texts);
        return texts;
    }

    private static void collect(Context context, String dir, String fileName, List<String> texts) {
        String[] names;
        try {
            names = context.getAssets().list(dir);
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            String path = dir.length() == 0 ? name : dir + "/" + name;
            if (name.equals(fileName)) {
                String text = AssetReader.readAsset(path, context);
                if (!TextUtils.isEmpty(text)) {
                    texts.add(text);
                }
            } else if (name.indexOf('.') < 0) {
                collect(context, path, fileName, texts);
            }
        }
    }
}
