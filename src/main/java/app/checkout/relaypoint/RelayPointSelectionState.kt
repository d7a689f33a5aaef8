package app.checkout.relaypoint

import app.checkout.model.Address2
import app.checkout.model.RelayPoint
import com.google.android.gms.maps.model.LatLng

/**
 * the state of the relay point selection screen.
 */
data class RelayPointSelectionState(
    val isLoading: Boolean = false,
    val userAddress: Address2? = null,
    val userLocation: LatLng? = null,
    val relayPoints: List<RelayPoint> = emptyList(),
    val selectedRelayPoint: RelayPoint? = null,
    val isLocationPermissionGranted: Boolean = false,
)
