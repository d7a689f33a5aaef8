/*
 * Wraps onAction so that each invoke forwards to it with no arguments.
 */
package app.checkout.payment

internal final class ZeroArgLambda(private val onAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAction()
    }
}
