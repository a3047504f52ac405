package app.notice;

/**
 * The task configuration the SDK core hands out; its extra JSON carries optional settings
 * (CachedAdCount reads one from it).
 */
public class AppConfig {

    public final String extraJson;

    public AppConfig(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getExtraJson() {
        return extraJson;
    }
}
