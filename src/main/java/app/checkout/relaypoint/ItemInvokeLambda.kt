/*
 * Binds one relay point to onSelect as a no-argument click handler.
 */
package app.checkout.relaypoint

import app.checkout.model.RelayPoint

internal class ItemInvokeLambda(
    private val onSelect: (RelayPoint) -> Unit,
    private val point: RelayPoint,
) : () -> Unit {
    override fun invoke() {
        onSelect(point)
    }
}
