/*
 * Serves site availability by delegating to the remote data source, with the call running on an
 * injected dispatcher.
 */
package maintenance

import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MaintenanceRepositoryImpl(private val maintenanceRemoteDataSource: MaintenanceRemoteDataSource,
                                private val dispatcher: CoroutineDispatcher,
) : MaintenanceRepository {
    override suspend fun isSiteAvailable(): ApiResult<Boolean> {
        // withContext runs the call on the given dispatcher and hands its ApiResult back
        // unchanged, so failures arrive as values rather than thrown exceptions.
        return withContext(dispatcher) {
            maintenanceRemoteDataSource.isSiteAvailable()
        }
    }
}
