package api

import infrastructure.ApiResponse
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
import infrastructure.ResponseType
import infrastructure.ServerErrorResponse
import infrastructure.ServerException
import infrastructure.SuccessResponse

/**
 * The success response, or the exception every client throws for the other answers:
 * ClientException for a 4xx and ServerException for a 5xx, both carrying the response.
 */
internal fun <T> ApiResponse<T>.checked(): SuccessResponse<T> = when (responseType) {
    ResponseType.Success -> this as SuccessResponse<T>
    ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
    ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
    ResponseType.ClientError -> {
        val error = this as ClientErrorResponse<*>
        throw ClientException("Client error : ${error.statusCode} ${error.body ?: ""}", error.statusCode, this)
    }
    ResponseType.ServerError -> {
        val error = this as ServerErrorResponse<*>
        throw ServerException("Server error : ${error.statusCode} ${error.body ?: ""}", error.statusCode, this)
    }
}

/**
 * The decoded body of a success. A success without a body is an error for operations that return
 * a value.
 */
internal fun <T : Any> ApiResponse<T?>.bodyOrThrow(): T =
    checked().data ?: throw IllegalStateException("The response has no body.")
