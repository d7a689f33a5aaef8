package app.checkout.di

import app.checkout.model.CheckoutConfirmation

/**
 * State of the confirmation screen: the confirmation handed over by the payment step, null until
 * CheckoutViewModel.confirmCheckout stores it.
 */
data class CheckoutDeliveryState(
    val confirmation: CheckoutConfirmation? = null,
) {
    fun withConfirmation(confirmation: CheckoutConfirmation) = copy(confirmation = confirmation)
}
