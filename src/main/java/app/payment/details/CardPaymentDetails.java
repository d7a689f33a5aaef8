/*
 * Turns card details into payment form fields and their JSON. The token is always sent. The ECI
 * and the authentication indicator are added only when present, so the map holds one to three
 * entries.
 */
package app.payment.details;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import cardauth.EciType;
import paymentform.PaymentDetails;
import paymentinfo.CardDetails;
import util.JsonUtils;

public class CardPaymentDetails extends PaymentDetails {

    public CardPaymentDetails(CardDetails details) {
        super(details);
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public Map<String, String> getFields() {
        Map<String, String> fields = new HashMap<>();

        CardDetails details = (CardDetails) getDetails();

        // The token is put even when null, because HashMap accepts null values.
        fields.put("cardtoken", details.getToken());

        EciType.EciValue eciValue = details.getEci();
        // An undefined ECI is not sent
        if (eciValue != null && eciValue != EciType.EciValue.Undefined) {
            fields.put("eci", String.valueOf(eciValue.getValue()));
        }

        // Only a non-null indicator is sent, as the string form of its numeric value.
        CardDetails.AuthenticationIndicator authInd = details.getAuthenticationIndicator();
        if (authInd != null) {
            fields.put("authentication_indicator", String.valueOf(authInd.getValue()));
        }


        return fields;
    }

    @Override
    public String toJson() {
        // JSON is built from getFields, so it follows the same rules for omitted keys.
        return JsonUtils.toJson(getFields());
    }
}
