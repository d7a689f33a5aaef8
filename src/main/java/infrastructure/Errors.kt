/*
 * Exception types for failed API calls, holding the status code and the API response. code and
 * errorResponse are second names for statusCode and response.
 */
@file:Suppress("unused")
package infrastructure

import java.lang.RuntimeException

/**
 * statusCode defaults to -1 when no HTTP status is given.
 */
open class ClientException(message: String? = null, val statusCode: Int = -1, val response: ApiErrorResponse? = null) : RuntimeException(message) {
    val code: Int get() = statusCode
    val errorResponse: ApiErrorResponse? get() = response

    companion object {
        private const val serialVersionUID: Long = 123L
    }
}

open class ServerException(message: String? = null, val statusCode: Int = -1, val response: ApiErrorResponse? = null) : RuntimeException(message) {
    val code: Int get() = statusCode
    val errorResponse: ApiErrorResponse? get() = response

    companion object {
        private const val serialVersionUID: Long = 456L
    }
}
