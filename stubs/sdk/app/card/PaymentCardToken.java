// Stand-in for the HiPay SDK's tokenized card (HiPay is not served by a registry): the token and
// the card details that the token callbacks read.
package app.card;

public class PaymentCardToken {
    private final String token;
    private final String brand;
    private final String pan;
    private final String cardExpiryMonth;
    private final String cardExpiryYear;

    public PaymentCardToken(String token, String brand, String pan, String cardExpiryMonth, String cardExpiryYear) {
        this.token = token;
        this.brand = brand;
        this.pan = pan;
        this.cardExpiryMonth = cardExpiryMonth;
        this.cardExpiryYear = cardExpiryYear;
    }

    public String getToken() {
        return token;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * The masked card number.
     */
    public String getPan() {
        return pan;
    }

    public String getCardExpiryMonth() {
        return cardExpiryMonth;
    }

    public String getCardExpiryYear() {
        return cardExpiryYear;
    }
}
