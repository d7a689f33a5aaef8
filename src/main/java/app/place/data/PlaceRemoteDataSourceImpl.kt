/*
 * Adapts the callback-based PlaceSearchService to suspend functions. Each call suspends via
 * suspendCoroutine and starts the request. When the callback fires, it resumes with mapped Success
 * data. If starting the request throws, it resumes with Failure instead.
 */
package app.place.data

import app.checkout.model.PlaceSuggestion
import app.checkout.model.PlaceDetail
import app.checkout.model.toPlaceAddress
import app.checkout.model.toPlaceSuggestion
import app.result.ApiResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import places.PlaceSearchService

class PlaceRemoteDataSourceImpl(private val placeApi: PlaceSearchService): PlaceRemoteDataSource {

    override suspend fun searchPlaces(
        query: String,
        countryIsoCode: String
    ): ApiResult<List<PlaceSuggestion>> = suspendCoroutine { continuation ->
        try {
            // The callback must resume exactly once: suspendCoroutine throws on a second resume,
            // and the coroutine stays suspended if it never resumes.
            placeApi.findAutocompletePredictions(query, countryIsoCode) { autoCompletePredictions ->
                continuation.resume(ApiResult.Success(autoCompletePredictions.map {
                    it.toPlaceSuggestion()
                }))
            }
        } catch (e: Exception) {
            continuation.resume(ApiResult.Failure(e))
        }
    }

    override suspend fun fetchPlace(placeId: String): ApiResult<PlaceDetail?> =
        suspendCoroutine { continuation ->
            try {
                placeApi.fetchPlace(placeId) { response ->
                    val detail = response?.place?.toPlaceAddress()
                    continuation.resume(ApiResult.Success(detail))
                }

            } catch (e: Exception) {
                continuation.resume(ApiResult.Failure(e))
            }
        }
}
