/*
 * Contract for asking a remote source whether the site is available.
 */
package maintenance

import app.result.ApiResult

interface MaintenanceRemoteDataSource {
    suspend fun isSiteAvailable(): ApiResult<Boolean>
}
