package app.callback2;

import app.instrument.model.ConfigRecord;
import app.sdk.pay.model.AccountValue;

/**
 * Handles an account result: the record tells whether it applies, the account carries the id.
 */
public interface RequestHandler {
    void handle(ConfigRecord record, AccountValue account);
}
