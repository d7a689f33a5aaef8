package app.util

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the IO dispatcher under its own type, not a bare CoroutineDispatcher.
 */
class IoDispatcherHolder(val ioDispatcher: CoroutineDispatcher)

/** ioDispatcher under the name the contact-us view model reads. */
val IoDispatcherHolder.io: CoroutineDispatcher get() = ioDispatcher
