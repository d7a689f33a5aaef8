package app.checkout.payment

import app.checkout.CreditCardStrings
import app.checkout.PricesViewStrings

/**
 * Localized texts for the payment step. Card-form and price-summary texts sit in their own nested
 * holders instead of being flattened here.
 */
data class CheckoutPaymentStrings(
    val title: String,
    val returnButtonDescription: String,

    val stepperStep1: String,
    val stepperStep2: String,
    val stepperStep3: String,
    val stepperStep4: String,

    val deliveryString: String,
    val homeDelivery: String,
    val relayDelivery: String,

    val creditsVouchersTitle: String,
    val creditsVouchersDatePrefix: String,

    val paymentTitle: String,
    val creditCardTitle: String,
    val addCreditCardTitle: String,
    val expirationDatePrefix: String,
    val cryptoTitle: String,
    val moreCardsButton: String,
    val lessCardsButton: String,

    val creditCardStrings: CreditCardStrings,

    val pricesViewStrings: PricesViewStrings,

    val popupErrorTitle: String,
    val validateButton: String
)
