/*
 * Fetches a translations resource for a given target with an HTTP GET and returns the response
 * body as a temporary file. downloadFile calls executeRequest, which asks createRequestConfig for
 * the method, path, query and headers. executeRequest joins these onto baseUrl, fills in default
 * headers and turns the config into an OkHttp request. It runs the request synchronously through
 * the Firebase Performance wrapper and sorts the response into the ApiResponse subtypes from the
 * infrastructure package. downloadFile then turns every kind other than Success into an exception.
 * The header map that createRequestConfig returns is shared: executeRequest writes its defaults
 * straight into that same map.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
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
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale

/**
 * Both constructor defaults are evaluated when an instance is created. baseUrl, client,
 * updateParamsForAuth, guessContentTypeFromFile and parameterToString, used below, come from
 * ApiClient.
 */
class TranslationsApi(basePath: kotlin.String = TranslationsApi.defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        /**
         * The lazy delegate reads the system property only once, on first access, so later changes
         * to that property do not affect any instance. The literal URL is used only when the
         * property is not set.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.example/v3")
        }
    }

    /**
     * Downloads the translations file for the given target.
     *
     * @param target translation target placed in the request path
     * @param md5sum md5sum query parameter (optional)
     * @return File
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun downloadFile(target: String, md5sum: String?) : File {
        // executeRequest runs the network call on the calling thread and blocks it. On Android
        // this means downloadFile has to be called off the main thread.
        val localVariableResponse = executeRequest(target, md5sum)

        // The when covers every ResponseType value, so every outcome either returns a File or
        // throws. Informational and Redirection results are never followed or retried here.
        return when (localVariableResponse.responseType) {
            // executeRequest builds Success with a null payload when the response has no body. In
            // that case this cast to the non-null File type fails instead of returning.
            ResponseType.Success -> (localVariableResponse as Success<*>).data as File
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVariableResponse as ClientError<*>
                // A null error body prints as an empty string, so the message reads like "Client
                // error : 404 " when there is no body. The whole response is attached so callers
                // can inspect its headers.
                throw ClientException("Client error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                localVariableResponse as ServerError<*>
                // This branch receives every status that executeRequest did not classify as
                // redirect, informational, success or client error, not only classic 5xx codes.
                throw ServerException("Server error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation
     *
     * @param target translation target placed in the request path
     * @param md5sum md5sum query parameter (optional)
     * @return RequestConfig
     */
    fun createRequestConfig(target: String, md5sum: String?) : RequestConfig<Unit> {

        // The operation sends no payload. With contentType defaulting to JSON, this null becomes
        // EMPTY_REQUEST in the JSON branches below; a plain GET, though, attaches no body at all.
        val localVariableBody = null

        // query params
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        // md5sum is added only when it is non-null. An empty string is still sent, as "md5sum="
        // with no value.
        when {
            md5sum != null -> localVariableQuery["md5sum"] = listOf("$md5sum")
        }

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

            // The Accept header asks for JSON even though executeRequest streams a successful body
            // into a file without parsing it.
            localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            RequestMethod.GET,
            "/translations/{target}".replace("{"+"target"+"}", "$target"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }

    /**
     * To execute the actual api request.
     *
     * @param target translation target placed in the request path
     * @param md5sum md5sum query parameter (optional)
     * @return ApiResponse<File?>
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun executeRequest(target: String, md5sum: String?) : ApiResponse<File?> {
        // A fresh config is built on every call, so the header defaults written below never leak
        // into other requests.
        val requestConfig = createRequestConfig(target, md5sum)

        val client = client

        // toHttpUrlOrNull returns null for a malformed or non-http(s) baseUrl. That null is turned
        // into an IllegalStateException before any network work starts.
        val url = baseUrl.toHttpUrlOrNull()?.newBuilder() ?: throw IllegalStateException("baseUrl is invalid.")

        // This runs before the query and headers are read below, so anything it changes in
        // requestConfig reaches the outgoing request.
        updateParamsForAuth(requestConfig)

        // The leading slash is trimmed because addPathSegments appends to the path already in
        // baseUrl. For example, base ".../v3" plus "/translations/fr" becomes
        // ".../v3/translations/fr".
        url.addPathSegments(requestConfig.path.trimStart('/'))

        // Each value in a list becomes its own query parameter under the same key. For example,
        // md5sum "abc" is appended as "?md5sum=abc".
        requestConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                url.addQueryParameter(query.key, queryValue)
            }
        }
        // This is the same mutable map held by requestConfig, not a copy. The defaults added below
        // are therefore stored in the config as well.
        val headers = requestConfig.headers

        // Content-Type defaults to JSON even for this GET. It decides which body-building branch
        // is chosen and is also sent as a header.
        if (headers["Content-Type"].isNullOrEmpty()) {
            headers["Content-Type"] = "application/json"
        }

        if (headers["Accept"].isNullOrEmpty()) {
            headers["Accept"] = "application/json"
        }

        if(headers["Content-Type"].isNullOrEmpty()){
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }

        if(headers["Accept"].isNullOrEmpty()){
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // The cast succeeds because the checks above guarantee a non-empty value. Parameters after
        // ";" are dropped and case is folded. For example, "Application/JSON; charset=utf-8"
        // becomes "application/json".
        val contentType = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // Each branch returns a Request.Builder, and the shared apply block after the when adds
        // the headers. Only DELETE, PATCH, PUT and POST turn requestConfig.body into a
        // RequestBody.
        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> {
                // The body is typed as Any? so the casts below can treat it as a map of parts, a
                // File, or a JSON value, depending on contentType.
                val body: Any? = requestConfig.body
                val requestBody: RequestBody = when (contentType) {
                    "multipart/form-data" -> {
                        // For multipart, every map key becomes a form field name and its
                        // PartConfig supplies the part's headers and payload.
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        val bodyMap = body as Map<String, PartConfig<*>>
                        // remove mutates the caller's PartConfig headers. OkHttp rejects a
                        // Content-Type entry inside part headers, so it is taken out here and used
                        // as the part body's media type instead.
                        bodyMap.forEach { (key, partConfig) ->
                            val partContentType = partConfig.headers.remove("Content-Type")
                            // An Iterable payload is spread into one part per element, all sharing
                            // the same field name. For example, a list of two files under "docs"
                            // yields two "docs" parts.
                            val bodyElements: Iterable<*> = if (partConfig.body is Iterable<*>) {
                                partConfig.body as Iterable<*>
                            } else {
                                listOf(partConfig.body)
                            }
                            // Content-Disposition is rebuilt for each element. A File element also
                            // gets a filename taken from File.name, and any caller-supplied
                            // Content-Disposition is replaced because the map on the right of +
                            // wins.
                            bodyElements.forEach { bodyElement ->
                                val partHeaders = (partConfig.headers.toMutableMap() + mapOf("Content-Disposition" to "form-data; name=\"$key\"${if (bodyElement is File) "; filename=\"${bodyElement.name}\"" else ""}")).toHeaders()
                                when (bodyElement) {
                                    is File -> {
                                        // Without an explicit part Content-Type, the media type
                                        // comes from guessContentTypeFromFile. The file itself is
                                        // read only when OkHttp writes the request.
                                        val fileBody = bodyElement.asRequestBody((partContentType ?: guessContentTypeFromFile(bodyElement)).toMediaTypeOrNull())
                                        mpBuilder.addPart(partHeaders, fileBody)
                                    }
                                    else -> {
                                        // Non-file parts are form-encoded only when the part
                                        // explicitly says so. Otherwise they fall through to the
                                        // JSON or unsupported branches.
                                        val partBody = when (partContentType) {
                                            "application/x-www-form-urlencoded" -> {
                                                // A form-encoded part must itself be a map of
                                                // PartConfig. Each entry's body is converted with
                                                // parameterToString before being added.
                                                val bodyMap = bodyElement as Map<String, PartConfig<*>>
                                                val formBody = FormBody.Builder()
                                                bodyMap.forEach { (key, partConfig) ->
                                                    formBody.add(key, parameterToString(partConfig.body))
                                                }
                                                formBody.build()
                                            }
                                            else -> {
                                                when {
                                                    // A part without a Content-Type is treated as JSON
                                                    // and labelled application/json. Any
                                                    // "application/...json" type also matches, for
                                                    // example "application/vnd.api+json".
                                                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") -> {
                                                        when (bodyElement) {
                                                            // A null element becomes an empty body instead of
                                                            // the JSON text "null".
                                                            null -> EMPTY_REQUEST
                                                            else -> Serializer.moshi.adapter(Any::class.java).toJson(bodyElement).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                                        }

                                                    }
                                                    // Any other part type stops the whole request with
                                                    // an exception before anything is sent.
                                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                                }
                                            }
                                        }
                                        mpBuilder.addPart(partHeaders, partBody)
                                    }
                                }
                            }
                        }
                        // The multipart body is assembled only after every part has been added, so
                        // a failing part aborts the entire request.
                        mpBuilder.build()
                    }
                    else -> {
                        // Outside multipart, a File body is streamed as-is with the request's own
                        // media type. Every other body kind depends on contentType.
                        when (body) {
                            is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                            else -> {
                                when (contentType) {
                                    "application/x-www-form-urlencoded" -> {
                                        // Form bodies must be a map of PartConfig. Each entry is
                                        // flattened to a string with parameterToString.
                                        val bodyMap = body as Map<String, PartConfig<*>>
                                        val formBody = FormBody.Builder()
                                        bodyMap.forEach { (key, partConfig) ->
                                            formBody.add(key, parameterToString(partConfig.body))
                                        }
                                        formBody.build()
                                    }
                                    else -> {
                                        when {
                                            // This matches "application/json" and suffixed types
                                            // like "application/problem+json", but not
                                            // "application/json-patch", because the string must
                                            // end in "json".
                                            contentType.startsWith("application/") && contentType.endsWith("json") -> {
                                                when (body) {
                                                    // The null body from createRequestConfig lands here
                                                    // and becomes an empty request body.
                                                    null -> EMPTY_REQUEST
                                                    else -> Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
                                                }
                                            }
                                            // Non-JSON, non-form, non-file bodies throw before any
                                            // request is sent.
                                            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // OkHttp attaches the body to DELETE only through this explicit call.
                Request.Builder().url(url.build()).delete(requestBody)
            }
            // This is the path this API actually takes. No body is attached, but the defaulted
            // Content-Type and Accept headers are still added afterwards.
            RequestMethod.GET -> Request.Builder().url(url.build())
            // HEAD asks only for headers; OkHttp allows no body here.
            RequestMethod.HEAD -> Request.Builder().url(url.build()).head()
            // PATCH builds its body the same way as the DELETE branch above, including the
            // multipart and form handling.
            RequestMethod.PATCH -> {
                val body: Any? = requestConfig.body
                val requestBody: RequestBody = when (contentType) {
                    "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        // As in DELETE, the config body must be a map of PartConfig whenever
                        // contentType is multipart.
                        val bodyMap = body as Map<String, PartConfig<*>>
                        bodyMap.forEach { (key, partConfig) ->
                            val partContentType = partConfig.headers.remove("Content-Type")
                            val bodyElements: Iterable<*> = if (partConfig.body is Iterable<*>) {
                                partConfig.body as Iterable<*>
                            } else {
                                listOf(partConfig.body)
                            }
                            bodyElements.forEach { bodyElement ->
                                val partHeaders = (partConfig.headers.toMutableMap() + mapOf("Content-Disposition" to "form-data; name=\"$key\"${if (bodyElement is File) "; filename=\"${bodyElement.name}\"" else ""}")).toHeaders()
                                when (bodyElement) {
                                    is File -> {
                                        // File parts default to a guessed media type, exactly as
                                        // in DELETE.
                                        val fileBody = bodyElement.asRequestBody((partContentType ?: guessContentTypeFromFile(bodyElement)).toMediaTypeOrNull())
                                        mpBuilder.addPart(partHeaders, fileBody)
                                    }
                                    else -> {
                                        val partBody = when (partContentType) {
                                            "application/x-www-form-urlencoded" -> {
                                                val bodyMap = bodyElement as Map<String, PartConfig<*>>
                                                val formBody = FormBody.Builder()
                                                bodyMap.forEach { (key, partConfig) ->
                                                    formBody.add(key, parameterToString(partConfig.body))
                                                }
                                                formBody.build()
                                            }
                                            else -> {
                                                when {
                                                    // A missing part type again falls back to JSON
                                                    // serialization labelled application/json.
                                                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") -> {
                                                        when (bodyElement) {
                                                            null -> EMPTY_REQUEST
                                                            else -> Serializer.moshi.adapter(Any::class.java).toJson(bodyElement).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                                        }

                                                    }
                                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                                }
                                            }
                                        }
                                        mpBuilder.addPart(partHeaders, partBody)
                                    }
                                }
                            }
                        }
                        // The finished multipart body is attached to the PATCH below.
                        mpBuilder.build()
                    }
                    else -> {
                        // The non-multipart rules match DELETE: a File is streamed, form data is
                        // encoded, JSON is serialized, and anything else throws.
                        when (body) {
                            is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                            else -> {
                                when (contentType) {
                                    "application/x-www-form-urlencoded" -> {
                                        val bodyMap = body as Map<String, PartConfig<*>>
                                        val formBody = FormBody.Builder()
                                        bodyMap.forEach { (key, partConfig) ->
                                            formBody.add(key, parameterToString(partConfig.body))
                                        }
                                        formBody.build()
                                    }
                                    else -> {
                                        when {
                                            contentType.startsWith("application/") && contentType.endsWith("json") -> {
                                                when (body) {
                                                    // A null body gives an empty PATCH body, not a
                                                    // missing one.
                                                    null -> EMPTY_REQUEST
                                                    else -> Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
                                                }
                                            }
                                            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The body built above is required, because OkHttp's patch does not accept null.
                Request.Builder().url(url.build()).patch(requestBody)
            }
            // PUT uses the same body rules as DELETE and PATCH.
            RequestMethod.PUT -> {
                val body: Any? = requestConfig.body
                val requestBody: RequestBody = when (contentType) {
                    "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        val bodyMap = body as Map<String, PartConfig<*>>
                        bodyMap.forEach { (key, partConfig) ->
                            val partContentType = partConfig.headers.remove("Content-Type")
                            val bodyElements: Iterable<*> = if (partConfig.body is Iterable<*>) {
                                partConfig.body as Iterable<*>
                            } else {
                                listOf(partConfig.body)
                            }
                            // One part is produced for each element of an Iterable payload.
                            bodyElements.forEach { bodyElement ->
                                val partHeaders = (partConfig.headers.toMutableMap() + mapOf("Content-Disposition" to "form-data; name=\"$key\"${if (bodyElement is File) "; filename=\"${bodyElement.name}\"" else ""}")).toHeaders()
                                when (bodyElement) {
                                    is File -> {
                                        val fileBody = bodyElement.asRequestBody((partContentType ?: guessContentTypeFromFile(bodyElement)).toMediaTypeOrNull())
                                        mpBuilder.addPart(partHeaders, fileBody)
                                    }
                                    else -> {
                                        val partBody = when (partContentType) {
                                            "application/x-www-form-urlencoded" -> {
                                                val bodyMap = bodyElement as Map<String, PartConfig<*>>
                                                val formBody = FormBody.Builder()
                                                bodyMap.forEach { (key, partConfig) ->
                                                    formBody.add(key, parameterToString(partConfig.body))
                                                }
                                                formBody.build()
                                            }
                                            else -> {
                                                when {
                                                    // A null or JSON-like part type leads to Moshi
                                                    // serialization of the element.
                                                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") -> {
                                                        when (bodyElement) {
                                                            null -> EMPTY_REQUEST
                                                            else -> Serializer.moshi.adapter(Any::class.java).toJson(bodyElement).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                                        }

                                                    }
                                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                                }
                                            }
                                        }
                                        mpBuilder.addPart(partHeaders, partBody)
                                    }
                                }
                            }
                        }
                        mpBuilder.build()
                    }
                    else -> {
                        // File, form and JSON bodies are handled exactly as in the DELETE branch.
                        when (body) {
                            is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                            else -> {
                                when (contentType) {
                                    "application/x-www-form-urlencoded" -> {
                                        val bodyMap = body as Map<String, PartConfig<*>>
                                        val formBody = FormBody.Builder()
                                        bodyMap.forEach { (key, partConfig) ->
                                            formBody.add(key, parameterToString(partConfig.body))
                                        }
                                        formBody.build()
                                    }
                                    else -> {
                                        when {
                                            contentType.startsWith("application/") && contentType.endsWith("json") -> {
                                                when (body) {
                                                    // A null body gives an empty PUT body.
                                                    null -> EMPTY_REQUEST
                                                    else -> Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
                                                }
                                            }
                                            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // OkHttp requires a non-null body for PUT, which the branches above always
                // provide.
                Request.Builder().url(url.build()).put(requestBody)
            }
            // POST builds its body with the same rules as the other body-carrying methods.
            RequestMethod.POST -> {
                val body: Any? = requestConfig.body
                val requestBody: RequestBody = when (contentType) {
                    "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        val bodyMap = body as Map<String, PartConfig<*>>
                        bodyMap.forEach { (key, partConfig) ->
                            val partContentType = partConfig.headers.remove("Content-Type")
                            val bodyElements: Iterable<*> = if (partConfig.body is Iterable<*>) {
                                partConfig.body as Iterable<*>
                            } else {
                                listOf(partConfig.body)
                            }
                            // Each element gets its own Content-Disposition with the field name,
                            // plus a filename for files.
                            bodyElements.forEach { bodyElement ->
                                val partHeaders = (partConfig.headers.toMutableMap() + mapOf("Content-Disposition" to "form-data; name=\"$key\"${if (bodyElement is File) "; filename=\"${bodyElement.name}\"" else ""}")).toHeaders()
                                when (bodyElement) {
                                    is File -> {
                                        val fileBody = bodyElement.asRequestBody((partContentType ?: guessContentTypeFromFile(bodyElement)).toMediaTypeOrNull())
                                        mpBuilder.addPart(partHeaders, fileBody)
                                    }
                                    else -> {
                                        val partBody = when (partContentType) {
                                            "application/x-www-form-urlencoded" -> {
                                                val bodyMap = bodyElement as Map<String, PartConfig<*>>
                                                val formBody = FormBody.Builder()
                                                bodyMap.forEach { (key, partConfig) ->
                                                    formBody.add(key, parameterToString(partConfig.body))
                                                }
                                                formBody.build()
                                            }
                                            else -> {
                                                when {
                                                    // JSON-like and untyped parts are serialized with
                                                    // Moshi.
                                                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") -> {
                                                        when (bodyElement) {
                                                            null -> EMPTY_REQUEST
                                                            else -> Serializer.moshi.adapter(Any::class.java).toJson(bodyElement).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                                        }

                                                    }
                                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                                }
                                            }
                                        }
                                        mpBuilder.addPart(partHeaders, partBody)
                                    }
                                }
                            }
                        }
                        mpBuilder.build()
                    }
                    else -> {
                        // Non-multipart POST bodies follow the same File, form and JSON rules.
                        when (body) {
                            is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                            else -> {
                                when (contentType) {
                                    "application/x-www-form-urlencoded" -> {
                                        val bodyMap = body as Map<String, PartConfig<*>>
                                        val formBody = FormBody.Builder()
                                        bodyMap.forEach { (key, partConfig) ->
                                            formBody.add(key, parameterToString(partConfig.body))
                                        }
                                        formBody.build()
                                    }
                                    else -> {
                                        when {
                                            contentType.startsWith("application/") && contentType.endsWith("json") -> {
                                                when (body) {
                                                    // A null body gives an empty POST body.
                                                    null -> EMPTY_REQUEST
                                                    else -> Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
                                                }
                                            }
                                            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // OkHttp requires a non-null body for POST, and the when above always produces
                // one.
                Request.Builder().url(url.build()).post(requestBody)
            }
            // OPTIONS is sent with no body through the generic method call.
            RequestMethod.OPTIONS -> Request.Builder().url(url.build()).method("OPTIONS", null)
        }.apply {
            // Headers are added after the method-specific builder is chosen, so every method gets
            // the same set, including the defaulted Content-Type and Accept.
            headers.forEach { header ->
                addHeader(header.key, header.value)
            }
        }.build()

        // A new Call is created for each invocation and can be executed only once.
        val call = client.newCall(request)

        // The Firebase Performance wrapper executes the call synchronously and records network
        // metrics for it. IO failures propagate as exceptions instead of becoming an ApiResponse.
        val response = FirebasePerfOkHttpClient.execute(call)

        // Only the media type is kept, without parameters, and it is lowercased. It is consulted
        // only when parsing a JSON payload.
        val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Redirect and informational results carry no body, so the body is closed here to release
        // the connection before returning.
        if (response.isRedirect || response.isInformational) response.body?.close()
        when {
            // Redirection is checked first, so a redirect status is never reported as an error.
            response.isRedirect -> return Redirection(response.code, response.headers.toMultimap())
            response.isInformational -> return Informational(response.message, response.code, response.headers.toMultimap())
            // A missing body yields Success with null data, which downloadFile cannot cast to
            // File.
            response.isSuccessful -> return Success(response.body?.let { body ->
                when {
                    File::class.java == File::class.java -> {
                        // The body is streamed into a new temporary file; with a null suffix, the
                        // JVM picks its default suffix. deleteOnExit removes the file when the JVM
                        // exits, so callers that need it longer must copy it.
                        Files.createTempFile("tmp.org.openapitools.client", null).toFile().let { file ->
                            file.deleteOnExit()
                            // The use blocks close both the response stream and the file stream,
                            // even if the copy fails partway through.
                            body.byteStream().use { inputStream ->
                                FileOutputStream(file).use { output ->
                                    inputStream.copyTo(output)
                                }
                            }
                            // The File returned here is the Success payload that downloadFile
                            // hands back.
                            file
                        }
                    }
                    else -> {
                        // string() reads the whole body into memory and closes it.
                        val bodyContent = body.string()
                        when {
                            // An empty body becomes null data instead of a JSON parse error.
                            bodyContent.isEmpty() -> null
                            // A response without a Content-Type is assumed to be JSON.
                            responseContentType == null || responseContentType.startsWith("application/") && responseContentType.endsWith("json") -> {
                                Serializer.moshi.adapter<File>().fromJson(bodyContent)
                            }
                            else -> throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                        }
                    }
                }
            } , response.code, response.headers.toMultimap())
            // isClientError decides this branch. Error bodies are read fully as text and kept raw,
            // not parsed.
            response.isClientError -> return ClientError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> return ServerError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }
    }

}
