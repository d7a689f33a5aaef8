/*
 * Forwards the selection read at click time to onSelectPoint; does nothing when none is selected.
 */
package app.checkout.relaypoint

import app.checkout.model.RelayPoint

internal class SelectPointAction(
    private val state: RelayPointSelectionState,
    private val onSelectPoint: (RelayPoint) -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.selectedRelayPoint?.let(onSelectPoint)
    }
}
