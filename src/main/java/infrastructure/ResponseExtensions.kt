package infrastructure

import okhttp3.Response

/**
 * Provides an extension to evaluation whether the response is a 1xx code
 */
val Response.isInformational: Boolean get() = this.code in 100..199

/**
 * Provides an extension to evaluation whether the response is a 3xx code. OkHttp's own member
 * Response.isRedirect (300-303, 307, 308) takes precedence wherever both are in scope.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Response.isRedirect: Boolean get() = this.code in 300..399

/**
 * Provides an extension to evaluation whether the response is a 4xx code
 */
val Response.isClientError: Boolean get() = this.code in 400..499

/**
 * The same checks, called as functions (CountriesApi).
 */
object ResponseUtils {
    fun isRedirect(response: Response): Boolean = response.code in 300..399
    fun isClientError(response: Response): Boolean = response.isClientError
}
