// Stand-in for the HiPay SDK's payment product (HiPay is not served by a registry): a card product
// named by its code, e.g. "visa".
package product;

public class PaymentProduct {
    private final String code;

    public PaymentProduct(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
