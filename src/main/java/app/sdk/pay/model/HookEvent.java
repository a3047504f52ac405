package app.sdk.pay.model;

/** A step of the pay channel's sign-in flow and its result code. */
public class HookEvent {

    private final String eventKey;
    private final int resultCode;

    public HookEvent(String eventKey, int resultCode) {
        this.eventKey = eventKey;
        this.resultCode = resultCode;
    }

    public String getEventKey() {
        return eventKey;
    }

    public int getResultCode() {
        return resultCode;
    }
}
