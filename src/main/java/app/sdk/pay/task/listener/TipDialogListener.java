package app.sdk.pay.task.listener;

/** The choices of the pay login tip: log out (leave the game) or sign in. */
public interface TipDialogListener {

    void onLogout();

    void onLoginRequired();
}
