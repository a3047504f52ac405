/*
 * Process-wide flags that DeviceIdSdk.init sets and its other methods check.
 */
package app.deviceid.internal;

public class SdkState {

    public static boolean initialized = false;

    public static boolean supported = false;

}
