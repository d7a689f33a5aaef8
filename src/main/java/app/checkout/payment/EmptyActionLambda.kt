/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package app.checkout.payment

internal object EmptyActionLambda : () -> Unit {
    override fun invoke() {
    }
}
