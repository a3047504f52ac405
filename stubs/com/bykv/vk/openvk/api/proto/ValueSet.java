/* Stand-in for Pangle's ValueSet: a read-only set of values by int key (ad.valuesetbuilder.ValueSetBuilder builds one). */
package com.bykv.vk.openvk.api.proto;

import java.util.Set;

public interface ValueSet {
    boolean containsKey(int key);

    boolean isEmpty();

    Set<Integer> keys();

    int size();

    boolean booleanValue(int key, boolean defaultValue);

    int intValue(int key, int defaultValue);

    long longValue(int key, long defaultValue);

    float floatValue(int key, float defaultValue);

    String stringValue(int key, String defaultValue);

    <T> T objectValue(int key, Class<T> cls);

    <T> T[] arrayValue(int key, Class<T> cls);
}
