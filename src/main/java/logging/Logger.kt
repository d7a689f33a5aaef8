package logging

import timber.log.Timber

/**
 * The app's log, one facade over Timber. Nothing is written until a tree is planted: the
 * application plants CrashlyticsTree, which forwards info, warnings and errors to Crashlytics.
 * Messages with arguments are format strings ("%s").
 */
object Logger {
    @JvmStatic
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun logFormatted(format: String, vararg args: Any?) = Timber.d(format, *args)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(t: Throwable, message: String) = Timber.d(t, message)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun exception(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun logException(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun logException(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun logError(t: Throwable) = Timber.e(t)

    /** Timber itself, for callers that log through it directly. */
    @JvmStatic
    fun getLogger(): Timber.Forest = Timber
}

/**
 * Logs a message at info level, so a planted CrashlyticsTree keeps it in the crash log.
 */
fun logMessage(message: String) = Timber.i(message)

/**
 * Logs an exception under a tag (e.g. "EmptyStoreHandling").
 */
fun logException(t: Throwable, tag: String) = Timber.tag(tag).e(t)
