package app.io.support

import io.ktor.utils.io.c
import io.ktor.utils.io.e
import io.ktor.utils.io.g_2
import jr.p1_2
import kotlin.coroutines.CoroutineContext

/**
 * Copies this channel into a new one written on [context], calling [listener] with the number of
 * bytes copied so far and [limit] (or `-1` when absent) after each chunk.
 */
internal fun g_2.copyToWithProgress(
    context: CoroutineContext,
    limit: Long?,
    listener: suspend (Long, Long) -> Unit,
): g_2 {
    val source: g_2 = this
    return p1_2.d.c(context, true) {
        val pool = qq.a()
        val buffer = pool.e0()
        try {
            // Without a limit the listener receives -1 as the total, for example (4096, -1).
            val total = limit ?: -1L
            var bytesCopied = 0L
            while (!source.w()) {
                val read = source.e(buffer)
                e().h(buffer, 0, read)
                bytesCopied += read
                // Runs after every chunk with the running count; chunks of 4096, 4096 and 1808
                // report 4096, 8192 and 10000.
                listener(bytesCopied, total)
            }
            val cause = source.m()
            e().g(cause)
            // An empty source still reports its progress once.
            if (cause == null && bytesCopied == 0L) {
                listener(bytesCopied, total)
            }
        } finally {
            // Placed in finally so it runs even when a read, write or the listener throws.
            pool.D1(buffer)
        }
    }.e()
}
