/*
 * Holds every localized text the checkout payment screen shows, grouped by section: step labels,
 * delivery summary, credits and vouchers, card selection, prices and the error popup. The card
 * form and the price view take their own nested string sets.
 */
package app.checkout.payment

import app.checkout.CreditCardStrings
import app.checkout.PricesViewStrings

/**
 * No field has a default, so every string must be supplied when it is built; as a data class, copy
 * can replace single labels.
 */
data class CheckoutPaymentStrings(
    val title: String,
    val returnButtonDescription: String,

    val cartStepLabel: String,
    val deliveryStepLabel: String,
    val paymentStepLabel: String,
    val confirmationStepLabel: String,

    val deliveryTitle: String,
    val homeDelivery: String,
    val relayDelivery: String,
    val deliveryAddressTitle: String,
    val modifyLabel: String,

    val creditsAndVouchersTitle: String,
    val creditsVouchersDatePrefix: String,

    val paymentTitle: String,
    val creditCardTitle: String,
    val addCreditCardTitle: String,
    val savedCardExpirationPrefix: String,
    val savedCardSecurityCodeLabel: String,
    val showAllCreditCardsLabel: String,
    val hideCreditCardsLabel: String,

    val creditCardStrings: CreditCardStrings,

    val pricesStrings: PricesViewStrings,

    val errorPopupTitle: String,
    val validateButtonTitle: String
)
