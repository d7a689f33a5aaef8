// Stand-in for the HiPay Fullservice SDK's Transaction (HiPay is not served by a registry): the
// outcome of a hosted payment page, read from the redirect URL that ends it, and carried back to
// the payment screen as a Bundle.
package payment;

import android.net.Uri;
import android.os.Bundle;

public class Transaction {
    public enum TransactionState {
        TransactionStateCompleted,
        TransactionStateForwarding,
        TransactionStatePending,
        TransactionStateDeclined,
        TransactionStateError
    }

    private static final String KEY_STATE = "state";
    private static final String KEY_REFERENCE = "reference";
    private static final String KEY_ORDER_ID = "orderid";

    private TransactionState state;
    private String transactionReference;
    private FeedbackParameters feedback;

    /**
     * Reads the query parameters of the redirect URL: "state" (completed, forwarding, pending,
     * declined, error), "reference" and "orderid". An unknown or missing state gives null.
     */
    public static Transaction parse(Uri uri) {
        Transaction transaction = new Transaction();
        transaction.state = stateOf(uri.getQueryParameter(KEY_STATE));
        transaction.transactionReference = uri.getQueryParameter(KEY_REFERENCE);
        String orderId = uri.getQueryParameter(KEY_ORDER_ID);
        if (orderId != null) {
            FeedbackParameters feedback = new FeedbackParameters();
            feedback.setOrderId(orderId);
            transaction.feedback = feedback;
        }
        return transaction;
    }

    public static Transaction fromBundle(Bundle bundle) {
        Transaction transaction = new Transaction();
        String state = bundle.getString(KEY_STATE);
        transaction.state = state == null ? null : TransactionState.valueOf(state);
        transaction.transactionReference = bundle.getString(KEY_REFERENCE);
        String orderId = bundle.getString(KEY_ORDER_ID);
        if (orderId != null) {
            FeedbackParameters feedback = new FeedbackParameters();
            feedback.setOrderId(orderId);
            transaction.feedback = feedback;
        }
        return transaction;
    }

    private static TransactionState stateOf(String value) {
        if (value == null) {
            return null;
        }
        switch (value.toLowerCase()) {
            case "completed":
                return TransactionState.TransactionStateCompleted;
            case "forwarding":
                return TransactionState.TransactionStateForwarding;
            case "pending":
                return TransactionState.TransactionStatePending;
            case "declined":
                return TransactionState.TransactionStateDeclined;
            case "error":
                return TransactionState.TransactionStateError;
            default:
                return null;
        }
    }

    public TransactionState getState() {
        return state;
    }

    public void setState(TransactionState state) {
        this.state = state;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public FeedbackParameters getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackParameters feedback) {
        this.feedback = feedback;
    }

    /** The transaction as a Bundle, the form it travels in between activities. */
    public Bundle getData() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATE, state == null ? null : state.name());
        bundle.putString(KEY_REFERENCE, transactionReference);
        bundle.putString(KEY_ORDER_ID, feedback == null ? null : feedback.getOrderId());
        return bundle;
    }
}
