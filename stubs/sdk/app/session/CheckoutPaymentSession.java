// Stand-in for the HiPay SDK's card tokenisation client (HiPay is not served by a registry): it
// turns the typed card into a token, or confirms a saved card's token with its security code, and
// answers through the SDK callbacks on the main thread. No card data leaves the device and no
// payment is made here: the token is only handed to the app's own checkout API afterwards.
package app.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ComponentInfoCallback;
import app.callbacks.ComponentInfoHandler;
import app.card.PaymentCardToken;
import app.error.ServiceException;
import brand.CardBrand;
import validation.CardValidationUtils;

import java.util.UUID;

public class CheckoutPaymentSession {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean closed;

    public CheckoutPaymentSession(Context context) {
    }

    /** Tokenises a new card; the expiry month and year are two digits each. */
    public void generateToken(String cardNumber, String expiryMonth, String expiryYear, String securityCode,
                              boolean multiUse, ComponentInfoCallback callback) {
        String number = cardNumber.replace(" ", "");
        Exception error = null;
        if (closed) {
            error = new IllegalStateException("The payment session is closed.");
        } else if (!CardValidationUtils.isCardNumberValid(number)) {
            error = new ServiceException("Invalid card number", 400, "card_number", 400, null);
        } else if (!CardValidationUtils.isExpiryDateValid(expiryMonth + expiryYear)) {
            error = new ServiceException("Invalid expiry date", 400, "card_expiry", 400, null);
        } else if (securityCode == null || securityCode.isEmpty()) {
            error = new ServiceException("Invalid security code", 400, "cvc", 400, null);
        }
        if (error != null) {
            Exception failure = error;
            mainHandler.post(() -> callback.onFailure(failure));
            return;
        }
        String pan = number.substring(0, 6) + "******" + number.substring(number.length() - 4);
        PaymentCardToken token = new PaymentCardToken(newToken(), brandName(number), pan, expiryMonth, expiryYear);
        mainHandler.post(() -> callback.onComponentInfo(token));
    }

    /** Confirms a saved card's token for one more payment with the security code typed for it. */
    public void updatePaymentCardToken(String token, String securityCode, ComponentInfoHandler callback) {
        if (closed || token == null || token.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(new ServiceException("Unknown card token", 404, "token", 404, null)));
            return;
        }
        if (securityCode == null || securityCode.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(new ServiceException("Invalid security code", 400, "cvc", 400, null)));
            return;
        }
        PaymentCardToken updated = new PaymentCardToken(token, null, null, null, null);
        mainHandler.post(() -> callback.onComponentInfoItem(updated));
    }

    /** Ends the session; later requests fail. */
    public void close(Context context) {
        closed = true;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String brandName(String number) {
        CardBrand brand = CardBrand.fromCardNumber(number);
        return brand == null ? "" : brand.name();
    }
}
