/*
 * Fetches a product's size guide over HTTP with OkHttp and returns it as a SizeGuide. getSizeGuide
 * delegates to getSizeGuideWithHttpInfo, which takes the RequestConfig from
 * getSizeGuideRequestConfig, resolves it against baseUrl, adds auth parameters and default JSON
 * headers, sends the call through FirebasePerfOkHttpClient and wraps the reply in an ApiResponse
 * subtype chosen by status code. getSizeGuide then unwraps the success body or turns every other
 * outcome into an exception. requestBody and singleRequestBody encode outgoing content by media
 * type, and responseBody decodes the reply with the shared Moshi instance in Serializer.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale
import lbo.sdkapifront.model.SizeGuide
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
import infrastructure.ApiClient
import infrastructure.ApiResponse
import infrastructure.ClientError
import infrastructure.ClientException
import infrastructure.InformationalResponse
import infrastructure.MultiValueMap
import infrastructure.PartConfig
import infrastructure.RedirectionResponse
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import infrastructure.ResponseType
import infrastructure.Serializer
import infrastructure.ServerError
import infrastructure.ServerException
import infrastructure.SuccessResponse
import infrastructure.isClientError
import infrastructure.isInformational

/**
 * Both constructor arguments go straight to ApiClient, which supplies the baseUrl, client and
 * updateAuthParams used below.
 */
class SizeGuideApi(basePath: kotlin.String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient()) :
    ApiClient(basePath, client) {
    companion object {
        /**
         * The system property is read once, on first access, so changing it afterwards has no
         * effect on this value; the built-in default applies only when the property is unset.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.shop.example/v3")
        }
    }

    /**
     * Returns the size guide of a product.
     * @param productId
     * @return SizeGuide
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    fun getSizeGuide(productId: kotlin.Long) : SizeGuide {
        val localVarResponse = getSizeGuideWithHttpInfo(productId = productId)

        // The when covers every ResponseType. If responseBody produced null (no body or empty
        // text), the cast to the non-null SizeGuide throws instead of returning null.
        return when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).body as SizeGuide
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                // orEmpty turns a missing message into an empty string, and the whole response is
                // attached so callers can still read the error body and headers.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Returns the size guide of a product together with the HTTP response details.
     * @param productId
     * @return ApiResponse<SizeGuide?>
     */
    @Suppress("UNCHECKED_CAST")
    fun getSizeGuideWithHttpInfo(productId: kotlin.Long) : ApiResponse<SizeGuide?> {
        val localVariableConfig = getSizeGuideRequestConfig(productId = productId)

        // A malformed baseUrl is rejected before any request is built or sent.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // Auth parameters are applied to the config before the URL is assembled, so any query or
        // header they add is included.
        updateAuthParams(localVariableConfig)

        // The leading slash is trimmed because addPathSegments appends relative to the base path:
        // a base ending in v3 plus "/size-guide/42" gives ".../v3/size-guide/42".
        val url = httpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                // Each value of a multi-valued key becomes its own parameter, so a key with two
                // values appears twice in the query string.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // fall back to JSON when no content type or accept header is given
        if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            localVariableConfig.headers["Content-Type"] = "application/json"
        }
        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableConfig.headers["Accept"] = "application/json"
        }
        val headers = localVariableConfig.headers

        if (headers["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }
        if (headers["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters are dropped and case folded, so "Application/JSON; charset=utf-8" becomes
        // "application/json" and matches the exact comparisons in requestBody.
        val contentType = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // getSizeGuideRequestConfig always sets GET, so for this endpoint the request carries no
        // body; the other branches encode the config body through requestBody.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, contentType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, contentType))
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, contentType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // addHeader appends rather than replaces, so a name already set on the builder would
            // be sent twice.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // The call runs synchronously on the calling thread while the Firebase wrapper records
        // network metrics.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        // The reply's Content-Type is normalized the same way and handed to responseBody as its
        // media type.
        val accept = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Redirect and informational results keep no body, so it is closed here to release the
        // connection.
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
            // Any 2xx status lands here. Statuses matched by no earlier branch, such as 5xx, fall
            // through to ServerError.
            response.isSuccessful -> SuccessResponse(
                responseBody(response.body, accept),
                response.code,
                response.headers.toMultimap()
            )
            // string() reads the whole error body into memory and consumes it.
            response.isClientError -> ClientError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }
    }

    /**
     * Builds the request body for the given content and media type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun requestBody(content: Any?, mediaType: String?): RequestBody =
        if (mediaType == "multipart/form-data") {
            // Each map entry becomes one or more form parts sharing the entry's name.
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    // the content is a map of part names to part configurations
                    (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                        val partContentType = part.headers.remove("Content-Type")
                        // An Iterable body yields one part per element: a list of two files
                        // produces two parts with the same name.
                        val partBodies = if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)
                        partBodies.forEach { partBody ->
                            val partHeaders = part.headers.toMutableMap() +
                                ("Content-Disposition" to ("form-data; name=\"$name\"" +
                                    if (partBody is File) "; filename=\"${partBody.name}\"" else ""))
                            // Part contents are serialized as Any, while the top-level body below
                            // uses Unit.
                            addPart(partHeaders.toHeaders(), singleRequestBody(partBody, partContentType, Any::class.java))
                        }
                    }
                }.build()
        } else {
            singleRequestBody(content, mediaType, Unit::class.java)
        }

    /**
     * Builds a non-multipart request body; JSON content is serialized as [serializedType].
     */
    @Suppress("UNCHECKED_CAST")
    private fun singleRequestBody(content: Any?, mediaType: String?, serializedType: Class<*>): RequestBody =
        when {
            // Files are checked first, whatever the media type; when none is given, the type is
            // guessed from the file.
            content is File -> content.asRequestBody((mediaType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
            // Each field value is flattened with parameterToString, so only the part body is sent,
            // not its headers.
            mediaType == "application/x-www-form-urlencoded" -> {
                FormBody.Builder().apply {
                    // the content is a map of field names to part configurations
                    (content as Map<String, PartConfig<*>>).forEach { (key, value) ->
                        add(key, parameterToString(value.body))
                    }
                }.build()
            }
            // A null media type counts as JSON, as do suffixed types such as
            // "application/problem+json"; "text/json" does not match and falls to the error
            // branch.
            mediaType == null || (mediaType.startsWith("application/") && mediaType.endsWith("json")) ->
                if (content == null) {
                    // With no content, an empty body is sent instead of the JSON text null.
                    EMPTY_REQUEST
                } else {
                    // serializedType picks the Moshi adapter, and the declared media type is kept
                    // on the body when one was given.
                    Serializer.moshi.adapter<Any>(serializedType).toJson(content)
                        .toRequestBody((mediaType ?: "application/json").toMediaTypeOrNull())
                }
            mediaType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
        }

    /**
     * Reads the response body as a size guide.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun responseBody(body: ResponseBody?, mediaType: String?): SizeGuide? {
        // A missing body yields null, which getSizeGuide then rejects in its cast.
        if (body == null) {
            return null
        }
        if (SizeGuide::class.java as Class<*> == File::class.java) {
            // copy the body into a temporary file
            val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
            tempFile.deleteOnExit()
            body.byteStream().use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            return tempFile as SizeGuide
        }
        // The whole body is read into memory, and empty text maps to null.
        val bodyContent = body.string()
        if (bodyContent.isEmpty()) {
            return null
        }
        // A null media type is assumed to be JSON; any other non-JSON type throws after the body
        // has been consumed.
        if (mediaType != null && (!mediaType.startsWith("application/") || !mediaType.endsWith("json"))) {
            throw UnsupportedOperationException("responseBody currently only supports JSON body.")
        }
        // fromJson returns null when the body is the JSON literal null.
        return Serializer.moshi.adapter<SizeGuide>().fromJson(bodyContent)
    }

    /**
     * Builds the request configuration for the size guide of a product.
     * @param productId
     * @return RequestConfig
     */
    fun getSizeGuideRequestConfig(productId: kotlin.Long) : RequestConfig<Unit> {
        // A GET carries no body, so null is passed through as the config body.
        val localVariableBody = null
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Only Accept is preset; getSizeGuideWithHttpInfo fills Content-Type with
        // "application/json" because none is given here.
        localVariableHeaders["Accept"] = "application/json"

        // The id is substituted into the template as its decimal text: 42 gives "/size-guide/42"
        // and -5 gives "/size-guide/-5".
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/size-guide/{productId}".replace("{" + "productId" + "}", productId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }
}
