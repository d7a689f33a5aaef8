/*
 * Builds a fresh map camera state on each call, starting at a fixed coordinate with zoom level 1
 * so the map first shows a wide view.
 */
package app.checkout.relaypoint

import com.google.maps.android.compose.CameraPositionState as MapController
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

internal class DefaultCameraStateFactory() : () -> MapController {
    override fun invoke(): MapController {
        val controller = MapController()
        controller.position = (
            CameraPosition.fromLatLngZoom(
                LatLng(45.75, 4.85),
                1.0f
            )
        )
        return controller
    }
}
