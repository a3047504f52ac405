/*
 * Exposes a map from each Class to a SparseArray of int-keyed objects.
 */
package app.core.sdk.module.service;

import android.util.SparseArray;

import java.util.HashMap;

public interface InstanceProvider {
    HashMap<Class, SparseArray<Object>> getInstances();
}
