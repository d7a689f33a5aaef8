/*
 * Represents an API call's outcome as either a Success holding data or a Failure that turns an
 * exception into an ErrorResponseList when it is constructed. The Failure init block passes the
 * exception to toErrorList, which sends client exceptions to parseErrorBody, server exceptions to
 * parseHttpErrorBody and anything else to fallbackError. A JSONException or ParseFailureException
 * thrown while parsing is logged and replaced by one empty entry carrying the HTTP status where it
 * can be read, or -1 otherwise.
 */
package app.result

import com.lanlevio.lbo.base.ErrorResponse
import com.lanlevio.lbo.base.ErrorResponseList
import logging.Logger
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
import infrastructure.ServerErrorResponse
import infrastructure.ServerException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsing.ParseFailureException

/**
 * T is covariant, so Failure, typed ApiResult<Nothing>, can be returned wherever any ApiResult<T>
 * is expected.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()

    class Failure(exception: Exception) : ApiResult<Nothing>() {
        /**
         * Assigned once by the init block; the list stays empty when a ClientException or
         * ServerException carries a response of an unexpected type.
         */
        val errors: ErrorResponseList

        // A 422 body is either a single error object or an array of error objects.
        private fun parseErrorBody(
            data: String?,
            code: Int,
            exception: ClientException
        ): MutableList<ErrorResponse> {
            val result = ArrayList<ErrorResponse>()
            // A 422 body starting with "{" is read as one object; any other non-null 422 body goes
            // to JSONArray, which throws JSONException if it is not an array. For example,
            // [{"message":"a"},{"message":"b"}] yields two entries, both with code 422.
            if (code == 422 && data != null && data.startsWith("{")) {
                val item = ErrorResponse()
                val json = JSONObject(data)
                // Absent keys leave message and property_path at ErrorResponse's own defaults,
                // unlike the last branch, which sets both to empty strings.
                if (json.has("message")) item.message = json.getString("message")
                if (json.has("property_path")) item.property_path = json.getString("property_path")
                item.code = code
                item.originalException = exception
                result.add(item)
            } else if (code == 422 && data != null) {
                val array = JSONArray(data)
                val max = array.length()
                for (i in 0 until max) {
                    val item = ErrorResponse()
                    val json = array.getJSONObject(i)
                    if (json.has("message")) item.message = json.getString("message")
                    if (json.has("property_path")) item.property_path =
                        json.getString("property_path")
                    item.code = code
                    item.originalException = exception
                    result.add(item)
                }
            } else if (data != null && data.startsWith("{")) {
                val item = ErrorResponse()
                val json = JSONObject(data)
                if (json.has("message")) item.message = json.getString("message")
                if (json.has("property_path")) item.property_path = json.getString("property_path")
                item.code = code
                item.originalException = exception
                result.add(item)
            } else {
                val item = ErrorResponse()
                item.code = code
                item.originalException = exception
                item.message = ""
                item.property_path = ""
                result.add(item)
            }
            return result
        }

        private fun toErrorList(exception: Exception): ErrorResponseList {
            val errorResponseList = ErrorResponseList()
            val result = ArrayList<ErrorResponse>()
            try {
                if (exception is ClientException) {
                    val response = exception.response
                    if (response is ClientErrorResponse<*>) {
                        val data = response.body
                        // The safe cast turns a non-String body into null, which reaches the
                        // empty-message branch with the status code kept.
                        result.addAll(parseErrorBody(data as? String, response.code, exception))
                    }
                } else if (exception is ServerException) {
                    val response = exception.response
                    if (response is ServerErrorResponse<*>) {
                        val data = response.body
                        result.addAll(parseHttpErrorBody(data as? String, response.code, exception))
                    }
                } else {
                    result.addAll(fallbackError(exception))
                }
            } catch (e: JSONException) {
                Logger.error(e)
                result.addAll(unreadableBodyError(exception))
            } catch (e: ParseFailureException) {
                Logger.error(e)
                result.addAll(unreadableBodyError(exception))
            }
            errorResponseList.errorResponses = result
            return errorResponseList
        }

        /**
         * Starts from the fallback entry and overwrites its -1 code with the response status when
         * the response has the expected type. For example, a ServerException with status 500 and
         * body {bad gives one entry with code 500 and an empty message.
         */
        private fun unreadableBodyError(exception: Exception): MutableList<ErrorResponse> {
            val result = fallbackError(exception)
            val code = when (exception) {
                is ClientException -> (exception.response as? ClientErrorResponse<*>)?.code ?: -1
                is ServerException -> (exception.response as? ServerErrorResponse<*>)?.code ?: -1
                else -> -1
            }
            result.forEach { it.code = code }
            return result
        }

        /**
         * Used directly for exceptions that are neither client nor server exceptions, so those
         * report code -1.
         */
        private fun fallbackError(exception: Exception): MutableList<ErrorResponse> {
            val result = ArrayList<ErrorResponse>()
            val item = ErrorResponse()
            item.code = -1
            item.originalException = exception
            item.message = ""
            item.property_path = ""
            result.add(item)
            return result
        }

        private fun parseHttpErrorBody(
            data: String?,
            code: Int,
            exception: ServerException
        ): MutableList<ErrorResponse> {
            val result = ArrayList<ErrorResponse>()
            // 503 is checked before the body, so any body sent with it is ignored and the entry
            // keeps an empty message and path.
            if (code == 503) {
                val item = ErrorResponse()
                item.message = ""
                item.property_path = ""
                item.code = 503
                item.originalException = exception
                result.add(item)
            } else if (data != null && data.startsWith("{")) {
                val item = ErrorResponse()
                val json = JSONObject(data)
                if (json.has("message")) item.message = json.getString("message")
                if (json.has("property_path")) item.property_path = json.getString("property_path")
                item.code = code
                item.originalException = exception
                result.add(item)
            } else {
                val item = ErrorResponse()
                item.code = code
                item.originalException = exception
                item.message = ""
                item.property_path = ""
                result.add(item)
            }
            return result
        }

        companion object {}

        init {
            errors = toErrorList(exception)
        }
    }

    companion object {
        /** Builds a Failure, under the name some data sources call. */
        @Suppress("FunctionName")
        fun Error(exception: Exception): ApiResult<Nothing> = Failure(exception)
    }
}
