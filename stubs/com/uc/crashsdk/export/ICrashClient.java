// Stand-in for the crash SDK's client callback interface (bundled with Umeng's APM): nothing calls into it here.
package com.uc.crashsdk.export;

public interface ICrashClient {
}
