/*
 * Splits payment methods in two: card, PayPal and voucher are ACTIVE, and every other method falls
 * to PASSIVE.
 */
package app.checkout.di;

public enum PaymentCategory {

    ACTIVE, PASSIVE;

    public static PaymentCategory categoryOf(PaymentMethod methodId) {
        switch (methodId) {
            case CB:
            case PAYPAL:
            case VOUCHER:
                return ACTIVE;
            default:
                return PASSIVE;
        }
    }
}
