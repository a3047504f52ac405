package app.sdk.pay.model;

/** An account (or order) value handed to the pay code's request handlers. */
public class Logger2 {

    private final String value;

    public Logger2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
