package infrastructure

enum class ResponseType {
    Success, Informational, Redirection, ClientError, ServerError
}

/**
 * Any answer of the API. ClientException and ServerException carry it as their response.
 */
interface ApiErrorResponse

abstract class ApiResponse<out T>(val responseType: ResponseType) : ApiErrorResponse {
    abstract val statusCode: Int
    abstract val headers: Map<String, List<String>>
}

class SuccessResponse<T>(
    val data: T?,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Success) {
    /** The data, under the name some clients read it. */
    val body: T? get() = data
}

class InformationalResponse<T>(
    val statusText: String,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Informational) {
    /** The form AuthApi and CountriesApi build it in, without the status text. */
    constructor(statusCode: Int, headers: Map<String, List<String>>) : this("", statusCode, headers)
}

class RedirectionResponse<T>(
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Redirection) {
    /** The form AuthApi and CountriesApi build it in; a redirection keeps no message. */
    constructor(message: String, statusCode: Int, headers: Map<String, List<String>>) : this(statusCode, headers)
}

/**
 * A 4xx answer. body is the raw error text, which the screens parse into their error list.
 */
class ClientErrorResponse<T>(
    val message: String? = null,
    val body: String? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.ClientError) {
    val code: Int get() = statusCode
}

/**
 * A 5xx answer (or any other status no branch above takes). body is the raw error text.
 */
class ServerErrorResponse<T>(
    val message: String? = null,
    val body: String? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.ServerError) {
    val code: Int get() = statusCode
}

typealias Success<T> = SuccessResponse<T>
typealias Informational<T> = InformationalResponse<T>
typealias Redirection<T> = RedirectionResponse<T>
typealias ClientError<T> = ClientErrorResponse<T>
typealias ServerError<T> = ServerErrorResponse<T>
typealias HttpInfo<T> = ApiResponse<T>
typealias ApiResponse2<T> = ApiResponse<T>
