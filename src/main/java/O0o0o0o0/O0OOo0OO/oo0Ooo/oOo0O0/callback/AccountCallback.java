/*
 * Interface for two account events, logout and cancel, that carry no data.
 */
package O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.callback;

public interface AccountCallback {
    void onLogout();

    void onCancel();
}
