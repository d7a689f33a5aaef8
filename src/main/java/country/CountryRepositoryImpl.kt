package country

import app.checkout.model.Country2
import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The call is moved onto the injected dispatcher, and the remote source result is returned
 * unchanged.
 */
class CountryRepositoryImpl(
    private val countryRemoteSource: CountryRemoteSource,
    private val dispatcher: CoroutineDispatcher
) : CountryRepository {

    override suspend fun getCountries(): ApiResult<List<Country2>> = withContext(dispatcher) {
        countryRemoteSource.getCountries()
    }
}
