/*
 * Gets an identifier by reflection. It loads a class by decoded name, creates an instance through
 * its no-argument constructor, and invokes a decoded method that takes a Context. The result is
 * cast to String, and any exception along the way returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

/**
 * 反射获取
 */
public final class ReflectiveIdReader extends DeviceIdReader {

    private Context context;

    public ReflectiveIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        try {
            Class<?> cls = Class.forName(StringDecryptor.decodeString(new byte[]{}, 138));
            Object newInstance = cls.newInstance();
            return (String) cls.getMethod(ByteStringDecoder.decode(new byte[]{}, 185), Context.class).invoke(newInstance, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
