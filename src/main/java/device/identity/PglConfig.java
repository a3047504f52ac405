package device.identity;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of one token session, as TokenManager.register hands them to the engine.
 */
public class PglConfig {
    public String appName;
    public String sdkId;
    public String license;
    public String licenseSecret;
    public String channel;
    public String region;
    public String sdkVersion;
    public String userId;
    public String deviceId;
    public int mode;
    public int logLevel;
    public int timeout;
    public final Map<String, String> extras = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public final List<PglITokenObserver> observers = new ArrayList<>();

    /** The value trimmed, "" for null. */
    public String trimToString(String value) {
        return value == null ? "" : value.trim();
    }
}
