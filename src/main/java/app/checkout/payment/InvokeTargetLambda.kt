/*
 * Calls onSelect with the other payment type captured at construction, taking no arguments.
 */
package app.checkout.payment

internal final class InvokeTargetLambda(
    private val onSelect: (OtherPaymentType) -> Unit,
    private val paymentType: OtherPaymentType
) : () -> Unit {
    override fun invoke() {
        onSelect(paymentType)
    }
}
