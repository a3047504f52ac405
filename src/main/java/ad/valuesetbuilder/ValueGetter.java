package ad.valuesetbuilder;

/** A value of a ValueSet that is worked out when it is read. */
public interface ValueGetter<T> {
    T get();
}
