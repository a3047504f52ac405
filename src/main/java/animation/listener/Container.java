package animation.listener;

/**
 * Children are addressed by name strings, not by object references.
 */
public interface Container {
    void addChild(String name);

    void removeChild(String name);

    void replaceChild(String name);

    String getName();
}
