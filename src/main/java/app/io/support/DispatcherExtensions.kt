/*
 * Creates a dispatcher capped at threadCount concurrent tasks on the shared IO pool.
 */
package app.io.support

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal fun Dispatchers.dispatcherWithThreads(
    threadCount: Int,
    dispatcherName: String,
): CoroutineDispatcher = Dispatchers.IO.limitedParallelism(threadCount)
