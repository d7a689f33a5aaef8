/*
 * Finds the underlying error beneath cancellation wrappers.
 */
package app.io.support

import java.util.concurrent.CancellationException

/**
 * For example, a cancellation caused by an IOException returns that IOException; otherwise the
 * original throwable is returned.
 */
public fun Throwable.unwrapCancellation(): Throwable {
    var current = this

    while (current is CancellationException) {
        // A self-referencing cause would loop forever, so stop.
        if (current == current.cause) return this
        current = current.cause ?: return this
    }

    return current
}
