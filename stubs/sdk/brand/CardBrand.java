// Stand-in for the HiPay SDK's card brand detection (HiPay is not served by a registry): each brand
// is known by the leading digits of its card numbers (IIN ranges), its payment product code, its
// number length and its security code length.
package brand;

public enum CardBrand {
    VISA("visa", 16, 3, new int[][]{{4, 4}}),
    MASTERCARD("mastercard", 16, 3, new int[][]{{51, 55}, {2221, 2720}}),
    MAESTRO("maestro", 19, 3, new int[][]{{50, 50}, {56, 69}}),
    AMERICAN_EXPRESS("american-express", 15, 4, new int[][]{{34, 34}, {37, 37}});

    private final String productCode;
    private final int maxLength;
    private final int securityCodeLength;
    /**
     * Each range holds the lowest and the highest prefix; both have the same number of digits.
     */
    private final int[][] prefixRanges;

    CardBrand(String productCode, int maxLength, int securityCodeLength, int[][] prefixRanges) {
        this.productCode = productCode;
        this.maxLength = maxLength;
        this.securityCodeLength = securityCodeLength;
        this.prefixRanges = prefixRanges;
    }

    /**
     * The brand whose prefix the number starts with, or null when the number is too short to tell
     * or belongs to no known brand. Spaces are ignored.
     */
    public static CardBrand fromCardNumber(String cardNumber) {
        String digits = digitsOf(cardNumber);
        for (CardBrand brand : values()) {
            for (int[] range : brand.prefixRanges) {
                int length = String.valueOf(range[0]).length();
                if (digits.length() >= length) {
                    int prefix = Integer.parseInt(digits.substring(0, length));
                    if (prefix >= range[0] && prefix <= range[1]) {
                        return brand;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The brand of a payment product code, or null for an unknown code.
     */
    public static CardBrand fromProductCode(String productCode) {
        for (CardBrand brand : values()) {
            if (brand.productCode.equals(productCode)) {
                return brand;
            }
        }
        return null;
    }

    /**
     * Whether a number that starts with these digits can still belong to this brand: "5" can be
     * a Mastercard or a Maestro, "4" only a Visa, and no digits at all can be any brand.
     */
    public boolean acceptsPrefix(String cardNumber) {
        String digits = digitsOf(cardNumber);
        for (int[] range : prefixRanges) {
            int length = String.valueOf(range[0]).length();
            String typed = digits.length() > length ? digits.substring(0, length) : digits;
            // The typed digits cover every prefix from typed000 to typed999 (padded to the range's
            // length); the brand fits if that span meets its range.
            int padding = length - typed.length();
            int low = (typed.isEmpty() ? 0 : Integer.parseInt(typed)) * (int) Math.pow(10, padding);
            int high = low + (int) Math.pow(10, padding) - 1;
            if (low <= range[1] && high >= range[0]) {
                return true;
            }
        }
        return false;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getSecurityCodeLength() {
        return securityCodeLength;
    }

    static String digitsOf(String cardNumber) {
        return cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
    }
}
