/*
 * Records a reflected method and its arguments so the call can be replayed later on a target
 * object, as InitTaskQueue does with the SDK client.
 */
package com.vivo.unionsdk.task.invoke;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.init.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class ReflectiveTask {

    private Method method;
    private Object[] args;

    public ReflectiveTask(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        try {
            // An exception thrown inside the method arrives wrapped in InvocationTargetException,
            // and that wrapper is what gets reported.
            method.invoke(target, args);
            LOG.d(StringDecoder.decode(new byte[]{}, 179), StringDecryptor.decodeString(new byte[]{}, 225) + method.getName());
        } catch (Throwable e) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 211), StringDecryptor.decodeString(new byte[]{}, 94) + method.getName());
            // failures are reported as crashes, except for one excluded method name
            String name = method.getName();
            if (!StringDecoder.decode(new byte[]{}, 88).equals(name)) {
                SdkManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }
}
