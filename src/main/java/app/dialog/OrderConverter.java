package app.dialog;

import app.instrument.model.ClassDetails;

/** Turns a purchased item into the order PayManager passes on. */
public final class OrderConverter {

    /** A paid order (status 0) whose order number is the item's label. */
    public static PaymentParams toSettings(ClassDetails details) {
        PaymentParams params = new PaymentParams();
        params.setOutTradeNo(details.getLabel());
        params.setStatusCode(0);
        return params;
    }
}
