/*
 * Runs in the background to fill a request configuration with the current device ID and app key
 * from its providers. It then sends the device ID bytes through a request client, and the
 * configuration's callback receives the outcome.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.strings.StringDecoder;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider.RequestConfig;
import com.vivo.mobilead.antifraud.net.RequestClient;
import com.vivo.mobilead.antifraud.net.RequestTarget;
import com.vivo.mobilead.antifraud.task.DelayedTask;

public final class DeviceIdReportTask extends DelayedTask {

  private RequestConfig config;

  /**
   * The base class receives triggerImmediate and entryLimit, with false and zero fixed for its
   * other settings.
   */
  public DeviceIdReportTask(
      RequestConfig cfg,
      boolean triggerImmediate,
      int entryLimit,
      boolean includeCustomParams,
      long timeoutMs,
      boolean useFallbackServer) {
    super(triggerImmediate, entryLimit, false, 0L, false);
    this.config = cfg;
  }

  @Override
  public final void run() {
    try {
      // Both values are re-read from their providers on every run, so later changes are picked up.
      if (RequestConfig.getProvider(config) != null) {
        RequestConfig cfg = config;
        String deviceIdSource = RequestConfig.getProvider(cfg).getDeviceIdSource();
        RequestConfig.setDeviceId(cfg, deviceIdSource);
      }

      if (RequestConfig.getAppKeyProvider(config) != null) {
        RequestConfig cfg = config;
        String appKey = RequestConfig.getAppKeyProvider(cfg).getAppKey();
        RequestConfig.setAppKey(cfg, appKey);
      }

      RequestTarget requestFactory = RequestTarget.create(
          RequestConfig.getAppKey(config),
          VivoAntiFraud.option.getAppId(),
          VivoAntiFraud.option.getChannelId()
      );

      // Checks whether the ID contains a fixed marker and passes that flag to send; a null ID
      // throws here and ends the run in the catch.
      boolean containsMarker =
          RequestConfig.getDeviceIdValue(config).contains(StringDecoder.decode(new byte[]{}, 49));

      String deviceId = RequestConfig.getDeviceIdValue(config);
      byte[] deviceIdBytes = deviceId.getBytes(StringDecoder.decode(new byte[]{}, 13));
      new RequestClient().withRequest(requestFactory)
          .send(
              deviceIdBytes,
              containsMarker,
              null,
              config.request
          );
    } catch (Exception e) {}
  }
}
