package app.instrument.model;

/**
 * A purchase/account record handed to the pay code; it only tells whether it is enabled.
 */
public class ConfigRecord {

    public final boolean enabled;

    public ConfigRecord(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
