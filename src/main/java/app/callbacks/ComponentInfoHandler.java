package app.callbacks;

import app.card.PaymentCardToken;

/**
 * Callback that receives a {@link PaymentCardToken} or, as a {@link FailureCallback}, a failure.
 */
public abstract class ComponentInfoHandler extends FailureCallback {
    /**
     * Called with a single PaymentCardToken when one is delivered.
     */
    public abstract void onComponentInfoItem(PaymentCardToken paymentCardToken);
}
