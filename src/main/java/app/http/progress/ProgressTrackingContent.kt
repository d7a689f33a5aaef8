/*
 * Turns any outgoing request body into one read channel when the object is built, then hands it
 * out through readFrom. Length, content type, headers and status are passed straight through from
 * the delegate, so only the body source changes.
 */
package app.http.progress

import app.io.support.copyToWithProgress
import io.ktor.client.call.UnsupportedContentTypeException
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

// Wraps outgoing content so that reading its body reports progress to the listener.
internal class ProgressTrackingContent(
    private val delegate: OutgoingContent,
    private val callContext: CoroutineContext,
    private val listener: suspend (bytesSentTotal: Long, contentLength: Long) -> Unit
) : OutgoingContent.ReadChannelContent() {
    /**
     * The channel is built once at construction, so a protocol-upgrade delegate fails here with
     * UnsupportedContentTypeException, and repeated readFrom calls all wrap this same channel.
     */
    private val channel: ByteReadChannel = when (delegate) {
        is OutgoingContent.ByteArrayContent -> ByteReadChannel(delegate.bytes())
        is OutgoingContent.NoContent -> ByteReadChannel.Empty
        is OutgoingContent.ReadChannelContent -> delegate.readFrom()
        is OutgoingContent.WriteChannelContent -> GlobalScope.writer(callContext, true) {
            delegate.writeTo(this.channel)
        }.channel
        is OutgoingContent.ProtocolUpgrade -> throw UnsupportedContentTypeException(delegate)
    }

    override val contentLength: Long? get() = delegate.contentLength

    override val contentType: ContentType? get() = delegate.contentType

    override val headers: Headers get() = delegate.headers

    override val status: HttpStatusCode? get() = delegate.status

    /**
     * The copy receives contentLength, which is null when the delegate reports no length, together
     * with the listener.
     */
    override fun readFrom(): ByteReadChannel = channel.copyToWithProgress(callContext, contentLength, listener)
}
