package app.http.progress

import app.io.support.copyToWithProgress
import bq.c_2
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

// Wraps outgoing content so that reading its body reports progress to the listener.
internal class ProgressTrackingContent(
    private val delegate: c_2,
    private val callContext: CoroutineContext,
    private val listener: suspend (bytesSentTotal: Long, contentLength: Long) -> Unit
) : c_2.c_3() {
    /**
     * Built once at construction, so the delegate's body is opened a single time however often e()
     * is called.
     */
    private val channel: ByteReadChannel = when (delegate) {
        is c_2.a_2 -> ByteReadChannel(delegate.e())
        is c_2.b_2 -> ByteReadChannel.Empty
        is c_2.c_3 -> delegate.e()
        is c_2.d_2 -> GlobalScope.writer(callContext, true) {
            // The delegate writes into the writer coroutine's channel, which is read from the
            // other end.
            delegate.e(this.channel)
        }.channel
    }

    override fun a(): Long? = delegate.a()

    override fun b(): aq.c_2? = delegate.b()

    override fun c(): aq.l_2 = delegate.c()

    override fun d(): aq.w_2? = delegate.d()

    /**
     * The total reported to the listener is a(), which may be null.
     */
    override fun e(): ByteReadChannel = channel.copyToWithProgress(callContext, a(), listener)
}
