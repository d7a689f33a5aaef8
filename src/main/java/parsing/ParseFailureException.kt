package parsing

/**
 * An answer body that could not be read as the expected data.
 */
class ParseFailureException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
