package app.io.support

import kotlinx.coroutines.CoroutineDispatcher as i0_2
import kotlinx.coroutines.Dispatchers as a1_2

internal fun a1_2.dispatcherWithThreads(
    threadCount: Int,
    dispatcherName: String,
): i0_2 = a1_2.IO.limitedParallelism(threadCount)
