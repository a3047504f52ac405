/*
 * Download confirmation choices, each declared with an int code: 0 and 2.
 */
package app.ads.config;

public enum DownloadConfirmPolicy {

    Default(0),
    NOConfirm(2);

    DownloadConfirmPolicy(int position) {
    }
}
