/*
 * Calls the availability API and wraps the result. The response's siteAvailable flag becomes
 * Success, and any Exception is returned as Failure instead of propagating.
 */
package maintenance

import app.result.ApiResult
import api.SiteAvailabilityApi

class MaintenanceRemoteDataSourceImpl(private val maintenanceApi: SiteAvailabilityApi): MaintenanceRemoteDataSource {
    override suspend fun isSiteAvailable(): ApiResult<Boolean> {
        return try {
            ApiResult.Success(maintenanceApi.requireSuccessBody().siteAvailable)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
