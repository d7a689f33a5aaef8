/*
 * Groups the six label and error texts for card number, expiry date, security code and the
 * save-card option into one value.
 */
package app.checkout

data class CreditCardStrings(val cardNumberTitle: String,
                             val cardNumberError: String,
                             val cardExpirationDateTitle: String,
                             val cardExpirationDateError: String,
                             val cardSecurityCodeTitle: String,
                             val saveCreditCardString: String)
