/*
 * Sends one POST that opts a device token in to push notifications and turns the HTTP reply into a
 * contact-key model or an exception. postPushOptin calls sendPushOptinRequest, which gets a
 * RequestConfig from buildPushOptinRequest, resolves it against the inherited baseUrl, fills in
 * default headers, runs the call on the inherited OkHttp client and wraps the status in an
 * ApiResponse subtype. Request bodies pass through buildRequestBody and serializeBody, and 2xx
 * bodies through parseResponseBody with Moshi. The config's headers map is changed in place along
 * the way.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
import infrastructure.ApiClient
import infrastructure.ApiResponse
import infrastructure.ClientError
import infrastructure.ClientException
import infrastructure.Informational
import infrastructure.PartConfig
import infrastructure.Redirection
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import infrastructure.ResponseType
import infrastructure.Serializer
import infrastructure.ServerError
import infrastructure.ServerException
import infrastructure.Success
import infrastructure.isClientError
import infrastructure.isInformational
import io.sentry.instrumentation.file.SentryFileOutputStream
import lbo.sdkapifront.model.SalesforcePushOptinContactKey
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.internal.EMPTY_REQUEST
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale

/**
 * Both constructor arguments are handed to ApiClient, which supplies baseUrl, client,
 * updateAuthParams and the other inherited helpers used below.
 */
class SalesforcePushOptinApi constructor(basePath: kotlin.String = defaultBasePath, client: OkHttpClient =
        ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            // The system property wins over the built-in URL. Because the value is lazy, it is
            // read once on first access, so changing the property afterwards has no effect on
            // later instances.
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api.shop.example/v3")
        }
    }

    /**
     * POST (opt-in) a device token on salesforce
     * @return SalesforcePushOptinContactKey
     */
    @Suppress("UNCHECKED_CAST")
    fun postPushOptin(deviceToken: kotlin.String) : SalesforcePushOptinContactKey {
        // Blocking call: the request is executed synchronously on the calling thread.
        val localVariableResponse = sendPushOptinRequest(deviceToken = deviceToken)

        // Only a 2xx result returns normally; every other response type ends in an exception.
        return when (localVariableResponse.responseType) {
            // Success data is nullable. An empty 2xx body gives null, and this cast to the
            // non-null type then throws instead of returning.
            ResponseType.Success -> (localVariableResponse as Success<*>).data as SalesforcePushOptinContactKey
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVariableResponse as ClientError<*>
                // The message carries the status and the raw body text, for example "Client error
                // : 404 " plus the body, or nothing after the code when the body is null.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableResponse as ServerError<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation POST (opt-in) a device token on salesforce
     *
     * @return RequestConfig
     */
    fun buildPushOptinRequest(deviceToken: kotlin.String) : RequestConfig<kotlin.Unit> {
        // This operation sends no payload, so the POST body is later built from null.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The token is substituted as raw text. For example, "abc" gives
        // "/salesforce/device/abc/push-optin". Escaping happens only later, when the path is added
        // to the URL.
        return RequestConfig(method = RequestMethod.POST, path = "/salesforce/device/{deviceToken}/push-optin".replace("{" + "deviceToken" + "}", "$deviceToken"), query = localVariableQuery, headers = localVariableHeaders, body = localVariableBody)
    }

    /**
     * Sends the push opt-in request for [deviceToken] and wraps the HTTP outcome.
     * @return ApiResponse<SalesforcePushOptinContactKey?>
     */
    fun sendPushOptinRequest(deviceToken: kotlin.String) : ApiResponse<SalesforcePushOptinContactKey?> {
        // The config, including its headers map, is mutated below, so each call builds a fresh
        // one.
        val localVariableConfig = buildPushOptinRequest(deviceToken = deviceToken)

        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // Auth handling gets the config before the URL and headers are read from it, so anything
        // it adds is included in the request.
        updateAuthParams(localVariableConfig)

        // The leading slash is trimmed so the path is appended to any path already in baseUrl.
        // addPathSegments splits on "/", so a "/" inside the token yields extra segments.
        val url = httpUrl.newBuilder()
                .addPathSegments(localVariableConfig.path.trimStart('/'))
                .apply {
                    // Each list value becomes its own repeated query parameter. For this operation
                    // the map is empty and nothing is added.
                    localVariableConfig.query.forEach { query ->
                        query.value.forEach { queryValue ->
                            addQueryParameter(query.key, queryValue)
                        }
                    }
                }.build()

        // default both content negotiation headers to JSON when not set
        if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            // Filling this in decides how the null body is encoded. "application/json" leads
            // serializeBody to its empty-request branch.
            localVariableConfig.headers["Content-Type"] = "application/json"
        }
        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableConfig.headers["Accept"] = "application/json"
        }
        val requestHeaders = localVariableConfig.headers

        if (requestHeaders["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }
        if (requestHeaders["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters are dropped before matching, so "application/json; charset=utf-8" becomes
        // "application/json".
        val contentType = (requestHeaders["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // Every method that carries a body builds it from the config body typed as Unit. A POST
        // with a null body therefore gets an empty request body.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(buildRequestBody(localVariableConfig.body, contentType, kotlin.Unit::class.java))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(buildRequestBody(localVariableConfig.body, contentType, kotlin.Unit::class.java))
            RequestMethod.PUT -> Request.Builder().url(url).put(buildRequestBody(localVariableConfig.body, contentType, kotlin.Unit::class.java))
            RequestMethod.POST -> Request.Builder().url(url).post(buildRequestBody(localVariableConfig.body, contentType, kotlin.Unit::class.java))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // addHeader appends rather than replaces, so each config entry is sent once on top of
            // any header OkHttp adds itself.
            requestHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // The call goes through Firebase Performance's OkHttp wrapper, so it is traced, and it
        // runs synchronously.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        // Despite its name, this holds the response's Content-Type without parameters, and
        // parseResponseBody uses it to decide the format.
        val accept = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // These two results keep no body, so it is closed here to release the connection.
        if (response.isRedirect || response.isInformational) response.body?.close()
        // Order matters. Redirect and informational codes are tested before isSuccessful, and any
        // status not matched above falls to ServerError.
        return when {
            response.isRedirect -> Redirection(response.code, response.headers.toMultimap())
            response.isInformational -> Informational(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> Success(parseResponseBody<SalesforcePushOptinContactKey>(response.body, accept), response.code, response.headers.toMultimap())
            // Error bodies are read fully into a string so they can be placed in the exception
            // message.
            response.isClientError -> ClientError(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerError(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
    }

    /**
     * Builds the request body; multipart content is a map of part name to [PartConfig],
     * every other content type is handled by [serializeBody].
     */
    private fun <T> buildRequestBody(content: T?, mediaType: String, contentClass: Class<T>): RequestBody =
            if (mediaType == "multipart/form-data") {
                // Multipart content must be a map of part name to PartConfig, otherwise the cast
                // fails.
                MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            @Suppress("UNCHECKED_CAST")
                            val parts = content as Map<String, PartConfig<*>>
                            parts.forEach { (name, part) ->
                                val partContentType = part.headers.remove("Content-Type")
                                val partBody = part.body
                                // An Iterable body expands into one part per element, all under
                                // the same name.
                                val items = if (partBody is Iterable<*>) partBody else listOf(partBody)
                                items.forEach { item ->
                                    val fileName = if (item is File) "; filename=\"" + item.name + "\"" else ""
                                    val partHeaders = part.headers.toMutableMap() +
                                            ("Content-Disposition" to "form-data; name=\"" + name + "\"" + fileName)
                                    // Each part is encoded by serializeBody, so a File part
                                    // becomes a file body and any other part must be
                                    // JSON-compatible.
                                    addPart(partHeaders.toHeaders(), serializeBody(item, partContentType, Any::class.java))
                                }
                            }
                        }.build()
            } else {
                serializeBody(content, mediaType, contentClass)
            }

    /**
     * Builds a file, form or JSON body for [content]; a null [mediaType] is treated as JSON.
     */
    private fun <T> serializeBody(content: T?, mediaType: String?, contentClass: Class<T>): RequestBody =
            when {
                // A File is checked first, so it is sent as is regardless of mediaType, which is
                // guessed from the file when null.
                content is File -> content.asRequestBody((mediaType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
                mediaType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                    @Suppress("UNCHECKED_CAST")
                    val fields = content as Map<String, PartConfig<*>>
                    fields.forEach { (name, part) ->
                        add(name, parameterToString(part.body))
                    }
                }.build()
                // Any non-null type that is not application/...json is rejected. For example,
                // "text/plain" throws, while "application/problem+json" passes.
                mediaType != null && (!mediaType.startsWith("application/") || !mediaType.endsWith("json")) ->
                    if (mediaType == "application/xml") {
                        throw UnsupportedOperationException("xml not currently supported.")
                    } else {
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                    }
                // This null check comes after the type checks, so null content with a rejected
                // media type still throws.
                content == null -> EMPTY_REQUEST
                else -> Serializer.moshi.adapter(contentClass).toJson(content)
                        .toRequestBody((mediaType ?: "application/json").toMediaTypeOrNull())
            }

    /**
     * Reads the response body as [T]; file responses are copied to a temporary file removed on exit.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> parseResponseBody(body: ResponseBody?, mediaType: String?): T? {
        // A missing body yields null rather than an exception.
        if (body == null) {
            return null
        }
        if (T::class.java == File::class.java) {
            // For File results the body is streamed to disk rather than loaded into memory. The
            // file is kept until the JVM exits.
            val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
            tempFile.deleteOnExit()
            body.byteStream().use { inputStream ->
                SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            return tempFile as T
        }
        // string() reads and consumes the whole body, so it can be read only once.
        val bodyContent = body.string()
        if (bodyContent.isEmpty()) {
            // An empty body returns null before the content-type check, so an empty non-JSON reply
            // does not throw.
            return null
        }
        if (mediaType != null && (!mediaType.startsWith("application/") || !mediaType.endsWith("json"))) {
            throw UnsupportedOperationException("responseBody currently only supports JSON body.")
        }
        // The reified-type Moshi adapter is what needs the experimental opt-in above. Moshi
        // returns null for a JSON literal null.
        return Serializer.moshi.adapter<T>().fromJson(bodyContent)
    }

}
