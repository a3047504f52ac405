package com.vivo.httpdns.fetch;

import com.vivo.httpdns.call.Call2;

import java.io.IOException;

/**
 * One link of a call's handler chain: answers the call or hands it on with {@code proceed()}.
 */
public abstract class BaseHandler<T> {
    private final String name;

    public BaseHandler(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public abstract T handle(Call2.CallContext<T> context) throws IOException;
}
