/*
 * Fetches the country list through CountriesApi and maps each entry to Country2.
 * CountryRepositoryImpl calls it on its dispatcher and passes the ApiResult on unchanged.
 */
package country

import api.CountriesApi
import app.checkout.model.Country2
import app.checkout.model.toCountry
import app.result.ApiResult

class CountryRemoteSourceImpl(
    private val countriesApi: CountriesApi
) : CountryRemoteSource {

    /**
     * Any exception from the API call becomes ApiResult.Failure.
     */
    override suspend fun getCountries(): ApiResult<List<Country2>> = try {
        ApiResult.Success(countriesApi.getCountries().map { it.toCountry() })
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}
