/*
 * Repository contract mirroring the remote source: place suggestions by query and country, and
 * place detail by id.
 */
package app.place.data

import app.checkout.model.PlaceDetail
import app.checkout.model.PlaceSuggestion
import app.result.ApiResult

interface PlaceRepository {
    suspend fun searchPlaces(query: String, countryIsoCode: String): ApiResult<List<PlaceSuggestion>>
    suspend fun fetchPlace(placeId: String): ApiResult<PlaceDetail?>
}
