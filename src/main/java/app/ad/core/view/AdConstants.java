package app.ad.core.view;

/**
 * Constants of the native ad views.
 */
public class AdConstants {

    public static class Compliance {

        /** The compliance links of an ad's app-info row a click can target. */
        public enum ClickType {
            PRIVACY,
            PERMISSION,
            INTRODUCE
        }
    }
}
