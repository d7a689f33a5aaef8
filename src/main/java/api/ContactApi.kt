/*
 * Wraps two REST operations, fetching the contact reasons and posting a contact message, as
 * blocking OkHttp calls built on ApiClient. Each operation has three layers: a create…Request
 * method builds a RequestConfig holding the method, path, headers, query and body; a …WithHttpInfo
 * method turns that config into an OkHttp request, executes it and wraps the outcome in an
 * HttpInfo subtype chosen from the status; and a plain method unwraps that result, returning data
 * on success and throwing otherwise. Both operations share the base URL and OkHttpClient inherited
 * from ApiClient. JSON is written and read with the shared Moshi instance in Serializer.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter

import infrastructure.ApiClient
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
import infrastructure.HttpInfo
import infrastructure.InformationalResponse
import infrastructure.PartConfig
import infrastructure.RedirectionResponse
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import infrastructure.ResponseType
import infrastructure.Serializer
import infrastructure.ServerErrorResponse
import infrastructure.ServerException
import infrastructure.SuccessResponse
import infrastructure.isClientError
import infrastructure.isInformational

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale

import lbo.sdkapifront.model.ContactReasonResponse
import lbo.sdkapifront.model.MailContactRequest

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

/**
 * Both constructor parameters have defaults, so ContactApi() uses defaultBasePath and ApiClient's
 * shared client. Passing another OkHttpClient changes how every call made through this instance is
 * sent.
 */
class ContactApi(
    basePath: kotlin.String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient
) : ApiClient(basePath, client) {
    companion object {
        /**
         * @return String
         */
        val defaultBasePath: String by lazy {
            // Lazy, so the system property is read once, on first access. A value set under
            // org.openapitools.client.baseUrl before that access replaces the built-in default.
            // Changes made to the property later do not reach the cached value.
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.store.example/v3")
        }
    }

    /**
     * 
     * Get all contact reasons
     * @return MutableList&lt;ContactReasonResponse&gt;
     */
    @Suppress("UNCHECKED_CAST")
    fun getContactReasons() : MutableList<ContactReasonResponse> {
        // All request building, sending and status classification happen in
        // getContactReasonsWithHttpInfo. This method only maps the resulting response type to a
        // return value or an exception.
        val localVariableResponse = getContactReasonsWithHttpInfo()

        // The when covers every ResponseType, so no else branch is needed. Only a success returns
        // normally; every other outcome throws.
        return when (localVariableResponse.responseType) {
            // The cast is unchecked, so list elements are not verified here. A null data value,
            // which comes from an absent or empty success body, cannot be cast to the non-null
            // list type and throws instead of yielding an empty list.
            ResponseType.Success -> (localVariableResponse as SuccessResponse<*>).data as MutableList<ContactReasonResponse>
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVariableResponse as ClientErrorResponse<*>
                // The message carries the status code and the raw error body, or nothing when the
                // body is null, e.g. "Client error : 404 {...}". The whole response object is
                // attached so callers can read its headers.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableResponse as ServerErrorResponse<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * Request config for the operation
     *
     * @return RequestConfig
     */
    fun createContactReasonsRequest() : RequestConfig<Unit> {
        // The query map stays empty for this endpoint, so the URL builder later adds no
        // parameters.
        val localVariableQuery: MutableMap<String, MutableList<String>> = mutableMapOf()
        // The map is mutable because getContactReasonsWithHttpInfo writes default headers into it
        // before sending.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val url = "/contact/reasons"

        // No Content-Type is set here because a GET carries no body. The WithHttpInfo method still
        // fills one in by default.
        localVariableHeaders["Accept"] = "application/json"

        // body is null and the type parameter is Unit, matching an operation that sends nothing.
        return RequestConfig(
            method = RequestMethod.GET,
            path = url,
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = null,
        )
    }

    /**
     * 
     * Get all contact reasons
     * @return HttpInfo&lt;List&lt;ContactReasonResponse&gt;&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    fun getContactReasonsWithHttpInfo() : HttpInfo<List<ContactReasonResponse>> {
        // A new config is built on every call, so headers added to it below do not carry over into
        // later calls.
        val localVariableRequestConfig = createContactReasonsRequest()

        // The base URL is parsed on each call. A malformed value throws before any auth update or
        // network I/O takes place.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // This runs before the query loop and before headers are read, so whatever it puts into
        // the config's query or headers reaches the request.
        updateAuthParams(localVariableRequestConfig)

        // The leading slash is trimmed so the path is appended to the base path as plain segments.
        // For example, a base path of /v3 plus "/contact/reasons" gives /v3/contact/reasons.
        val url = httpUrl.newBuilder()
            .addPathSegments(localVariableRequestConfig.url.trimStart('/'))
            .apply {
                // Each value of a multi-valued key becomes its own parameter, so {"a": ["1","2"]}
                // gives ?a=1&a=2.
                localVariableRequestConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // Fall back to JSON when no Content-Type or Accept header is set
        if (localVariableRequestConfig.headers["Content-Type"].isNullOrEmpty()) {
            localVariableRequestConfig.headers["Content-Type"] = "application/json"
        }
        if (localVariableRequestConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableRequestConfig.headers["Accept"] = "application/json"
        }
        // This is the same map as the config's headers, not a copy, so the defaults filled in
        // above are part of it.
        val requestHeaders = localVariableRequestConfig.headers

        if (requestHeaders["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }
        if (requestHeaders["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters are cut off and the type is lowercased before matching, so "Application/JSON;
        // charset=utf-8" becomes "application/json".
        val contentType = (requestHeaders["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // Body of a single multipart part
        fun partBody(content: Any?, mediaType: String?): RequestBody = when {
            // A File part is streamed from disk with the part's declared media type, or a type
            // guessed from the file when none was declared.
            content is File -> content.asRequestBody((mediaType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
            mediaType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                (content as Map<String, PartConfig<*>>).forEach { (key, part) ->
                    add(key, parameterToString(part.body))
                }
            }.build()
            // The && binds tighter than ||, so this matches a missing type or any
            // application/…json type such as application/problem+json. A null part content gives
            // an empty body.
            mediaType == null || mediaType.startsWith("application/") && mediaType.endsWith("json") ->
                if (content == null) {
                    EMPTY_REQUEST
                } else {
                    // The Any adapter lets Moshi choose the serializer from the content's runtime
                    // type.
                    Serializer.moshi.adapter(Any::class.java).toJson(content)
                        .toRequestBody((mediaType ?: "application/json").toMediaTypeOrNull())
                }
            mediaType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
        }

        // This is only invoked for DELETE, PATCH, PUT and POST in the method switch below, so GET,
        // HEAD and OPTIONS never build a body.
        fun requestBody(): RequestBody {
            val content: Any? = localVariableRequestConfig.body
            return when {
                // For multipart, the body must be a map of part name to PartConfig, otherwise the
                // cast throws. Each part's own Content-Type is taken out of its headers and used
                // as the media type of that part's body.
                contentType == "multipart/form-data" ->
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                                val partContentType = part.headers.remove("Content-Type")
                                // An iterable body expands into one part per element under the
                                // same name. A part "files" holding two File objects yields two
                                // parts named files, each with its own filename in
                                // Content-Disposition.
                                val bodies = if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)
                                bodies.forEach { body ->
                                    val partHeaders = part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + if (body is File) "; filename=\"${body.name}\"" else "")
                                    // The remaining part headers plus the built
                                    // Content-Disposition become the part's headers, and partBody
                                    // picks the encoding from the part's media type.
                                    addPart(partHeaders.toHeaders(), partBody(body, partContentType))
                                }
                            }
                        }.build()
                // A File as the whole body is streamed as-is under the request's Content-Type.
                content is File -> content.asRequestBody((contentType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
                // For form encoding, each map entry's body is turned into text with
                // parameterToString and added as one form field.
                contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                    (content as Map<String, PartConfig<*>>).forEach { (key, part) ->
                        add(key, parameterToString(part.body))
                    }
                }.build()
                contentType == null || contentType.startsWith("application/") && contentType.endsWith("json") ->
                    if (content == null) {
                        EMPTY_REQUEST
                    } else {
                        Serializer.moshi.adapter(Unit::class.java).toJson(localVariableRequestConfig.body)
                            .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    }
                contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
            }
        }

        // The body, when one is needed, is built only after the method is known.
        val request = when (localVariableRequestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // Headers are added after the method is set, and they include the defaults filled in
            // above. The builder starts empty, so each config header appears once.
            requestHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Executes synchronously through the Firebase Performance wrapper around the OkHttp call,
        // blocking the calling thread until the response arrives.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        // Holds the response's media type, stripped of parameters and lowercased the same way as
        // the request type. It is null when the server sends no Content-Type.
        val accept = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Redirect and informational results carry no body in their wrappers, so the body is
        // closed here to release the connection. The other branches close it through string().
        if (response.isRedirect || response.isInformational) response.body?.close()
        // Checks run in order: redirect, informational, success, client error. Any status that
        // matches none of these becomes a ServerErrorResponse.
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
            response.isSuccessful -> {
                val responseBody = response.body
                val data = when {
                    // A success with no body object yields null data.
                    responseBody == null -> null
                    List::class.java.equals(File::class.java) -> {
                        val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                        tempFile.deleteOnExit()
                        responseBody.byteStream().use { inputStream ->
                            SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        tempFile as MutableList<ContactReasonResponse>
                    }
                    else -> {
                        // string() reads the whole body into memory and closes it.
                        val bodyContent = responseBody.string()
                        // An empty body, such as a 204 reply, yields null data. A non-empty body
                        // is parsed as a JSON list when the media type is JSON or missing, and any
                        // other media type throws even though the status was successful.
                        if (bodyContent.isEmpty()) {
                            null
                        } else if (accept == null || accept.startsWith("application/") && accept.endsWith("json")) {
                            Serializer.moshi.adapter<List<ContactReasonResponse>>().fromJson(bodyContent)
                        } else {
                            throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                        }
                    }
                }
                // Headers are kept as a multimap from each name to all its values, so repeated
                // headers are not lost.
                SuccessResponse(
                    data,
                    response.code,
                    response.headers.toMultimap()
                )
            }
            // The error body is read as text for the exception message built in getContactReasons,
            // and it may be null.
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

    /**
     * 
     * Send a contact message
     * @param mailContactRequest  
     * @return Unit
     */
    fun sendMailContact(mailContactRequest: MailContactRequest) : Unit {
        // Building, sending and classifying the request are all delegated. The call blocks until
        // the server replies.
        val localVariableResponse = sendMailContactWithHttpInfo(mailContactRequest = mailContactRequest)

        return when (localVariableResponse.responseType) {
            // Success returns Unit and discards any parsed body.
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVariableResponse as ClientErrorResponse<*>
                // As in getContactReasons, the message holds the status and raw body, and the full
                // response is attached to the exception.
                throw ClientException("Client error : ${localVarError.statusCode } ${localVarError.body ?: ""}", localVarError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableResponse as ServerErrorResponse<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * Request config for the operation
     *
     * @param mailContactRequest  
     * @return RequestConfig
     */
    fun createMailContactRequest(mailContactRequest: MailContactRequest) : RequestConfig<MailContactRequest> {
        // The non-null argument becomes the config body, and the POST serializes it as JSON.
        val localVariableBody: MailContactRequest? = mailContactRequest
        val localVariableQuery: MutableMap<String, MutableList<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Relative path; sendMailContactWithHttpInfo trims its leading slash and appends it to the
        // base URL.
        val url = "/contact/messages"

        // Content-Type is set explicitly because this request has a body, so the JSON branch of
        // requestBody is selected.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.POST,
            path = url,
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody,
        )
    }

    /**
     * 
     * Send a contact message
     * @param mailContactRequest  
     * @return HttpInfo&lt;Unit&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    fun sendMailContactWithHttpInfo(mailContactRequest: MailContactRequest) : HttpInfo<Unit> {
        // A fresh config per call keeps header changes local to this request.
        val localVariableRequestConfig = createMailContactRequest(mailContactRequest = mailContactRequest)

        // An unparsable base URL throws here, before the request body is serialized.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // Runs before the URL and headers are read, so auth values it adds to the config are sent.
        updateAuthParams(localVariableRequestConfig)

        val url = httpUrl.newBuilder()
            .addPathSegments(localVariableRequestConfig.url.trimStart('/'))
            .apply {
                localVariableRequestConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // Fall back to JSON when no Content-Type or Accept header is set
        if (localVariableRequestConfig.headers["Content-Type"].isNullOrEmpty()) {
            localVariableRequestConfig.headers["Content-Type"] = "application/json"
        }
        if (localVariableRequestConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableRequestConfig.headers["Accept"] = "application/json"
        }
        val requestHeaders = localVariableRequestConfig.headers

        if (requestHeaders["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }
        if (requestHeaders["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // With the Content-Type set in createMailContactRequest, this evaluates to
        // "application/json".
        val contentType = (requestHeaders["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // Body of a single multipart part
        fun partBody(content: Any?, mediaType: String?): RequestBody = when {
            // File parts use the declared part type, or a guess from the file when none is given.
            content is File -> content.asRequestBody((mediaType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
            mediaType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                (content as Map<String, PartConfig<*>>).forEach { (key, part) ->
                    add(key, parameterToString(part.body))
                }
            }.build()
            mediaType == null || mediaType.startsWith("application/") && mediaType.endsWith("json") ->
                if (content == null) {
                    EMPTY_REQUEST
                } else {
                    // Serialized by runtime type through the Any adapter.
                    Serializer.moshi.adapter(Any::class.java).toJson(content)
                        .toRequestBody((mediaType ?: "application/json").toMediaTypeOrNull())
                }
            mediaType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
        }

        // Invoked from the POST branch below for this operation. The body is built from the
        // config, not from the method argument directly.
        fun requestBody(): RequestBody {
            val content: Any? = localVariableRequestConfig.body
            return when {
                // The multipart branch casts the body to a map of PartConfig and would throw on a
                // MailContactRequest body. It is chosen only when Content-Type is
                // multipart/form-data.
                contentType == "multipart/form-data" ->
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                                val partContentType = part.headers.remove("Content-Type")
                                // One part per element of an iterable body, all sharing the part
                                // name.
                                val bodies = if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)
                                bodies.forEach { body ->
                                    val partHeaders = part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + if (body is File) "; filename=\"${body.name}\"" else "")
                                    addPart(partHeaders.toHeaders(), partBody(body, partContentType))
                                }
                            }
                        }.build()
                content is File -> content.asRequestBody((contentType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
                contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                    (content as Map<String, PartConfig<*>>).forEach { (key, part) ->
                        add(key, parameterToString(part.body))
                    }
                }.build()
                // This branch applies here, since contentType is application/json and the body is
                // non-null.
                contentType == null || contentType.startsWith("application/") && contentType.endsWith("json") ->
                    if (content == null) {
                        EMPTY_REQUEST
                    } else {
                        // The MailContactRequest adapter writes the model using that class's Moshi
                        // mapping, sent with the application/json media type.
                        Serializer.moshi.adapter(MailContactRequest::class.java).toJson(localVariableRequestConfig.body)
                            .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    }
                contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
            }
        }

        val request = when (localVariableRequestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
            // createMailContactRequest sets POST, so this branch is taken and requestBody() runs.
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            requestHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Blocking execution through the Firebase Performance wrapper, the same as for contact
        // reasons.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        val accept = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Closing the body for redirect and informational replies releases the connection, since
        // those wrappers do not keep a body.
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
            // Any 2xx status counts as success, whether the body is empty or not.
            response.isSuccessful -> {
                val responseBody = response.body
                val data = when {
                    responseBody == null -> null
                    Unit::class.java.equals(File::class.java) -> {
                        val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                        tempFile.deleteOnExit()
                        responseBody.byteStream().use { inputStream ->
                            SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        tempFile as Unit
                    }
                    else -> {
                        // The body is read fully and closed even though the public method discards
                        // the result.
                        val bodyContent = responseBody.string()
                        // An empty success body gives null data, which sendMailContact ignores
                        // anyway.
                        if (bodyContent.isEmpty()) {
                            null
                        } else if (accept == null || accept.startsWith("application/") && accept.endsWith("json")) {
                            Serializer.moshi.adapter<Unit>().fromJson(bodyContent)
                        } else {
                            throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                        }
                    }
                }
                // Status code and all header values are kept for callers using the WithHttpInfo
                // variant directly.
                SuccessResponse(
                    data,
                    response.code,
                    response.headers.toMultimap()
                )
            }
            // A client error keeps the message, text body, code and headers, so sendMailContact
            // can build its exception from them.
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
