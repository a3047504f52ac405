/*
 * Static bridge into the social layer: each non-native method calls SocialManager.getInstance()
 * every time and forwards its arguments unchanged, returning the manager's result where there is
 * one, so the class keeps no state of its own. The native methods have no Java body; their code
 * must come from a loaded native library, and calling one before that library is loaded throws
 * UnsatisfiedLinkError. Platform and caller ids are plain ints passed through with no checks.
 */
package com.brivobex;

import com.solteFen.o.social.SocialManager;

import java.util.HashMap;

public final class BrivoBex {
    public static void login2(int caller) {
        // Calls the one-argument login overload, while loginWithType below also passes a platform.
        SocialManager.getInstance().login(caller);
    }

    public static void loginWithType(int caller, int platform) {
        SocialManager.getInstance().login(caller, platform);
    }

    public static boolean isLoggedIn(int platform) {
        // Forwards to the manager's isLogined and returns its answer as is.
        return SocialManager.getInstance().isLogined(platform);
    }

    public static boolean isInited2(int platform) {
        return SocialManager.getInstance().isInited(platform);
    }

    public static void logout2(int platform) {
        SocialManager.getInstance().logout(platform);
    }

    /**
     * Declared native, with no Java body here; it takes an error code and a caller id, the same
     * int kind login2 receives.
     */
    public static native void xgDJ(int errorCode, int caller);

    /**
     * Empty body, so calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void share2(HashMap<String, String> paramHash) {
        SocialManager.getInstance().share(paramHash);
    }

    public static native void BpYqAiEBHgfZ(HashMap<String, String> paramHash);

    public static void invite2(HashMap<String, String> paramHash) {
        SocialManager.getInstance().invite(paramHash);
    }

    public static native void NVxjkB(HashMap<String, String> paramHash);

    /**
     * Takes the same map shape that share2 and invite2 pass, and returns the manager's
     * inviteEnable answer unchanged.
     */
    public static boolean isInviteEnabled(HashMap<String, String> paramHash) {
        return SocialManager.getInstance().inviteEnable(paramHash);
    }

    public static HashMap<String, String> getUserInfo2(int platform) {
        return SocialManager.getInstance().getUserInfo(platform);
    }

    public static void setUserInfo2(int platform, HashMap<String, String> paramHash) {
        SocialManager.getInstance().setUserInfo(platform, paramHash);
    }

    public static HashMap<String, String> getLoginResult2(int platform) {
        return SocialManager.getInstance().getLoginResult(platform);
    }

    public static native void bJesA(HashMap<String, String> params);

    public static native void KYsfPLFNWtQtNtfnMWqF(int errorCode, HashMap<String, String> paramHash);

    public static native void AZKxCpUOwC(int errorCode, HashMap<String, String> paramHash);

    public static void updateUserInfo2(int platform, int caller) {
        SocialManager.getInstance().updateUserInfo(platform, caller);
    }

    /**
     * The trailing int named doNothing is forwarded like the other arguments; this bridge never
     * reads it.
     */
    public static void askPeople(int platform, String[] paramString, String paramString1, String paramString2, int doNothing) {
        SocialManager.getInstance().askPeopleForSomething(platform, paramString, paramString1, paramString2, doNothing);
    }

    public static boolean isSocialAgentSupported(int platform) {
        return SocialManager.getInstance().isSupportSocialAgent(platform);
    }

    public static void launchPage2(int platform, String paramString1, String gameName) {
        SocialManager.getInstance().launchPage(platform, paramString1, gameName);
    }

    public static void openApplication2(int platform) {
        SocialManager.getInstance().openApplication(platform);
    }

    public static void launchMiniProgram2(int platform, String paramString1, String paramString2) {
        SocialManager.getInstance().launchMiniProgram(platform, paramString1, paramString2);
    }

    public static native void ILoyL(int platform, HashMap<String, String> paramHash);

    public static native void sTPMkAvZ(int platform, HashMap<String, String> paramHash);
}
