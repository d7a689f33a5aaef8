// Stand-in for the HiPay SDK's security code validator (HiPay is not served by a registry): the
// code must be all digits, four for American Express and three for the other products.
package validator;

import android.widget.EditText;

import brand.CardBrand;
import product.PaymentProduct;

public class SecurityCodeValidator {
    private final PaymentProduct paymentProduct;

    public SecurityCodeValidator(PaymentProduct paymentProduct) {
        this.paymentProduct = paymentProduct;
    }

    public boolean validate(EditText editText) {
        String code = editText.getText().toString();
        CardBrand brand = CardBrand.fromProductCode(paymentProduct.getCode());
        int length = brand != null ? brand.getSecurityCodeLength() : 3;
        return code.length() == length && code.matches("\\d+");
    }
}
