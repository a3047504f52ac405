/*
 * Holds two startup checks for the SDK. startWorkerIfEnabled runs only when the controller reports
 * self-check on and the environment is not dynamic; it then logs the dynamic flag and schedules a
 * ManifestValidator on a worker thread. verifySdkInterfaces compares the canonical names of two
 * interface classes with decoded strings and throws if either differs.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkBootstrap {
  /**
   * 是否开启了自检.
   *
   * @param context 上下文.
   */
  public static void startWorkerIfEnabled(Context context) {
    boolean shouldValidate = UnionController.getInstance().isSelfCheck()
        && !Helpers.isDynamicEnv();
    if (!shouldValidate) {
      return;
    }
    String msgTemplate = StringDecoder.decode(new byte[] {}, 76);
    String msgFlag = StringDecryptor.decodeString(new byte[] {}, 211);
    StringBuilder sb = new StringBuilder(msgTemplate);
    // The logged value comes from a second isDynamicEnv call, made after the check above.
    sb.append(Helpers.isDynamicEnv());
    String msg = sb.toString();
    LOG.i(msgFlag, msg);
    // The validator runs off the caller's thread, so this method returns before validation
    // finishes.
    Runnable task = new ManifestValidator(context);
    ThreadUtils.runOnWorkerThread(task);
    return;
  }

  /**
   *  校验接口.
   */
  public static void verifySdkInterfaces() {
    String orign1 = StringDecryptor.decodeString(new byte[] {}, 200);
    String target1 = ISdkClient.class.getCanonicalName();
    boolean check1 = TextUtils.equals(orign1, target1);
    String orign2 = StringDecoder.decode(new byte[] {}, 113);
    String target2 = IClientPolicy.class.getCanonicalName();
    boolean check2 = TextUtils.equals(orign2, target2);
    // Either mismatch throws an unchecked exception straight to the caller, with no recovery here.
    if (!check1 || !check2) {
      throw new RuntimeException(StringDecoder.decode(new byte[] {}, 82));
    }
  }
}
