/*
 * Holds one immutable snapshot of a checkout payment screen: loading flags, carrier and delivery
 * details, credit notes and vouchers, saved cards, card-field validation results, price totals,
 * and pending navigation or error signals. Because it is a data class, a new state can be made
 * with copy() by changing only some fields.
 */
package app.checkout.payment

import app.checkout.model.CheckoutConfirmation
import app.checkout.model.DeliveryAddress
import app.checkout.shipping.CarrierType
import app.util.CardExpirationDateValidity
import app.util.CardNumberValidity
import app.util.CardSecurityCodeValidity

/**
 * The defaults describe a starting state: nothing is loading, no card field is valid or in error,
 * the security code length is 4, and all prices are null. Each shouldDisplay or shouldOpen field
 * carries a payload rather than a Boolean, so null means there is nothing to show.
 */
data class CheckoutPaymentState(
    val isLoading: Boolean = false,
    val loadingMessage: String? = null,

    val carrierType: CarrierType? = null,
    val carrierName: String? = null,
    val deliveryMode: String? = null,
    val deliveryAddress: DeliveryAddress? = null,

    val isCreditsAndVouchersLoading: Boolean = false,
    val creditNotes: List<CheckoutCreditNote> = emptyList(),
    val discountVouchers: List<CheckoutDiscountVoucher> = emptyList(),
    val selectedPaymentType: PaymentType? = null,
    val savedCreditCards: List<SavedCreditCard> = emptyList(),

    val cardNumberValidity: CardNumberValidity = CardNumberValidity(
        isValid = false,
        hasReachMaxLength = false,
        isError = false,
        paymentProductCode = null
    ),
    val cardExpirationDateValidity: CardExpirationDateValidity = CardExpirationDateValidity(
        isValid = false,
        isError = false
    ),
    val cardSecurityCodeLength: Int = 4,
    val cardSecurityCodeValidity: CardSecurityCodeValidity = CardSecurityCodeValidity(
        isValid = false,
        isError = false
    ),
    val isCreditCardSavable: Boolean = false,
    val isSaveCreditCardChecked: Boolean = false,

    val otherPaymentGroup: OtherPayments? = null,
    val totalCreditsAndVouchers: Double? = null,
    val deliveryPrice: Double? = null,
    val totalPrice: Double? = null,
    val deliveryDate: String? = null,

    val shouldDisplayPaypalView: PaypalResult? = null,
    val shouldDisplayPaymentWebView: String? = null,
    val toastErrorMessage: String? = null,
    val popupErrorMessage: String? = null,
    val shouldReturnToMainView: Boolean = false,
    val shouldOpenConfirmation: CheckoutConfirmation? = null
)
