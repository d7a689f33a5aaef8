package app.checkout.relaypoint

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import x0.l2_2

internal suspend fun moveCameraIfReadySuspend(
    state: RelayPointSelectionState,
    sheetState: l2_2,
    mapHandle: CameraPositionState,
) {
    // Without a selection the camera and sheet are left as they are.
    val relayPoint = state.selectedRelayPoint ?: return

    // Only animates when `sheetState.e()` equals `sheetState.j()`; in every other case the call
    // returns without moving the camera.
    if (sheetState.e() == sheetState.j()) {
        val destination = LatLng(relayPoint.latitude, relayPoint.longitude)
        val zoom = 14f

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(destination, zoom),
        )

        mapHandle.animate(cameraUpdate)
    }
}
