package app.checkout.relaypoint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

import logging.Logger

/**
 * ViewModel for the relay point selection screen.
 *
 * Manages:
 * - Loading relay points based on the user's selected address.
 * - Searching for relay points by address, postal code, or city via [geocoding.AddressResolver].
 * - Searching for relay points near geographic coordinates.
 * - Relay point selection.
 * - Translation strings.
 *
 * @param addressResolver Handles geocoding (postal code/city) and reverse geocoding (coordinates).
 * @param shippingRepository Service to fetch relay points from the backend.
 * @param translationManager Service for localized strings.
 * @param trackingManager Service for analytics and error logging.
 * @param checkoutOrderHolder Central holder for the checkout session (product IDs, shipping info).
 * @param coroutineDispatchers Centralized dispatcher provider.
 */
class RelayPointSelectionViewModel(
    private val addressResolver: geocoder.GeocoderSource,
    private val shippingRepository: shipping.ShippingService,
    private val translationManager: app.translation.Translator,
    private val trackingManager: app.analytics.AnalyticsTracker,
    private val checkoutOrderHolder: checkout2.CheckoutState,
    private val coroutineDispatchers: app.util.IoDispatcherHolder
) : ViewModel() {

    private val mutableState = MutableStateFlow(RelayPointSelectionState())
    val uiState: StateFlow<RelayPointSelectionState> = mutableState.asStateFlow()

    private val loadRequestCounter = AtomicInteger(0)

    /**
     * Assembles and caches all translation strings.
     *
     * ### Dependencies
     * - [app.translation.Translator]: To fetch localized strings.
     */
    val relayPointStrings: RelayPointSelectionStrings by lazy {
        // Lazy, so the translations are read once, on first access, and reused for the life of
        // this ViewModel.
        RelayPointSelectionStrings(
            title = translationManager.getTranslation("checkout.step_2.relay_point.title"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            loadingMessage = translationManager.getTranslation("checkout.step_2.relay_point.loading"),
            searchPlaceholder = translationManager.getTranslation("checkout.step_2.relay_point.search"),
            validateButton = translationManager.getTranslation("checkout.step_2.relay_point.buttons.done"),
            openingHoursButton = translationManager.getTranslation("checkout.step_2.relay_point.opening_hours"),
            openingHoursDialogStrings = app.checkout.relaypoint.OpeningHoursDialogStrings(
                title = translationManager.getTranslation("popup.checkout.relay_point_opening.title"),
                validateButton = translationManager.getTranslation("popup.checkout.relay_point_opening.validate"),
                mondayLabel = translationManager.getTranslation("popup.checkout.relay_point_opening.days.monday"),
                tuesdayLabel = translationManager.getTranslation("popup.checkout.relay_point_opening.days.tuesday"),
                wednesdayLabel = translationManager.getTranslation("popup.checkout.relay_point_opening.days.wednesday"),
                thursdayLabel = translationManager.getTranslation("popup.checkout.relay_point_opening.days.thursday"),
                fridayLabel = translationManager.getTranslation("popup.checkout.relay_point_opening.days.friday"),
                saturdayLabel = translationManager.getTranslation("popup.checkout.relay_point_opening.days.saturday"),
                sundayLabel = translationManager.getTranslation("popup.checkout.relay_point_opening.days.sunday")
            )
        )

    }

    /**
     * Fetches relay points for the given address.
     *
     * ### Dependencies
     * - [shipping.ShippingService]: To fetch relay points from the carrier.
     *
     * ### Technical Specs
     * - **State Toggle**: Sets `isLoading` to true while the request runs.
     */
    fun loadRelayPoints(street: String, zipCode: String, city: String, countryCode: String) {

        // Each call starts its own coroutine and returns at once. When called from
        // searchRelayPoints, exceptions thrown here are not caught by that function's try/catch.
        val requestId = loadRequestCounter.incrementAndGet()
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {

            // The loading flag is set inside the coroutine, so it turns true only after the launch
            // is dispatched. Only the latest request sets or clears it and applies its result.
            mutableState.update { currentState ->
                if (requestId != loadRequestCounter.get()) currentState
                else currentState.copy(isLoading = true)
            }

            val result = shippingRepository.fetchRelayPoints(
                shippingOrigin = checkoutOrderHolder.shippingResponse.origin,
                shippingId = checkoutOrderHolder.shippingResponse.id,
                productIds = checkoutOrderHolder.productIds,
                countryCode = countryCode,
                weight = checkoutOrderHolder.weight2 ?: 0L,
                zipCode = zipCode,
                city = city,
                street = street
            )

            when (result) {
                is app.result.ApiResult.Success -> {
                    // A successful response replaces the whole list and resets the selection to
                    // its first entry. Any earlier user choice is overwritten, and an empty list
                    // leaves the selection null.
                    mutableState.update { currentState ->
                        if (requestId != loadRequestCounter.get()) currentState
                        else currentState.copy(
                            isLoading = false,
                            relayPoints = result.data,
                            // Select the first relay point by default
                            selectedRelayPoint = result.data.getOrNull(0)
                        )
                    }
                }

                is app.result.ApiResult.Failure -> {

                    // Rebuilds the same request values as the call above, so the logged context
                    // matches what was sent.
                    val addressString =
                        String.format(
                                "origin: %s, shippingid: %s, productids: %s, countryIsoCode; %s, weight: %s, zipcode: %s," +
                                    " locality: %s, address : %s ",
                                checkoutOrderHolder.shippingResponse.origin,
                                checkoutOrderHolder.shippingResponse.id,
                                checkoutOrderHolder.productIds,
                                countryCode,
                                checkoutOrderHolder.weight2,
                                zipCode,
                                city,
                                street,
                            )

                    val exception =
                        Exception("Get Shipping RelayPoints Service Error")

                    trackingManager.logException(
                        exception,
                        result.errors.toString(),
                        addressString
                    )
                    // The exception logged here comes from the response errors, while the one
                    // above is a fixed message. Both carry the request values as context.
                    trackingManager.logApiError(
                        com.lanlevio.lbo.base.ErrorResponseList.getException(result.errors),
                        addressString,
                        "ShippingRelayPoints",
                    )
                    // On failure only the flag is cleared. The previous list and selection stay on
                    // screen.
                    mutableState.update { currentState ->
                        if (requestId != loadRequestCounter.get()) currentState
                        else currentState.copy(isLoading = false)
                    }
                }
            }
        }
    }

    /**
     * Called when the user selects an address. Loads relay points if none are preselected.
     */
    fun onAddressSelected(address: app.checkout.model.Address2) {
        // Only load if no relay point is preselected
        if (uiState.value.selectedRelayPoint == null) {

            // The address is stored only when nothing is selected. Because a non-empty successful
            // load always selects its first point, later addresses are ignored after that.
            mutableState.update { currentState ->
                currentState.copy(userAddress = address)
            }
            loadRelayPoints(
                street = address.street,
                zipCode = address.zipCode,
                city = address.city,
                countryCode = address.country.isoCode
            )
        }
    }

    /**
     * Searches for relay points by address text, postal code, or city.
     *
     * Steps:
     * 1. Geocode the [search] via [geocoding.AddressResolver.resolveAddress].
     * 2. If a postal code is resolved, load relay points at that postal code.
     * 3. If only coordinates are found, reverse-geocode them to get the address components.
     * 4. If reverse geocoding succeeds, load relay points with those components.
     * 5. If reverse geocoding fails, load relay points with the raw [search] as fallback.
     * 6. If geocoding fails, yields neither postal code nor coordinates, or throws,
     *    pass the [search] directly to [loadRelayPoints].
     *
     * @param search User-entered text (address, postal code, or city).
     *
     * ### Dependencies
     * - [geocoding.AddressResolver]: To geocode and reverse-geocode.
     */
    fun searchRelayPoints(search: String) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            try {
                val address = addressResolver.resolveAddress(search)

                // The fallback sends the raw text as both zip code and city, with an empty street
                // and country. The shipping API must then interpret it.
                if (address == null) {
                    // Geocoding failed — fall back to a simple search with the raw search string
                    loadRelayPoints(street = "", zipCode = search, city = search, countryCode = "")
                    return@launch
                }

                // A resolved zip code takes precedence over coordinates, even when both are
                // present.
                if (address.zipCode != null) {
                    // Postal code resolved — load relay points at that postal code
                    loadRelayPoints(
                        street = address.street ?: "",
                        zipCode = address.zipCode,
                        city = address.city ?: "",
                        countryCode = address.countryCode ?: ""
                    )
                    return@launch
                }

                if (address.latitude != null && address.longitude != null) {
                    // Only coordinates — reverse geocode them to get the address components
                    val addressContext = addressResolver.resolveLocation(address.latitude, address.longitude)
                    if (addressContext != null) {
                        loadRelayPoints(
                            street = addressContext.street ?: "",
                            zipCode = addressContext.zipCode ?: "",
                            city = addressContext.city ?: "",
                            countryCode = addressContext.countryCode ?: ""
                        )
                    } else {
                        // Reverse geocoding returned no result — fallback to raw search string
                        loadRelayPoints(street = "", zipCode = search, city = search, countryCode = "")
                    }
                    return@launch
                }

                // Fallback: no structured data available, pass raw search string to the shipping API
                loadRelayPoints(street = "", zipCode = search, city = search, countryCode = "")
            } catch (e: Exception) {
                // Unexpected error — fallback to raw search string
                loadRelayPoints(street = "", zipCode = search, city = search, countryCode = "")
            }
        }
    }

    /**
     * Searches for relay points near geographical coordinates.
     *
     * @param latitude The latitude of the center point.
     * @param longitude The longitude of the center point.
     */
    fun searchRelayPointsNear(latitude: Double, longitude: Double) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            try {
                // Reverse geocode the coordinates
                val addressContext = addressResolver.resolveLocation(latitude, longitude)

                // A null result loads nothing and shows no loading state. Unlike
                // searchRelayPoints, there is no raw-text fallback here.
                if(addressContext != null) {
                    // Use the address resolved via [geocoding.AddressResolver.resolveLocation] to load relay points.
                    loadRelayPoints(
                        zipCode = addressContext.zipCode ?: "",
                        countryCode = addressContext.countryCode ?: "",
                        street = addressContext.street ?: "",
                        city = addressContext.city ?: ""
                    )
                }
            } catch (e: Exception) {
                // Exceptions are only logged, so the screen keeps its previous list.
                Logger.log("Exception caught %s",e.localizedMessage)
            }
        }
    }

    /**
     * Selects a relay point and updates the checkout order state.
     *
     * ### Dependencies
     * - [checkout2.CheckoutState]: Stores the selected carrier ID.
     *
     * ### Technical Specs
     * - **State Toggle**: Non-blocking update.
     */
    fun selectRelayPoint(relayPoint: app.checkout.model.RelayPoint) {

        // The UI selection changes first, then the checkout order gets the carrier ID. Nothing
        // checks that the point is in the current list.
        mutableState.update { currentState ->
            currentState.copy(selectedRelayPoint = relayPoint)
        }

        // save the selected relay point into the checkout order
        checkoutOrderHolder.order.carrier.carrierId = relayPoint.carrierId.toInt()
    }

    /**
     * Should be called when location permission is granted or denied.
     *
     * ### Technical Specs
     * - **State Toggle**: Update permission flag.
     */
    fun onLocationPermissionResult(isGranted: Boolean) {
        mutableState.update { currentState ->
            currentState.copy(isLocationPermissionGranted = isGranted)
        }
    }

    /**
     * Should be called when a new location is available.
     */
    fun updateLocation(location: com.google.android.gms.maps.model.LatLng) {
        mutableState.update { currentState ->
            currentState.copy(userLocation = location)
        }
    }
}
