/*
 * Obtains a device identifier from a server and builds a prefixed device ID string with several
 * local fallbacks. One shared instance, built through the holder class, wires together a polling
 * task, a server-response callback and one request configuration. triggerPoll starts the polling
 * task. While a report config with a positive retry limit exists and the device is not restricted,
 * that task reposts itself once per second. After that it launches a report task with the shared
 * configuration. The callback parses the server reply and passes success data to handleResponse,
 * which stores the token and notifies the registered server-ID callback; failures become negative
 * error codes. getDeviceId tries the cached server value, the locally stored ID, a cached ID, then
 * a hashed device ID, and otherwise encodes a crash report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.Hasher;
import sdk.support.base.common.strings.TextDecoder;
import com.vivo.mobilead.antifraud.device.DeviceStatus;
import com.vivo.mobilead.antifraud.net.client.RequestCallback;
import com.vivo.mobilead.antifraud.net.client.ServerRequest;
import com.vivo.mobilead.antifraud.report.ReportConfigHolder;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.ServerIdCache;
import com.vivo.mobilead.antifraud.report.config.ConfigStore;
import com.vivo.mobilead.antifraud.report.store.ReportStore;
import com.vivo.mobilead.antifraud.task.DelayedTask;
import com.vivo.mobilead.antifraud.task.HandlerManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Acts as both the device-ID source and the app-key provider for the request configuration it
 * builds for itself, so the report task reads both values back from this object.
 */
public class DeviceIdProvider implements
    DeviceIdSourceProvider,
    AppKeyProvider {

  /**
   * Negative error codes passed to the server-ID callback's onError; onFailure maps failure
   * reasons onto them.
   */
  private static final int RESULT_NONE = -1;
  private static final int RESULT_ERROR = -2;
  private static final int RESULT_FAILED = -3;
  private static int RESULT_UNKNOWN = -4;

  /**
   * Counts consecutive poll reposts; it is reset to zero whenever a report is launched, so the
   * next poll cycle starts from zero.
   */
  private AtomicInteger retryCount = new AtomicInteger(0);
  private RequestCallback<?> serverIdRequest;
  private DelayedTask pollTask;
  private RequestConfig requestConfig;

  private static final String defaultValue = null;

  private DeviceIdProvider() {
    // The task reposts itself with a one-second delay until retryCount passes the retry limit. For
    // example, a limit of 3 gives three reposts and starts the report on the fourth run.
    pollTask = new DelayedTask(true, 1) {
      @Override
      public final void run() {
        try {
          ReportConfig config = ReportConfigHolder.getInstance().getReportConfig();
          // With no config, a limit of zero or less, or a restricted device there is nothing to
          // wait for, so the report starts at once.
          if (config == null
              || config.getRetryLimit() <= 0
              || DeviceStatus.isRestricted()) {
            retryCount.set(0);
            RequestConfig cfg = requestConfig;
            boolean cacheable = cfg.cacheable;
            int attemptCount = cfg.attemptCount;
            // A report is launched only when reporting is enabled in the global options; otherwise
            // the cycle ends with the counter at zero.
            if (VivoAntiFraud.option.isReportEnabled()) {
              boolean updateConfig = false;
              new DeviceIdReportTask(cfg, cacheable, attemptCount, updateConfig, 0L, false).execute();
            }
          } else {
            // Retry every second until the configured limit is reached, then report
            if (retryCount.incrementAndGet() <= config.getRetryLimit()) {
              HandlerManager.getInstance().postDelayed(this, 1, 1000L, false);
            } else {
              retryCount.set(0);
              RequestConfig cfg = requestConfig;
              boolean cacheable = cfg.cacheable;
              int attemptCount = cfg.attemptCount;
              if (VivoAntiFraud.option.isReportEnabled()) {
                boolean updateConfig = false;
                new DeviceIdReportTask(cfg, cacheable, attemptCount, updateConfig, 0L, false).execute();
              }
            }
          }
        } catch (Exception e) {}
      }
    };
    final DeviceIdProvider self = this;
    // Handles the server-ID request; self lets the anonymous callback reach this provider's
    // handleResponse.
    serverIdRequest = new RequestCallback<Object>(true, 2) {
      @Override
      public final void onSuccess(String response) {
        try {
          JSONObject json = new JSONObject(response);
          int code = json.getInt(StringDecoder.decode(new byte[]{}, 49));
          // Only code 1100 counts as success. Any other code, or a success whose data
          // handleResponse rejects, goes through onFailure with an empty message.
          if (code == 1100) {
            // A disabled request reports RESULT_FAILED straight to the callback and skips
            // onFailure.
            if (serverRequest.disabled) {
              VivoAntiFraud.getServerIdCallback().onError(RESULT_FAILED);
              return;
            }
            DeviceIdProvider provider = self;
            if (!provider.handleResponse(json)) {
              onFailure("", code);
            }
          } else {
            onFailure("", code);
          }
        } catch (Exception e) {}
      }

      @Override
      public final boolean onFailure(String message, int reason) {
        // For reason 1902, when another attempt remains (attempts + 1 below maxAttempts), the
        // request body is replaced with a freshly read device ID before the base class handles the
        // failure.
        if (reason == 1902) {
          ServerRequest request = serverRequest;
          if (request.attempts + 1 < request.maxAttempts) {
            boolean useSecureDeviceId = VivoAntiFraud.option.isSecureDeviceIdEnabled();
            String newDeviceId = DeviceIdCache.getInstance()
                .getDeviceId(useSecureDeviceId ? 1 : 0);
            serverRequest.body = newDeviceId.getBytes();
          }
        }

        // When the base class treats the failure as handled, the body is stored under the request
        // tag and the callback gets a code: reasons 0 and 1 give RESULT_NONE, 2 and 3 give
        // RESULT_ERROR, anything else gives RESULT_FAILED.
        boolean handled = super.onFailure(message, reason);
        if (handled) {
          byte[] bodyBytes = serverRequest.body;
          String bodyStr = new String(bodyBytes);
          ReportStore.getInstance().save(bodyStr, serverRequest.tag);
          int errorCode;
          if (reason != 0 && reason != 1) {
            if (reason == 2 || reason == 3) {
              errorCode = RESULT_ERROR;
            } else {
              errorCode = RESULT_FAILED;
            }
          } else {
            errorCode = RESULT_NONE;
          }
          if (VivoAntiFraud.getServerIdCallback() != null) {
            VivoAntiFraud.getServerIdCallback().onError(errorCode);
          }
        }
        return handled;
      }
    };
    // This provider serves as both the ID source and the app-key provider of the shared config.
    requestConfig = new RequestConfig(this, this, true, 1, serverIdRequest, "");
  }

  /**
   * Returns null for empty content and returns content unchanged when it already starts with a
   * fixed marker. Otherwise it prepends the prefix, placing one of two fixed leads before it
   * (chosen by useFirstPrefix) unless the prefix starts with a certain sequence. An empty prefix
   * is replaced by a default, and a prefix equal to the content is replaced first.
   */
  public static String concatWithPrefix(
      String prefix,
      String content,
      boolean useFirstPrefix) {
    if (TextUtils.isEmpty(content)) {
      return null;
    }

    if (TextUtils.isEmpty(prefix)) {
      prefix = StringDecryptor.decodeString(new byte[]{}, 47);
    }

    if (content.startsWith(StringDecoder.decode(new byte[]{}, 123))) {
      return content;
    }

    StringBuilder builder;

    if (prefix.startsWith(StringDecryptor.decodeString(new byte[]{}, 75))) {
      builder = new StringBuilder();
    } else {
      if (prefix.equals(content)) {
        prefix = StringDecoder.decode(new byte[]{}, 1);
      }
      builder = useFirstPrefix
          ? new StringBuilder(StringDecoder.decode(new byte[]{}, 142))
          : new StringBuilder(StringDecoder.decode(new byte[]{}, 151));
    }

    return builder
        .append(prefix)
        .append(content)
        .toString();
  }

  public static DeviceIdProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * The store is updated only when both fields are present and non-negative, since optInt's
   * default of -1 marks a missing field; note the store receives the second value first.
   */
  private static void applyConfigLimits(JSONObject json) {
    int primaryValue = json.optInt(StringDecoder.decode(new byte[]{}, 113), -1);
    int secondaryValue = json.optInt(StringDecoder.decode(new byte[]{}, 181), -1);
    if (primaryValue >= 0 && secondaryValue >= 0) {
      ConfigStore.getInstance().update(secondaryValue, primaryValue);
    }
  }

  /**
   * Each call starts a new thread, so repeated calls can run at the same time.
   */
  public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean force) {
    Thread thread = new Thread(new DeviceIdRequestTask(this, force, callback));
    thread.start();
  }

  /**
   * Returns false when the nested data object is missing, parsing throws, or the token is empty.
   * The config store is updated from the same object before the token check, so limits apply even
   * when no token arrives.
   */
  public final boolean handleResponse(JSONObject json) {
    String token;
    try {
      String key1 = StringDecryptor.decodeString(new byte[]{}, 87);
      String decodedKey1 = TextDecoder.decode(key1);
      JSONObject data = json.getJSONObject(decodedKey1);

      String key2 = StringDecryptor.decodeString(new byte[]{}, 97);
      String decodedKey2 = TextDecoder.decode(key2);
      token = data.optString(decodedKey2);

      int primaryValue = data.optInt(StringDecoder.decode(new byte[]{}, 26), -1);
      int secondaryValue = data.optInt(StringDecoder.decode(new byte[]{}, 119), -1);

      if (primaryValue >= 0 && secondaryValue >= 0) {
        ConfigStore.getInstance().update(secondaryValue, primaryValue);
      }

      if (TextUtils.isEmpty(token)) {
        return false;
      }
    } catch (Exception e) {
      return false;
    }

    // Once a token is found the method returns true even if saving or notifying throws, so
    // onSuccess does not route it to onFailure.
    try {
      DeviceIdCollector.getInstance().save(token);
      // ServerIdCache.value is set here only when a callback is registered; otherwise it keeps its
      // previous value.
      if (VivoAntiFraud.getServerIdCallback() != null) {
        ServerIdCache.value = token;
        VivoAntiFraud.getServerIdCallback().onSuccess(
            new StringBuilder(StringDecoder.decode(new byte[]{}, 194))
                .append(token)
                .toString());
      }
      // Reached only after the token is stored and any registered callback is notified.
      HandlerManager.quitAll();
      return true;
    } catch (Exception e) {
      return true;
    }
  }

  /**
   * Returns the first non-empty source, each tagged with its own fixed prefix: cached server
   * value, locally stored ID (which is also cached), cached fallback ID, then a hash of the device
   * ID read with the secure-ID flag. Being synchronized keeps the cache check and fill together.
   */
  public final synchronized String getDeviceId() {
    if (!TextUtils.isEmpty(ServerIdCache.value)) {
      return new StringBuilder(StringDecoder.decode(new byte[]{}, 12))
          .append(ServerIdCache.value).toString();
    }

    String serverId = DeviceIdCollector.getInstance().getLocalId();
    if (!TextUtils.isEmpty(serverId)) {
      ServerIdCache.value = serverId;
      return new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 71))
          .append(ServerIdCache.value).toString();
    }

    String fallbackId = DeviceIdCache.getInstance().getCachedId();
    if (!TextUtils.isEmpty(fallbackId)) {
      return new StringBuilder(StringDecoder.decode(new byte[]{}, 52))
          .append(fallbackId).toString();
    }

    // Without global options no device ID can be read, so the result is a hash of a crash report.
    // If building or hashing that report fails, the result is Base64 of the message plus the
    // exception.
    VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
    if (option == null) {
      String msg = TextDecoder.decode(
          StringDecryptor.decodeString(new byte[]{}, 122));
      try {
        String crashReport = ErrorReporter.getInstance()
            .buildCrashReport(new IllegalAccessException(msg));
        return new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 70))
            .append(Hasher.encode(crashReport.getBytes()))
            .toString();
      } catch (Exception e) {
        String base64 = Base64.encodeToString(
            (msg + StringDecoder.decode(new byte[]{}, 43) + e).getBytes(), 0);
        return new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 134))
            .append(base64).toString();
      }
    }

    int cacheFlags = option.isSecureDeviceIdEnabled() ? 1 : 0;
    String id = DeviceIdCache.getInstance().getDeviceId(cacheFlags);

    // If hashing fails, the result is a hash of a crash report for that error; if that also fails,
    // it is Base64 of the second exception's text.
    if (!TextUtils.isEmpty(id)) {
      try {
        String hash = Hasher.encode(id.getBytes());
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 154))
            .append(hash).toString();
      } catch (Exception e) {
        try {
          String crashReport = ErrorReporter.getInstance().buildCrashReport(e);
          String hash = Hasher.encode(crashReport.getBytes());
          return new StringBuilder(StringDecoder.decode(new byte[]{}, 230))
              .append(hash).toString();
        } catch (Exception e2) {
          String base64 = Base64.encodeToString(e2.toString().getBytes(), 0);
          return new StringBuilder(StringDecoder.decode(new byte[]{}, 25))
              .append(base64).toString();
        }
      }
    }

    // Every source was empty, so the result encodes a crash report for an IllegalStateException;
    // only IOException is caught here.
    try {
      String crashReport = ErrorReporter.getInstance()
          .buildCrashReport(new IllegalStateException());
      String hash = Hasher.encode(crashReport.getBytes());
      return new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 179))
          .append(hash).toString();
    } catch (IOException e) {
      String base64 = Base64.encodeToString(e.toString().getBytes(), 0);
      return new StringBuilder(StringDecoder.decode(new byte[]{}, 231))
          .append(base64).toString();
    }
  }

  /**
   * Starts the poll cycle run by pollTask.
   */
  public final void triggerPoll() {
    pollTask.execute();
  }

  /**
   * Holds what a report task needs: the ID source, the app-key provider and the callback, plus the
   * device ID and app key the task fills in before sending.
   */
  public static class RequestConfig {
    private static String sdkPackage = "com.vivo.mobilead.antifraud";
    private static String buildType = "release";
    private static String channel = "";
    private static int retryLimit = -1;
    private static String extraParams = "";
    private static boolean debugEnabled = false;
    private static boolean logEnabled = false;

    private DeviceIdSourceProvider owner;
    private String deviceIdValue = null;
    private String appKey = null;
    private AppKeyProvider appKeyProvider = null;
    public boolean cacheable;
    public int attemptCount;
    public RequestCallback<?> request = null;
    private String extra;

    public RequestConfig() { }

    public RequestConfig(
        DeviceIdSourceProvider owner,
        AppKeyProvider appKeyProvider,
        boolean cacheable,
        int attemptCount,
        RequestCallback<?> request,
        String extra) {
      this.owner = owner;
      this.appKeyProvider = appKeyProvider;
      // The passed flag and count are not used; fixed values apply
      this.cacheable = true;
      this.attemptCount = 1;
      this.request = request;
      this.extra = extra;
    }

    /**
     * These static accessors let DeviceIdReportTask read and fill the private fields.
     */
    public static DeviceIdSourceProvider getProvider(RequestConfig config) {
      return config.owner;
    }

    public static String setDeviceId(RequestConfig config, String deviceIdValue) {
      config.deviceIdValue = deviceIdValue;
      return deviceIdValue;
    }

    /**
     * force becomes the report task's first flag; execute passes cacheable, which the constructor
     * always sets to true.
     */
    private void startTask(boolean force) {
      if (VivoAntiFraud.option.isReportEnabled()) {
        new DeviceIdReportTask(this, force, this.attemptCount, false, 0L, false).execute();
      }
    }

    public static String getAppKey(RequestConfig config) {
      return config.appKey;
    }

    public static String getDeviceIdValue(RequestConfig config) {
      return config.deviceIdValue;
    }

    public static AppKeyProvider getAppKeyProvider(RequestConfig config) {
      return config.appKeyProvider;
    }

    public static String setAppKey(RequestConfig config, String appKey) {
      config.appKey = appKey;
      return appKey;
    }

    public final void execute() {
      startTask(cacheable);
    }
  }

  /**
   * Holder idiom: the instance is built when this class is first initialized, and JVM class
   * initialization ensures it is constructed once.
   */
  public static final class InstanceHolder {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    private InstanceHolder() {}

    public static DeviceIdProvider getInstance() {
      return INSTANCE;
    }
  }

  /**
   * Builds cache flags as bits: 1 for the secure-ID option, 2 when the report config is missing or
   * enabled. For example, secure on with the config disabled gives 1, and both on gives 3.
   */
  @Override
  public String getDeviceIdSource() {
    ReportConfig config = ReportConfigHolder.getInstance().getReportConfig();
    boolean enabled = (config == null || config.isEnabled()) ? true : false;
    boolean useSecureId = VivoAntiFraud.option.isSecureDeviceIdEnabled();
    int flags = (useSecureId ? 1 : 0) | (enabled ? 2 : 0);
    return DeviceIdCache.getInstance().getDeviceId(flags);
  }

  @Override
  public String getAppKey() {
    return VivoAntiFraud.option.getAppKey();
  }
}
