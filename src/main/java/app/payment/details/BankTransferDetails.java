/*
 * Turns a bank account into the form fields for a transfer payment: first name, last name and
 * IBAN. toJson serialises that same map, so both outputs always carry the same keys.
 */
package app.payment.details;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import paymentform.PaymentDetails;
import paymentinfo.BankAccount;
import util.JsonUtils;

public class BankTransferDetails extends PaymentDetails {

    public BankTransferDetails(BankAccount details) {
        super(details);
    }

    @Override
    public Bundle getExtras() {
        // No extras exist for this payment type, so callers must handle a null Bundle.
        return null;
    }

    @Override
    public Map<String, String> getFields() {
        Map<String, String> fields = new HashMap<>();

        // The cast throws ClassCastException if the stored details are not a BankAccount.
        BankAccount details = (BankAccount) getDetails();

        fields.put("firstname", details.getFirstName());
        fields.put("lastname", details.getLastName());
        fields.put("iban", details.getIban());

        return fields;
    }

    @Override
    public String toJson() {
        return JsonUtils.toJson(getFields());
    }
}
