package app.callbacks;

import app.card.PaymentCardToken;

/**
 * Receives a PaymentCardToken on success, or an Exception through onFailure.
 */
public abstract class ComponentInfoCallback extends FailureCallback {

    /** Method that can be used when invoking a callback call which contains a ComponentInfo object */
    public abstract void onComponentInfo(PaymentCardToken componentInfo);
}
