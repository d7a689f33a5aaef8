package app.checkout.relaypoint

import androidx.compose.runtime.MutableState
import app.checkout.model.RelayPoint

internal class UpdateRelayPointsCoroutine(
    private val relayPoints: List<RelayPoint>,
    private val relayPointList: MutableState<List<RelayPoint>>
) {
    /**
     * Puts the captured list into the target state.
     */
    suspend fun invoke() {
        relayPointList.value = relayPoints
    }
}
