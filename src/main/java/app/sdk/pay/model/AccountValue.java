package app.sdk.pay.model;

/** An account (or order) value handed to the pay code's request handlers. */
public class AccountValue {

    private final String value;

    public AccountValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
