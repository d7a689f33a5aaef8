package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The context Java callers hand to a suspend call through a Continuation: the answer comes back on
 * the IO threads, and the caller posts it to the main thread itself.
 */
object CoroutineDispatchers {
    @JvmStatic
    fun background(): CoroutineContext = Dispatchers.IO
}
