package app.io.support

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

/**
 * Copies this channel into a new one written on [context], calling [listener] with the number of
 * bytes copied so far and [limit] (or `-1` when absent) after each chunk.
 */
internal fun ByteReadChannel.copyToWithProgress(
    context: CoroutineContext,
    limit: Long?,
    listener: suspend (Long, Long) -> Unit,
): ByteReadChannel {
    val source: ByteReadChannel = this
    return GlobalScope.writer(context, true) {
        val pool = ByteArrayPool
        val buffer = pool.borrow()
        try {
            // Without a limit the listener receives -1 as the total, for example (4096, -1).
            val total = limit ?: -1L
            var bytesCopied = 0L
            while (!source.isClosedForRead) {
                val read = source.readAvailable(buffer)
                channel.writeFully(buffer, 0, read)
                bytesCopied += read
                // Runs after every chunk with the running count; chunks of 4096, 4096 and 1808
                // report 4096, 8192 and 10000.
                listener(bytesCopied, total)
            }
            val cause = source.closedCause
            channel.close(cause)
            // An empty source still reports its progress once.
            if (cause == null && bytesCopied == 0L) {
                listener(bytesCopied, total)
            }
        } finally {
            // Placed in finally so it runs even when a read, write or the listener throws.
            pool.recycle(buffer)
        }
    }.channel
}
