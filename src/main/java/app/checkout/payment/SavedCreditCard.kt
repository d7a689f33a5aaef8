/*
 * Holds a stored card token with the entered security code and selection flag, and builds a
 * display card from the token.
 */
package app.checkout.payment

import app.checkout.model.CreditCard
import app.checkout.model.CreditCardToken

/**
 * Equality and copy cover only the three constructor fields; creditCard is rebuilt from the token
 * on each read.
 */
data class SavedCreditCard (
        val creditCardToken: CreditCardToken,
        val securityCode: String = "",
        val isSelected: Boolean = false) {

    /** The card as the saved-card row shows it. */
    val creditCard: CreditCard
        get() = CreditCard(0, creditCardToken.brand, creditCardToken.pan, creditCardToken.isExpired,
                creditCardToken.expiryYear, creditCardToken.expiryMonth)
}
