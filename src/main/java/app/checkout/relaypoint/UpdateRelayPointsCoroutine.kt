package app.checkout.relaypoint

import androidx.compose.runtime.MutableState
import app.checkout.model.RelayPoint

internal class UpdateRelayPointsCoroutine(
    private val relayPoints: List<RelayPoint>,
    private val relayPointList: MutableState<List<RelayPoint>>
) {
    /**
     * Hands the captured list and target state to setRelayPointList.
     */
    suspend fun invoke() {
        setRelayPointList(relayPointList, relayPoints)
    }
}
