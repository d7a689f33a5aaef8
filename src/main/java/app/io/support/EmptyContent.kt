package app.io.support

import content.Content

/**
 * A single shared instance that reports a zero content length and no body.
 */
internal object EmptyContent : Content.NoBody() {
        override val contentLength: Long
            get() = 0L

        override fun toString(): String = "EmptyContent"
    }
