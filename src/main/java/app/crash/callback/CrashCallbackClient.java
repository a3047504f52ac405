package app.crash.callback;

import com.uc.crashsdk.export.ICrashClient;

/**
 * The crash client UmengAnalytics registers with the crash SDK.
 */
public class CrashCallbackClient implements ICrashClient {
}
