/*
 * Ties each payment method to a numeric code and supports a reverse lookup through a map filled
 * once when the class is initialised.
 */
package app.checkout.di;

import java.util.HashMap;
import java.util.Map;

public enum PaymentMethod {

    CB(12L),
    PAYPAL(7L),
    VOUCHER(10L),
    CHEQUE(2L),
    MANDAT_CACHE(5L),
    TRANSFER(11L),
    TRANSFER_ES(17L),
    TRANSFER_ES_PREPROD(15L);


    // Maps each method's code to its constant
    private static Map codeLookup = new HashMap();

    static {
        for (PaymentMethod type : PaymentMethod.values()) {
            codeLookup.put(type.code, type);
        }
    }

    private Long code;

    PaymentMethod(Long code) {
        this.code = code;
    }

    /**
     * Looks up by Long equality, so fromCode(7L) returns PAYPAL, while an unknown code or null
     * returns null and callers must check for it.
     */
    public static PaymentMethod fromCode(Long code) {
        return (PaymentMethod) codeLookup.get(code);
    }

}
