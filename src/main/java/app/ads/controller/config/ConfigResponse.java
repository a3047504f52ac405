package app.ads.controller.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The promotion-ad configuration read by PromoController: total and daily show limits, the two
 * scene ranges, per-module settings and per-item settings.
 */
public class ConfigResponse {

    /** Daily show limit. */
    public int code;
    /** Total show limit. */
    public int count;
    public SizeInfo primary;
    public SizeInfo secondary;
    public ItemGroup items;
    public final Map<String, ModuleInfo> moduleMap = new HashMap<>();

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public SizeInfo getPrimary() {
        return primary;
    }

    public SizeInfo getSecondary() {
        return secondary;
    }

    public ItemGroup getItems() {
        return items;
    }

    /** A scene's close-time range. */
    public static class SizeInfo {
        public int depth;
        public int scale;
    }

    /** Settings of one module. */
    public static class ModuleInfo {
        public int weight;
        public int startPage;
        public int endPage = -1;
        public int priority = -1;
    }

    /** Settings of one item. */
    public static class ItemInfo {
        public int padding;
        public int margin;
        public int limit;
        public int rank;
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
    }

    public static class ItemGroup {
        public final Map<String, ItemInfo> itemMap = new HashMap<>();
    }
}
