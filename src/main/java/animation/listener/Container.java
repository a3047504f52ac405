package animation.listener;

/**
 * A named scene element that actions address by its name, with string values ("true", "false",
 * "toggle"; "play", "stop").
 */
public interface Container {
    void setVisibility(String value);

    void setAnimation(String value);

    void setClickable(String value);

    String getName();
}
