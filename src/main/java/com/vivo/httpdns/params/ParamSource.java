/*
 * Supplies the identifiers, device facts and shared parameters that requests carry;
 * getRequestParams gives the map for one request and putParam adds one entry to a map.
 */
package com.vivo.httpdns.params;

import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

/**
 * Source of the parameters sent with the SDK's requests.
 */
public interface ParamSource {
    String getDeviceId();

    Map<String, String> getCommonParams();

    String getUuid();

    String getAppKey();

    Map<String, String> getDeviceInfo();

    String getSdkVersion();

    Map<String, String> getRequestParams(HttpRequest httpRequest);

    void putParam(Map<String, String> map, String key, String value);
}
