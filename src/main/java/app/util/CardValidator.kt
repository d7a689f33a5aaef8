package app.util

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import brand.CardBrand
import product.PaymentProduct
import validation.CardValidationUtils
import validator.SecurityCodeValidator

object CardValidator {
    /**
     * Matches empty input and up to 17 digits with no spaces, so partial entry passes.
     */
    val cardNumberRegex = Regex("^\\d{0,17}$")
    /**
     * Matches partial typing of two digits, an optional slash, then two digits, e.g. "1", "12/" or
     * "12/3".
     */
    val expiryRegex = Regex("^\\d{0,2}/?\\d{0,2}$")
    val cvcRegex = Regex("^\\d{0,4}$")

    /**
     * Formats an expiration date as MM/YY, placed after the given prefix.
     *
     * @param prefix Text put before the date.
     * @param expMonth Expiration month.
     * @param expYear Expiration year.
     * @return Formatted expiration date as string.
     */
    fun formatExpiry(prefix: String, expMonth: Int, expYear: Int): String {
        // Pads one-digit months and keeps the last two year digits, e.g. prefix "Exp ", 3, 145
        // gives "Exp 03/45". A one-digit year throws.
        val month = expMonth.toString().let { if (it.length == 1) "0$it" else it }
        val year = expYear.toString().substring(expYear.toString().length - 2)
        return "${prefix}${month}/${year}"
    }

    /**
     * Returns the PAN as **** xxxx, keeping only its last four digits.
     *
     * @param pan The PAN number of the credit card.
     * @return The masked PAN.
     */
    fun maskPan(pan: String): String {
        // For example "12345678" gives "**** 5678". A PAN shorter than four characters throws
        // StringIndexOutOfBoundsException.
        return "**** ${pan.substring(pan.length - 4)}"
    }

    /**
     * Detects the brand name for a given card number.
     *
     * @param cardNumber The card number.
     * @return The brand name in a lowercase format, or an empty string for an unknown brand.
     */
    fun detectBrandName(cardNumber: String): String {
        // Brands other than these four map to an empty string.
        return CardBrand.fromCardNumber(cardNumber).let { brand ->
            when (brand) {
                CardBrand.VISA -> "visa"
                CardBrand.MASTERCARD -> "mastercard"
                CardBrand.MAESTRO -> "maestro"
                CardBrand.AMERICAN_EXPRESS -> "american-express"
                else -> ""
            }
        }
    }

    /**
     * Validates an expiration date.
     *
     * @param date The expiration date to validate.
     * @return The expiration date validity.
     */
    fun validateExpiry(date: String): CardExpirationDateValidity {
        // Only four-character input is judged. Other lengths are neither valid nor errors, so
        // partial input is not flagged.
        if (date.length == 4) {
            val isNumeric = TextUtils.isDigitsOnly(date)
            // The date check runs only on digit-only input.
            val isAfterOrEq = isNumeric && CardValidationUtils.isExpiryDateValid(date)
            return CardExpirationDateValidity(
                isValid = isNumeric && isAfterOrEq, isError = !isNumeric || !isAfterOrEq
            )
        }
        return CardExpirationDateValidity(false, false)
    }

    /**
     * Validates a card number.
     *
     * @param context The context.
     * @param number The card number.
     * @return The card number validity.
     */
    fun validateCardNumber(context: Context, number: String): CardNumberValidity {
        val acceptedPaymentProducts = CardValidationUtils.getAcceptedPaymentProducts(number, context)
        // A product code is chosen only when exactly one product matches. Several matches give a
        // neutral result.
        if (acceptedPaymentProducts.size == 1) {
            val paymentProductCode = acceptedPaymentProducts.single()
            // Spaces are stripped for the number check only. hasReachedMaxLength receives the raw
            // string.
            val isValid = CardValidationUtils.isCardNumberValid(number.replace(" ", ""))
            val hasMaxLength = CardValidationUtils.hasReachedMaxLength(number, paymentProductCode, context)
            return CardNumberValidity(
                isValid = isValid, hasReachMaxLength = hasMaxLength, isError = !isValid && hasMaxLength, paymentProductCode = paymentProductCode
            )
        } else if (acceptedPaymentProducts.isEmpty() && number.isNotEmpty()) {
            return CardNumberValidity(isError = true)
        }
        return CardNumberValidity(false, false)
    }

    /**
     * Validates a card security code.
     *
     * @param context The context.
     * @param code The security code.
     * @param paymentProductCode The payment product code.
     * @return The security code validity.
     */
    fun validateCvc(context: Context, code: String, paymentProductCode: String?): CardSecurityCodeValidity {
        return if (code.isNotEmpty() && paymentProductCode != null) {
            val cvcValidator = SecurityCodeValidator(PaymentProduct(paymentProductCode))
            // The validator reads from an EditText, so a throwaway one holding the code is built
            // from the context.
            val tmpEditText = EditText(context).apply { setText(code) }
            val isValid = cvcValidator.validate(tmpEditText)
            // This path never sets isError. Callers mark errors through validateAndMarkError.
            CardSecurityCodeValidity(isValid = isValid, isError = false)
        } else {
            CardSecurityCodeValidity(false, false)
        }
    }
}
