package app.checkout.relaypoint

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import x0.l2_2

internal suspend fun moveCameraToPointSuspend(
    state: RelayPointSelectionState,
    sheetState: l2_2,
    mapHandle: CameraPositionState,
) {
    // With no relay points, returns before `sheetState.c()` runs.
    if (state.relayPoints.isEmpty()) return

    // Runs even when nothing is selected, because the selection check comes after it.
    sheetState.c()

    val relayPoint = state.selectedRelayPoint ?: return

    val destination = LatLng(relayPoint.latitude, relayPoint.longitude)
    // Same zoom level that `moveCameraIfReadySuspend` uses.
    val zoom = 14f

    val cameraUpdate = CameraUpdateFactory.newCameraPosition(
        CameraPosition.fromLatLngZoom(destination, zoom),
    )

    mapHandle.animate(cameraUpdate)
}
