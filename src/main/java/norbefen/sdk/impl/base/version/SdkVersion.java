/*
 * Returns a fixed version name and version code as constants.
 */
package norbefen.sdk.impl.base.version;

public class SdkVersion {
    public static final String getVersionName() {
        return "4.550";
    }

    public static final int getVersionCode() {
        return 1420;
    }
}
