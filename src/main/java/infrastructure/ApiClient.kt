package infrastructure

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.EMPTY_REQUEST
import java.io.File
import java.net.URLConnection
import java.nio.file.Files
import java.util.Locale

/**
 * Base of every API client: the base URL, the OkHttpClient, and the credentials shared by all
 * clients (ApiUtils sets them when the user signs in or out).
 */
open class ApiClient(val baseUrl: String, val client: OkHttpClient = defaultClient) {
    companion object {
        protected const val ContentType = "Content-Type"
        protected const val Accept = "Accept"
        protected const val Authorization = "Authorization"
        protected const val JsonMediaType = "application/json"

        @JvmStatic
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()

        @JvmStatic
        val defaultClient: OkHttpClient by lazy {
            builder.build()
        }

        /** The same client, called as a function by some clients. */
        @JvmStatic
        fun defaultClient(): OkHttpClient = defaultClient

        /** The credentials sent with every request. */
        @JvmStatic
        val settings = AuthSettings()
    }

    /** The base URL, under the name some clients read it. */
    val basePath: String get() = baseUrl

    /** The client, under the name some clients read it. */
    val httpClient: OkHttpClient get() = client

    /**
     * Sets the Authorization header, unless the request already has one: the token stored for that
     * header with its prefix ("Bearer <token>"), else the access token as a bearer token.
     */
    protected fun <T> updateAuthParams(requestConfig: RequestConfig<T>) {
        if (requestConfig.headers[Authorization].isNullOrEmpty()) {
            settings.tokenHeaders[Authorization]?.let { token ->
                val prefix = settings.prefixHeaders[Authorization]
                requestConfig.headers[Authorization] = if (prefix != null) "$prefix $token" else token
            }
        }
        if (requestConfig.headers[Authorization].isNullOrEmpty()) {
            settings.accessToken?.let { accessToken ->
                requestConfig.headers[Authorization] = "Bearer $accessToken"
            }
        }
    }

    protected fun <T> updateParamsForAuth(requestConfig: RequestConfig<T>) = updateAuthParams(requestConfig)

    protected fun guessContentTypeFromFile(file: File): String {
        val contentType = URLConnection.guessContentTypeFromName(file.name)
        return contentType ?: "application/octet-stream"
    }

    protected fun guessContentType(file: File): String = guessContentTypeFromFile(file)

    protected fun parameterToString(value: Any?): String = when (value) {
        null -> ""
        is Array<*> -> toMultiValue(value, "csv").toString()
        is Iterable<*> -> toMultiValue(value, "csv").toString()
        else -> value.toString()
    }

    /**
     * Sends the request on the calling thread (it blocks) and wraps the answer by its status class.
     */
    @OptIn(ExperimentalStdlibApi::class)
    protected inline fun <reified I, reified T : Any?> request(requestConfig: RequestConfig<I>): ApiResponse<T?> {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")

        updateAuthParams(requestConfig)

        val url = httpUrl.newBuilder()
            .addPathSegments(requestConfig.path.trimStart('/'))
            .apply {
                requestConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // take content-type/accept from spec or set to default (application/json) if not defined
        if (requestConfig.body != null && requestConfig.headers[ContentType].isNullOrEmpty()) {
            requestConfig.headers[ContentType] = JsonMediaType
        }
        if (requestConfig.headers[Accept].isNullOrEmpty()) {
            requestConfig.headers[Accept] = JsonMediaType
        }
        val headers = requestConfig.headers

        val contentType = headers[ContentType]?.substringBefore(";")?.lowercase(Locale.US)
        val content = requestConfig.body

        // Only DELETE, PATCH, PUT and POST send a body: a File as it is, anything else as JSON.
        val body: RequestBody = when (requestConfig.method) {
            RequestMethod.GET, RequestMethod.HEAD, RequestMethod.OPTIONS -> EMPTY_REQUEST
            else -> when {
                content is File -> content.asRequestBody((contentType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
                content == null -> EMPTY_REQUEST
                contentType == null || contentType.startsWith("application/") && contentType.endsWith("json") ->
                    Serializer.moshi.adapter(I::class.java).toJson(content)
                        .toRequestBody((contentType ?: JsonMediaType).toMediaTypeOrNull())
                contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
            }
        }

        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(body)
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(body)
            RequestMethod.PUT -> Request.Builder().url(url).put(body)
            RequestMethod.POST -> Request.Builder().url(url).post(body)
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

        val accept = response.header(ContentType)?.substringBefore(";")?.lowercase(Locale.US)

        if (response.isRedirect || response.isInformational) response.body?.close()
        return when {
            response.isRedirect -> RedirectionResponse(
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            response.isSuccessful -> SuccessResponse(
                response.body?.let { responseBody ->
                    if (T::class.java == File::class.java) {
                        val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                        tempFile.deleteOnExit()
                        responseBody.byteStream().use { inputStream ->
                            tempFile.outputStream().use { outputStream -> inputStream.copyTo(outputStream) }
                        }
                        tempFile as T
                    } else {
                        val bodyContent = responseBody.string()
                        when {
                            // An empty body (e.g. 204 No Content) gives no data.
                            bodyContent.isEmpty() -> null
                            accept == null || accept.startsWith("application/") && accept.endsWith("json") ->
                                Serializer.moshi.adapter<T>().fromJson(bodyContent)
                            else -> throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                        }
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            response.isClientError -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }
    }
}

/**
 * Authorization values shared by all clients: per header, a token and the prefix put before it
 * ("Bearer"), and an access token sent as a bearer token when no header token is set.
 */
class AuthSettings {
    val tokenHeaders: MutableMap<String, String> = mutableMapOf()
    val prefixHeaders: MutableMap<String, String> = mutableMapOf()
    var accessToken: String? = null
        private set

    fun setAccessToken(token: String?) {
        accessToken = token
    }
}
