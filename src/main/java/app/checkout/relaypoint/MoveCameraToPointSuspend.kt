/*
 * First moves the sheet to its partially expanded state, then animates the map camera to the
 * selected relay point at zoom 14. If there are no relay points, nothing happens at all. If no
 * point is selected, the sheet still moves but the camera does not.
 */
package app.checkout.relaypoint

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun moveCameraToPointSuspend(
    state: RelayPointSelectionState,
    sheetState: SheetState,
    mapHandle: CameraPositionState,
) {
    // With no relay points, returns before the sheet is half-opened.
    if (state.relayPoints.isEmpty()) return

    // partialExpand suspends until the sheet settles, so the camera starts moving only after that.
    sheetState.partialExpand()

    val relayPoint = state.selectedRelayPoint ?: return

    val destination = LatLng(relayPoint.latitude.toDouble(), relayPoint.longitude.toDouble())
    val zoom = 14f

    val cameraUpdate = CameraUpdateFactory.newCameraPosition(
        CameraPosition.fromLatLngZoom(destination, zoom),
    )

    // The caller stays suspended while the camera animates.
    mapHandle.animate(cameraUpdate)
}
