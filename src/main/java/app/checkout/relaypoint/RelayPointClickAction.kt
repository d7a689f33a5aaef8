/*
 * Binds one relay point to a selection callback, giving a no-argument action that reports that
 * point.
 */
package app.checkout.relaypoint

import app.checkout.model.RelayPoint

internal class RelayPointClickAction(
    private val onRelayPointSelected: (RelayPoint) -> Unit,
    private val relayPoint: RelayPoint
) : () -> Unit {
    override fun invoke() {
        onRelayPointSelected(relayPoint)
    }
}
