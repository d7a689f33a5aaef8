/*
 * A Ktor outgoing body with no content, reporting zero length.
 */
package app.io.support

import io.ktor.http.content.OutgoingContent

internal object EmptyContent : OutgoingContent.NoContent() {
        override val contentLength: Long
            get() = 0L

        override fun toString(): String = "EmptyContent"
    }
