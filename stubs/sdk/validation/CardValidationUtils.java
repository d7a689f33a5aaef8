// Stand-in for the HiPay SDK's card checks (HiPay is not served by a registry): expiry date, card
// number (Luhn), and the payment products that a number typed so far can belong to.
package validation;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import brand.CardBrand;

public final class CardValidationUtils {

    private CardValidationUtils() {
    }

    /**
     * Whether an "MMYY" date is a real month that has not ended yet: the current month is still
     * valid.
     */
    public static boolean isExpiryDateValid(String date) {
        if (date == null || !date.matches("\\d{4}")) {
            return false;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        int year = 2000 + Integer.parseInt(date.substring(2, 4));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    /**
     * The codes of the payment products whose numbers can start with the digits typed so far.
     */
    public static List<String> getAcceptedPaymentProducts(String cardNumber, Context context) {
        List<String> products = new ArrayList<>();
        for (CardBrand brand : CardBrand.values()) {
            if (brand.acceptsPrefix(cardNumber)) {
                products.add(brand.getProductCode());
            }
        }
        return products;
    }

    /**
     * The Luhn check: from the rightmost digit, every second digit is doubled (less 9 when over
     * 9), and the sum must be a multiple of 10.
     */
    public static boolean isCardNumberValid(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * Whether the number holds as many digits as the product's numbers have. Spaces are ignored.
     */
    public static boolean hasReachedMaxLength(String cardNumber, String productCode, Context context) {
        CardBrand brand = CardBrand.fromProductCode(productCode);
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        return brand != null && digits.length() >= brand.getMaxLength();
    }
}
