/*
 * Turns client or server exceptions into their code plus a message parsed from the JSON error
 * body; also adds a null-as-false Boolean helper.
 */
package app.util

import com.google.gson.Gson
import com.lanlevio.lbo.base.ErrorResponse
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
import infrastructure.ServerErrorResponse
import infrastructure.ServerException

fun Throwable.toErrorPair(): Pair<Int?, String?> {
    val (errorCode, rawJson) = when (this) {
        is ClientException -> code to (errorResponse as? ClientErrorResponse<*>)?.body
        is ServerException -> code to (errorResponse as? ServerErrorResponse<*>)?.body
        else -> return null to null
    }
    val errorMessage = try {
        // A body that is not a String fails the cast, and bad JSON fails to parse; either way the
        // catch keeps the code with a null message.
        rawJson?.let { Gson().fromJson(it as String, ErrorResponse::class.java).message }
    } catch (e: Exception) {
        null
    }
    return errorCode to errorMessage
}

/**
 * null counts as false.
 */
fun Boolean?.isTrue() = this ?: false
