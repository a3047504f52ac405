/*
 * Generic one-method mapping from a key of type T to a result of type R.
 */
package animation.listener;

public interface ElementHandler<T, R> {
    R handle(T key);
}
