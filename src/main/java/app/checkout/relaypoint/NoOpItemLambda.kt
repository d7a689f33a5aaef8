package app.checkout.relaypoint

/**
 * Ignores its argument and returns null for any input.
 */
object NoOpItemLambda : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
