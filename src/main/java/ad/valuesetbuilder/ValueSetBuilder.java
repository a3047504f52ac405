/*
 * Collects int-keyed values into a SparseArray through chained put calls, and build wraps that
 * same array in a read-only ValueSet view. The builder and the ValueSetImpl it returns share the
 * array by reference, so puts made after build show through the set. Each typed getter looks up
 * the key and, if the entry is a ValueGetter, calls its get. It returns the result only when the
 * runtime type matches exactly, and the given default otherwise.
 */
package ad.valuesetbuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashSet;
import java.util.Set;

public class ValueSetBuilder {
    public final SparseArray<Object> values;

    public ValueSetBuilder(SparseArray<Object> values) {
        this.values = values;
    }

    /**
     * Starts from an empty SparseArray; the constructor instead takes an existing array and writes
     * into it directly.
     */
    public static final ValueSetBuilder create() {
        return new ValueSetBuilder(new SparseArray<>());
    }

    /**
     * The int is boxed to Integer, so only intValue reads it back; longValue on the same key
     * returns its default. A repeated key replaces the earlier value.
     */
    public ValueSetBuilder putInt(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putObject(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putLong(int key, long value) {
        values.put(key, value);
        return this;
    }

    /**
     * Hands over the builder's own array rather than a copy, so the builder and the set stay
     * linked.
     */
    public ValueSet build() {
        return new ValueSetImpl(this.values);
    }

    public ValueSetBuilder putString(int key, String value) {
        this.values.put(key, value);
        return this;
    }

    public static final class ValueSetImpl implements ValueSet {
        public final SparseArray<Object> values;

        public ValueSetImpl(SparseArray<Object> values) {
            this.values = values;
        }

        public boolean booleanValue(int key) {
            return booleanValue(key, false);
        }

        public boolean containsKey(int key) {
            return values.indexOfKey(key) >= 0;
        }

        public float floatValue(int key) {
            return floatValue(key, 0f);
        }

        public int intValue(int key) {
            return intValue(key, 0);
        }

        /**
         * A null backing array counts as empty here and in size.
         */
        public boolean isEmpty() {
            return values == null || values.size() == 0;
        }

        /**
         * Builds a fresh HashSet on each call, so changing the returned set leaves the stored keys
         * untouched.
         */
        public Set<Integer> keys() {
            int size = values.size();
            HashSet<Integer> keys = new HashSet<>();

            for (int i = 0; i < size; i++) {
                keys.add(values.keyAt(i));
            }

            return keys;
        }

        public long longValue(int key) {
            return longValue(key, 0L);
        }

        public String stringValue(int key) {
            return stringValue(key, null);
        }

        /**
         * A null or mismatched value yields null rather than an exception.
         */
        public <T> T objectValue(int key, Class<T> cls) {
            Object value = values.get(key);
            if (value instanceof ValueGetter) {
                value = ((ValueGetter) value).get();
            }
            return cls.isInstance(value) ? (T) value : null;
        }

        /**
         * Unlike the other getters, this one does not resolve ValueGetter entries. It returns the
         * stored array only when its component type is the requested class or a subtype, as with a
         * String[] read with Object.class; an int[] read with Integer.class, or any non-array
         * value, yields null.
         */
        public <T> T[] arrayValue(int key, Class<T> listener) {
            T[] t = null;
            Object data = values.get(key);
            if (data == null) {
                return t;
            } else {
                Class<?> currCls = data.getClass();
                //noinspection unchecked
                return currCls.isArray() && listener.isAssignableFrom(currCls.getComponentType())?
                        (T[]) data : t;
            }
        }

        public int size() {
            return values == null ? 0 : values.size();
        }

        public boolean booleanValue(int key, boolean defaultValue) {
            Object value = values.get(key);
            if (value instanceof ValueGetter) {
                value = ((ValueGetter) value).get();
            }

            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }

        /**
         * The parameter named min is only the fallback for an absent or non-Float entry; nothing
         * is clamped.
         */
        public float floatValue(int key, float min) {
            Object value = values.get(key);
            if (value instanceof ValueGetter) {
                value = ((ValueGetter) value).get();
            }

            return value instanceof Float ? (Float) value : min;
        }

        /**
         * There is no numeric conversion: a value stored with putLong and read here returns
         * defaultValue, because a Long is not an Integer.
         */
        public int intValue(int key, int defaultValue) {
            Object value = values.get(key);
            if (value instanceof ValueGetter) {
                value = ((ValueGetter) value).get();
            }

            return value instanceof Integer ? (Integer) value : defaultValue;
        }

        public long longValue(int key, long defaultValue) {
            Object value = values.get(key);
            if (value instanceof ValueGetter) {
                value = ((ValueGetter) value).get();
            }

            return value instanceof Long ? (Long) value : defaultValue;
        }

        /**
         * toString on a String returns that same string, so a matching entry is returned as
         * stored.
         */
        public String stringValue(int key, String defaultValue) {
            Object value = values.get(key);
            if (value instanceof ValueGetter) {
                value = ((ValueGetter) value).get();
            }

            return value instanceof String ? value.toString() : defaultValue;
        }
    }
}
