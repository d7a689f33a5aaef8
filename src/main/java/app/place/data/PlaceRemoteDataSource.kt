/*
 * Suspending contract for place autocomplete by query and country and for place detail by id, both
 * wrapped in ApiResult.
 */
package app.place.data

import app.checkout.model.PlaceDetail
import app.checkout.model.PlaceSuggestion
import app.result.ApiResult

interface PlaceRemoteDataSource {
    suspend fun searchPlaces(query: String, countryIsoCode: String): ApiResult<List<PlaceSuggestion>>
    suspend fun fetchPlace(placeId: String): ApiResult<PlaceDetail?>
}
