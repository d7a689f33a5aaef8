/*
 * Signs a user in through a Facebook connection by posting a FacebookConnect payload to the
 * social-connect endpoint and decoding a UserToken from the reply. connectFacebook calls
 * connectWithHttpInfo, which gets its RequestConfig from connectRequestConfig, builds and runs an
 * OkHttp request, and wraps the outcome in an ApiResponse2 subtype chosen by status.
 * connectFacebook then unwraps that result, returning the token on success and throwing for every
 * other response type. The base URL and OkHttp client come from the constructor and are held by
 * ApiClient.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
import infrastructure.ApiClient
import infrastructure.ApiResponse2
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
import lbo.sdkapifront.model.FacebookConnect
import lbo.sdkapifront.model.UserToken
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
import okhttp3.internal.EMPTY_REQUEST
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale

/**
 * Both constructor arguments go straight to ApiClient, so requests use that base URL and client
 * unless the caller supplies its own.
 */
class SocialConnectApi(
    basePath: kotlin.String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient
) : ApiClient(basePath, client) {

    companion object {
        /**
         * The system property is read once, on first access, and cached by lazy; if it is absent
         * the built-in address is used, and later changes to the property are ignored.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.example/v3")
        }
    }

    /**
     * Connect user to his Facebook account
     * @return UserToken
     */
    @Suppress("UNCHECKED_CAST")
    fun connectFacebook(facebookConnect: FacebookConnect) : UserToken {
        // All HTTP work happens in connectWithHttpInfo; this method only turns the wrapped result
        // into a value or an exception.
        val localVarResponse = connectWithHttpInfo(facebookConnect = facebookConnect)

        return when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as Success<*>).data as UserToken
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                // The message joins the status code and the raw error body, or nothing if there is
                // no body, for example "Client error : 404 {...}", and the full response is
                // attached to the exception.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * To build the request.
     */
    fun connectRequestConfig(facebookConnect: FacebookConnect) : RequestConfig<FacebookConnect> {
        // The FacebookConnect object is passed through unchanged; it is serialized only later,
        // inside connectWithHttpInfo.
        val localVariableBody = facebookConnect
        // No query parameters are defined, so the map stays empty, and the loop over it in
        // connectWithHttpInfo adds nothing.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/social-connect/facebook",
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * Builds and sends the request described by connectRequestConfig, returning a typed result for
     * every status instead of throwing on HTTP errors; it throws only for an invalid base URL, an
     * unsupported body or media type, or a failing call.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    fun connectWithHttpInfo(facebookConnect: FacebookConnect) : ApiResponse2<UserToken?> {
        val localVariableConfig = connectRequestConfig(facebookConnect = facebookConnect)

        // toHttpUrlOrNull returns null for a malformed base URL, which is turned into an
        // IllegalStateException before any request is made.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")

        // This is called before the URL is built and the headers are copied, so anything it puts
        // into the config's query or headers is sent.
        updateAuthParams(localVariableConfig)

        // The leading slash is trimmed so the path segments follow the base path, turning a base
        // ending in /v3 into /v3/social-connect/facebook.
        val url = httpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
        for (query in localVariableConfig.query) {
            // A key with several values yields repeated parameters, so a with ["1","2"] becomes
            // ?a=1&a=2.
            for (queryValue in query.value) {
                url.addQueryParameter(query.key, queryValue)
            }
        }
        val requestUrl = url.build()

        // Fall back to JSON when no Content-Type or Accept header is set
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

        // Only the media type is kept, lowercased and without parameters, so "Application/JSON;
        // charset=utf-8" becomes "application/json" for the comparisons below.
        val contentType: String? = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.GET -> Request.Builder().url(requestUrl)
            RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
            RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method("OPTIONS", null)
            RequestMethod.DELETE, RequestMethod.PATCH, RequestMethod.PUT, RequestMethod.POST -> {
                val bodyRequestBuilder = Request.Builder().url(requestUrl)
                val content: Any? = localVariableConfig.body
                // Branches are tested in order: multipart first, then a File body, then form
                // encoding, then JSON; the first match builds the body.
                val body: RequestBody = when {
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((name, part) in content as Map<String, PartConfig<*>>) {
                            // Content-Type is taken out of the part's own header map, which
                            // changes the caller's PartConfig, so it sets the part's media type
                            // rather than being sent as a separate part header.
                            val partContentType = part.headers.remove("Content-Type")
                            // A part may carry several values, each sent as its own part
                            val partBodies = if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)
                            for (partBody in partBodies) {
                                val partHeaders = part.headers.toMutableMap() +
                                    ("Content-Disposition" to "form-data; name=\"$name\"" + (if (partBody is File) "; filename=\"${partBody.name}\"" else ""))
                                val partRequestBody: RequestBody = when {
                                    partBody is File -> partBody.asRequestBody((partContentType ?: guessContentTypeFromFile(partBody)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> {
                                        val mpFormBuilder = FormBody.Builder()
                                        for ((formKey, formPart) in partBody as Map<String, PartConfig<*>>) {
                                            mpFormBuilder.add(formKey, parameterToString(formPart.body))
                                        }
                                        mpFormBuilder.build()
                                    }
                                    // Because && binds tighter than ||, a part with no type or
                                    // with any application/...json type, such as
                                    // application/vnd.api+json, is sent as JSON.
                                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") ->
                                        if (partBody == null) {
                                            EMPTY_REQUEST
                                        } else {
                                            Serializer.moshi.adapter(Any::class.java).toJson(partBody)
                                                .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                        }
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                mpBuilder.addPart(partHeaders.toHeaders(), partRequestBody)
                            }
                        }
                        mpBuilder.build()
                    }

                    // A File body is streamed as is; with no Content-Type its media type is
                    // guessed from the file.
                    content is File -> content.asRequestBody((contentType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())

                    contentType == "application/x-www-form-urlencoded" -> {
                        val mpFormBuilder = FormBody.Builder()
                        for ((formKey, formPart) in content as Map<String, PartConfig<*>>) {
                            mpFormBuilder.add(formKey, parameterToString(formPart.body))
                        }
                        mpFormBuilder.build()
                    }

                    // This uses the same precedence as the part check: no content type, or an
                    // application/...json type, selects JSON.
                    contentType == null || contentType.startsWith("application/") && contentType.endsWith("json") ->
                        if (content == null) {
                            EMPTY_REQUEST
                        } else {
                            // The body is encoded with a Moshi adapter bound to FacebookConnect,
                            // and the request uses the header's media type.
                            Serializer.moshi.adapter(FacebookConnect::class.java).toJson(content as FacebookConnect)
                                .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                        }

                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")

                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                // Only POST reaches the else branch, since GET, HEAD and OPTIONS were handled
                // above.
                when (localVariableConfig.method) {
                    RequestMethod.DELETE -> bodyRequestBuilder.delete(body)
                    RequestMethod.PATCH -> bodyRequestBuilder.patch(body)
                    RequestMethod.PUT -> bodyRequestBuilder.put(body)
                    else -> bodyRequestBuilder.post(body)
                }
            }
        }

        // addHeader appends rather than replaces, so each config entry becomes one request header,
        // including Content-Type and Accept.
        for (header in headers) {
            requestBuilder.addHeader(header.key, header.value)
        }

        val request = requestBuilder.build()

        // The call runs synchronously on the calling thread, wrapped so that Firebase Performance
        // records its network metrics.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

        // The response media type is normalized the same way as the request's and used only to
        // check a successful body.
        val responseType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Redirect and informational results carry no body, so it is closed here to release the
        // connection before returning.
        if (response.isRedirect || response.isInformational) response.body?.close()
        return when {
            response.isRedirect -> Redirection(response.code, response.headers.toMultimap())

            response.isInformational -> Informational(response.message, response.code, response.headers.toMultimap())

            response.isSuccessful -> {
                val content = response.body
                // A success with no body object yields Success with null data rather than an
                // error.
                val data: UserToken? = if (content == null) {
                    null
                } else if ((UserToken::class.java as Class<*>) == File::class.java) {
                    val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                    tempFile.deleteOnExit()
                    content.byteStream().use { input ->
                        SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    tempFile as UserToken
                } else {
                    val contentString = content.string()
                    // An empty 2xx body, such as a 204 reply, also yields null data.
                    if (contentString.isEmpty()) {
                        null
                    } else {
                        // Parsing proceeds when the response has no Content-Type or has an
                        // application/...json one; any other declared type throws.
                        if (responseType != null && !(responseType.startsWith("application/") && responseType.endsWith("json"))) {
                            throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                        }
                        Serializer.moshi.adapter<UserToken>().fromJson(contentString)
                    }
                }
                Success(
                    data,
                    response.code,
                    response.headers.toMultimap())
            }

            // For error statuses the body is read fully into a string and kept on the result, so
            // the response body is consumed here.
            response.isClientError -> ClientError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap())

            else -> ServerError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap())
        }
    }

}
