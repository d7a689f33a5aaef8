/*
 * Passes each place call unchanged to the remote data source, running it on the injected
 * dispatcher so callers need not manage threading.
 */
package app.place.data

import app.checkout.model.PlaceDetail
import app.checkout.model.PlaceSuggestion
import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PlaceRepositoryImpl(
    private val placeRemoteDataSource: PlaceRemoteDataSource,
    private val dispatchers: CoroutineDispatcher
) : PlaceRepository {
    override suspend fun searchPlaces(
        query: String,
        countryIsoCode: String
    ): ApiResult<List<PlaceSuggestion>> =
        withContext(dispatchers) {
            // The ApiResult is returned untouched, so a Failure from the source reaches callers
            // directly.
            placeRemoteDataSource.searchPlaces(query, countryIsoCode)
        }

    override suspend fun fetchPlace(placeId: String): ApiResult<PlaceDetail?> =
        withContext(dispatchers) {
            placeRemoteDataSource.fetchPlace(placeId)
        }
}
