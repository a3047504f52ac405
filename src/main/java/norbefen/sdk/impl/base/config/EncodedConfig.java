/*
 * Holds one encoded string in a public static field that is not final, so any code can reassign
 * it.
 */
package norbefen.sdk.impl.base.config;

public class EncodedConfig {

  public static String encodedData = "dBMmVl/p/N16xkoNQ/47+2R/pgwNkaY1g//OqxPbWU/qIb1PP+If1U9/DVaUugtVTabLq2YAqaoYR/Cxlk6N616u0Jrh/6ci8JUTYRkKjv+TeZcAAsawgnzsFgC/ljHAWBQt6Z1FguRa30ZgLep9Ai3dGNt4kEfzQCfDmL8geCQ=";

}
