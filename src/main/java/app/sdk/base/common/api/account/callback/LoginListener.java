package app.sdk.base.common.api.account.callback;

/**
 * Told how a vivo account sign-in ended.
 */
public interface LoginListener {
    void onLogin(String name, String openId, String authToken);

    void onCancel();

    void onLogout(int errorCode);
}
