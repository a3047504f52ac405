/*
 * Builds a string-to-string map from the static fields of a class whose name is decoded at
 * runtime, then located and read through reflection. The flag chooses which decoded list of field
 * names acts as the filter, and whether one extra field is read first under its own decoded key.
 * Every failure is swallowed, so callers get whatever entries were collected before the error,
 * possibly an empty map.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.antifraud.codec.ReflectionUtil;
import com.vivo.mobilead.antifraud.codec.ValueDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class FieldReader {

    /**
     * Copies the values of the decoded class's static fields whose names appear in the decoded name list.
     */
    public static HashMap<String, String> collectStaticFields(boolean isFilter) {
        HashMap<String, String> map = new HashMap<>();
        try {
            byte[] encodedClassName = {0x30, 0x62, 0x53, 0x4E, 0x76, 0x49, 0x58, 0x6E, 0x33, 0x37, 0x75, 0x43, 0x73, 0x6F, 0x75, 0x39, 0x68, 0x4F, 0x61, 0x43, 0x73, 0x34, 0x71, 0x36, 0x67, 0x75, 0x47, 0x46, 0x74, 0x4E, 0x61, 0x79, 0x69, 0x75, 0x76, 0x53, 0x35, 0x4E, 0x33, 0x75, 0x31, 0x37, 0x55, 0x3D, 0x0A};
            // The class name is decoded in two steps: the byte table is first turned into a string
            // with key 232, and that string is decoded again into the name.
            String className = ValueDecoder.decodeValue(StringDecryptor.decodeString(encodedClassName, 232));
            Field[] declaredFields = ReflectionUtil.getFields(className);
            Object value = null;
            // This inner try keeps a failure while reading the extra field from skipping the
            // name-matched fields below.
            try {
                if (isFilter){
                    value = ReflectionUtil.getFieldValue(className, ValueDecoder.decodeValue(StringDecoder.decode(new byte[]{}, 239)));
                    if (value != null) {
                        String encodedFilterKey = StringDecryptor.decodeString(new byte[]{}, 214);
                        String filterKey = ValueDecoder.decodeValue(encodedFilterKey);
                        map.put(filterKey, value.toString());

                    }
                }
            } catch (Throwable e) {
            }
            String fieldNames;
            if (isFilter){
                String encodedFieldNames = StringDecoder.decode(new byte[]{}, 86);
                fieldNames = ValueDecoder.decodeValue(encodedFieldNames);
            }else{
                String encodedFieldNames = StringDecoder.decode(new byte[]{}, 133);
                fieldNames = ValueDecoder.decodeValue(encodedFieldNames);
            }

            for (Field field : declaredFields) {
                field.setAccessible(true);
                // The lowercased name, not the declared one, becomes the map key.
                String key = field.getName().toLowerCase();
                // The match is a substring test against the whole decoded list, so a field named
                // "ABC" is kept whenever "abc" appears anywhere in that list.
                if (fieldNames.contains(key)) {
                    // Passing null to get works only for static fields; a field that throws here
                    // ends the loop, and the entries gathered so far are returned.
                    map.put(key, field.get(null).toString());

                }
            }
        } catch (Exception e) {

        }
        return map;
    }


}
