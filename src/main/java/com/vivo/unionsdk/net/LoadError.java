/*
 * Carries the failure code passed to data-loading listeners; only code 0 gets a message, so for
 * every other code getMessage returns null.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.StringDecryptor;

/**
 * 获取数据失败时返回的错误
 */
public class LoadError {
    // 错误码，默认-1
    private int code = -1;
    // 错误信息
    private String message;

    // code：0 无网络、网络异常；1 数据解析异常；2 网络状态异常、返回值错误
    public LoadError(int code) {
        this.code = code;
        if (code == 0) {
            message = StringDecryptor.decode(new byte[]{}, 90);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
