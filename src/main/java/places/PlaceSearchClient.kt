/*
 * Wraps a Places client to search addresses by autocomplete and to fetch place details, delivering
 * results through callbacks instead of tasks. Each public method builds a request, starts the
 * asynchronous call, and routes success or failure to a private handler that invokes the caller's
 * callback. Failures are never rethrown: a failed fetch yields null and a failed search yields an
 * empty list, so a failed search looks the same as one with no matches.
 */
package places

import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import io.sentry.android.core.SentryLogcatAdapter
import java.util.ArrayList

class PlaceSearchClient(
    private val placesClient: PlacesClient
) : PlaceSearchService {
    private fun onFetchPlaceSuccess(callback: (FetchPlaceResponse?) -> Unit, response: FetchPlaceResponse) {
        callback(response)
    }

    /**
     * The exception is discarded, and null stands for any failure.
     */
    private fun onFetchPlaceFailure(callback: (FetchPlaceResponse?) -> Unit, e: Exception) {
        callback(null)
    }

    private fun onFindPredictionsSuccess(callback: (ArrayList<AutocompletePrediction>) -> Unit, response: FindAutocompletePredictionsResponse) {
        // Copies the predictions into a new ArrayList to match the callback's list type.
        callback(ArrayList(response.autocompletePredictions))
    }

    /**
     * Only ApiException failures are logged, with their status code, but every failure still
     * yields an empty list.
     */
    private fun onFindPredictionsFailure(callback: (ArrayList<AutocompletePrediction>) -> Unit, e: Exception) {
        if (e is ApiException) {
            SentryLogcatAdapter.d("AutoComplete", "Place not found: " + e.statusCode)
        }

        callback(ArrayList())
    }


    override fun fetchPlace(placeId: String, callback: (FetchPlaceResponse?) -> Unit) {
        // Only ID, name and address components are requested, so the returned place carries just
        // these fields.
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS_COMPONENTS
        )
        val fetchPlaceRequest = FetchPlaceRequest.newInstance(placeId, placeFields)

        placesClient.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { response ->
                onFetchPlaceSuccess(callback, response)
            }
            .addOnFailureListener { e ->
                onFetchPlaceFailure(callback, e)
            }
    }

    override fun findAutocompletePredictions(query: String, countryIsoCode: String, callback: (ArrayList<AutocompletePrediction>) -> Unit) {
        // A new token is created on every call, so each query runs in its own session rather than
        // sharing one across calls.
        val token = AutocompleteSessionToken.newInstance()
        // Results are restricted to the given country code and to the address type.
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountries(countryIsoCode)
            .setTypesFilter(listOf("address"))
            .setSessionToken(token)
            .setQuery(query)
            .build()

        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                onFindPredictionsSuccess(callback, response)
            }
            .addOnFailureListener { e ->
                onFindPredictionsFailure(callback, e)
            }
    }
}
