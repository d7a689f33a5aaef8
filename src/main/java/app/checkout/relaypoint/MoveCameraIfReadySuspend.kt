package app.checkout.relaypoint

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun moveCameraIfReadySuspend(
    state: RelayPointSelectionState,
    sheetState: SheetState,
    mapHandle: CameraPositionState,
) {
    // Without a selection the camera and sheet are left as they are.
    val relayPoint = state.selectedRelayPoint ?: return

    // Only animates once the sheet has settled (its current value equals its target); while it
    // moves the call returns without moving the camera.
    if (sheetState.currentValue == sheetState.targetValue) {
        val destination = LatLng(relayPoint.latitude.toDouble(), relayPoint.longitude.toDouble())
        val zoom = 14f

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(destination, zoom),
        )

        mapHandle.animate(cameraUpdate)
    }
}
