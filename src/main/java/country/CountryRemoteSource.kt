package country

import app.checkout.model.Country2
import app.result.ApiResult

/**
 * The countries an address can be in, returning an ApiResult.
 */
interface CountryRemoteSource {

    suspend fun getCountries(): ApiResult<List<Country2>>
}
