/*
 * Lays out the relay point screen body: a full-size map of the points plus a search field, with
 * their callbacks wired to the bottom sheet and the map camera. Selecting a marker first reports
 * the point upward, then, unless the sheet is fully expanded, partially expands the sheet and
 * moves the camera to the point. The search callbacks hide the sheet, forward text changes, or
 * hide the keyboard and recentre on the user's location. Every animation runs in a
 * composition-scoped coroutine scope, so it is cancelled when this content leaves composition.
 */
package app.checkout.relaypoint

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.checkout.model.RelayPoint
import com.google.maps.android.compose.CameraPositionState as MapController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class RelayPointSelectionContent(
    private val state: RelayPointSelectionState,
    private val mapController: MapController,
    private val strings: RelayPointSelectionStrings,
    private val onSearchTextChange: (String) -> Unit,
    private val paddingState: State<PaddingValues>,
    private val onRelayPointSelected: (RelayPoint) -> Unit,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) {
    @Composable
    fun composeContent(padding: PaddingValues) {
        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current
        // Reading paddingState.value here makes the map recompose with the new padding whenever
        // the sheet height changes.
        RelayPointsMap(
            relayPoints = state.relayPoints,
            selectedRelayPoint = state.selectedRelayPoint,
            isMyLocationEnabled = state.isLocationPermissionGranted,
            paddingState.value,
            modifier = Modifier.fillMaxSize(),
            mapController,
            onRelayPointSelected = { relayPoint ->
                onRelayPointSelected(relayPoint)
                if (sheetState.currentValue != SheetValue.Expanded) {
                    scope.launch {
                        sheetState.partialExpand()
                        // This starts only after partialExpand returns, because both calls run in
                        // order in one coroutine; 300 is the duration in milliseconds and 14 the
                        // zoom.
                        mapController.animate(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.fromLatLngZoom(
                                    LatLng(
                                        relayPoint.latitude.toDouble(),
                                        relayPoint.longitude.toDouble(),
                                    ),
                                    14.0f,
                                )
                            ),
                            300,
                        )
                    }
                }
            })
        // The first callback only hides the sheet; the second forwards the typed text unchanged.
        SearchTextField(strings.searchPlaceholder, {
            scope.launch {
                sheetState.hide()
            }
        }, onSearchTextChange, {
            keyboardController?.hide()
            onDismiss()
            state.userLocation.let {
                // The camera stays put when permission is missing or no location is known yet.
                if (state.isLocationPermissionGranted && it != null) {
                    // No duration is passed here, so the library's default animation length
                    // applies.
                    val cameraPosition = CameraPosition.fromLatLngZoom(it, 14.0f)
                    scope.launch {
                        mapController.animate(
                            CameraUpdateFactory.newCameraPosition(
                                cameraPosition
                            )
                        )
                    }
                }
            }
        })
    }
}
