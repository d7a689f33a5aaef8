/*
 * Contract through which callers ask whether the site is currently available.
 */
package maintenance

import app.result.ApiResult

interface MaintenanceRepository {
    suspend fun isSiteAvailable(): ApiResult<Boolean>
}
