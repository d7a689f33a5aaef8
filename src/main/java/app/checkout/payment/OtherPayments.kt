/*
 * Groups payment types under a title with an optional image.
 */
package app.checkout.payment

data class OtherPayments (val title: String, val imageUrl: String?, val paymentTypes: List<OtherPaymentType>)
