/*
 * Lets the user pick a relay point and returns it as the activity result. onCreate injects the
 * factory, builds the view model, reports the permission already held and, when the intent carries
 * an address, asks for the points around it before the Compose screen starts collecting the view
 * model's state. The screen's callbacks go to the view model, except back, my location and
 * validate, which the activity handles: my location asks for permission when needed, then searches
 * around the newest last known position. Callers build the intent with createIntent and read the
 * answer with getRelayPointResult.
 */
package com.lanlevio.lbo.checkout.relaypointselection

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.model.Address2
import app.checkout.model.RelayPoint
import app.checkout.relaypoint.RelayPointSelectionScreen
import app.checkout.relaypoint.RelayPointSelectionViewModel
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.lbo.LboApplication
import javax.inject.Inject
import theme.ScreenContainer

/**
 * Relay point picker of the delivery step: the points around the delivery address on a map and in
 * a list, a search by address or town, and the points around the user's own location.
 */
class RelayPointSelectionActivity : AppCompatActivity() {

    /**
     * Set by inject in onCreate, which must run before the ViewModelProvider uses it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RelayPointSelectionViewModel

    /**
     * Registered as a field, before the activity starts, as the activity result API requires.
     */
    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        val isGranted = results.values.any { it }
        // The view model hears every answer, refusals included, before any search runs.
        viewModel.onLocationPermissionResult(isGranted)
        if (isGranted) {
            searchAroundUserLocation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        LboApplication.getInstance().lboComponent.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(RelayPointSelectionViewModel::class.java)

        // The permission already held is reported before the screen is set.
        viewModel.onLocationPermissionResult(hasLocationPermission())
        // The points around the delivery address are loaded first.
        getAddress(intent)?.let { viewModel.onAddressSelected(it) }

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Collected only while the activity is at least started, so updates pause in
                    // the background.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()

                    RelayPointSelectionScreen(
                        state = state,
                        strings = viewModel.relayPointStrings,
                        onBackButtonClick = { finish() },
                        onSearchClick = { search -> viewModel.searchRelayPoints(search) },
                        onMyLocationClick = { onMyLocationClick() },
                        onRelayPointSelected = { relayPoint -> viewModel.selectRelayPoint(relayPoint) },
                        onValidateClick = { relayPoint -> returnRelayPoint(relayPoint) },
                    )
                }
            }
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun onMyLocationClick() {
        if (hasLocationPermission()) {
            searchAroundUserLocation()
        } else {
            // Both are asked for together; the user may grant only the coarse one.
            locationPermissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            )
        }
    }

    /** The last position known to the device, from any provider; without one nothing changes. */
    @SuppressLint("MissingPermission")
    private fun searchAroundUserLocation() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        // Only enabled providers are read and the most recent fix wins, e.g. times 1000 and 5000
        // keep the 5000 one; no new fix is requested, so it may be old.
        val location = locationManager.getProviders(true)
            .mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time } ?: return
        // The view model gets the position first, then a search around the same coordinates.
        viewModel.updateLocation(LatLng(location.latitude, location.longitude))
        viewModel.searchRelayPointsNear(location.latitude, location.longitude)
    }

    private fun returnRelayPoint(relayPoint: RelayPoint) {
        viewModel.selectRelayPoint(relayPoint)
        // Sent as a Parcelable extra under the key that getRelayPointResult reads.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT_RELAY_POINT, relayPoint))
        finish()
    }

    companion object {
        private const val EXTRA_ADDRESS = "EXTRA_ADDRESS"
        private const val EXTRA_RESULT_RELAY_POINT = "RESULT_RELAY_POINT"

        /**
         * A null address is allowed; then nothing is searched on start.
         */
        fun createIntent(context: Context, address: Address2?): Intent {
            return Intent(context, RelayPointSelectionActivity::class.java).apply {
                putExtra(EXTRA_ADDRESS, address)
            }
        }

        private fun getAddress(intent: Intent?): Address2? {
            // Android 13 and later use the class-typed getter; older versions use the untyped one
            // it replaces.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(EXTRA_ADDRESS, Address2::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(EXTRA_ADDRESS)
            }
        }

        /** The relay point chosen, or null when the picker was left without one. */
        fun getRelayPointResult(intent: Intent?): RelayPoint? {
            // Null for a null intent or a missing extra, as after leaving with back, which sets no
            // result.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(EXTRA_RESULT_RELAY_POINT, RelayPoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(EXTRA_RESULT_RELAY_POINT)
            }
        }
    }
}
