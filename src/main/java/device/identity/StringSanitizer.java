package device.identity;

public class StringSanitizer {

    private static final String TAG = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{});

    /**
     * Replaces quotes and line breaks with spaces.
     *
     * @param str Raw string.
     * @return Safe string, or an empty string for null or empty input.
     */
    public static String sanitize(String str) {
        if (str == null || str.length() <= 0) {
            return "";
        }

        char[] dataSourceArray = new char[]{'\'', '"', '\r', '\n'};
        // Trim surrounding whitespace first
        String result = str.trim();
        /*
         * Replace ' " 0x0D 0x0A with spaces.
         */
        for (char dataSource : dataSourceArray) {
            result = result.replace(dataSource, ' ');
        }
        return result;
    }
}
