/*
 * Exposes one resolved tag string, fixed when the class is first loaded.
 */
package device.identity;

public class SdkConstants {

    public static final String SDK_TAG = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{});

    public static String getSdkTag() {
        return SDK_TAG;
    }

}
