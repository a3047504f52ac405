/*
 * Single close method for releasing whatever resource an implementer holds.
 */
package app.plugin;

public interface Disposable {
    void close();
}
