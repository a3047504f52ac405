package app.ads.listener;

/**
 * 广告标记类
 */

public class AdMarker {
}
