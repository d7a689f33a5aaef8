/*
 * Fetches the list of stores from the remote API over OkHttp and decodes it with Moshi.
 * fetchStores calls requestStores, which takes a fresh RequestConfig from buildStoresRequest,
 * turns it into an OkHttp request, runs it synchronously and wraps the outcome in an ApiResponse
 * subtype chosen from the status code. fetchStores then unwraps that result, returning the decoded
 * list on success and throwing for every other outcome. The base URL, HTTP client and auth hook
 * used on the way come from the ApiClient superclass. The per-call RequestConfig is changed in
 * place while its headers are defaulted.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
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
import com.squareup.moshi.adapter
import okhttp3.internal.EMPTY_REQUEST
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale
import kotlin.reflect.typeOf
import lbo.sdkapifront.model.Store
import infrastructure.ApiClient
import infrastructure.ApiResponse
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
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

/**
 * Both constructor arguments go straight to ApiClient, which provides the baseUrl, httpClient,
 * updateParamsForAuth, guessContentType and parameterToString members used below.
 */
class StoreApi(basePath: kotlin.String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        /**
         * Resolved once, on first access, because of lazy. It reads the system property
         * org.openapitools.client.baseUrl and otherwise uses the built-in default. Setting the
         * property after the first access has no effect on this value.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.shop.example/v3")
        }
    }
    
    /**
     * Liste des magasins
     * Fourni la liste des magasins 
     * @param international  (optional)
     * @return List<Store>
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchStores(international: kotlin.Boolean?) : List<Store> {
        // All network work and status classification happen in requestStores; this method only
        // maps the resulting response type to a return value or an exception.
        val localVariableResponse = requestStores(international = international)

        // The when covers every ResponseType, so each call either returns a list or throws.
        when (localVariableResponse.responseType) {
            // The decoded body is cast to a non-null list. When the server sends an empty body,
            // requestStores stores null as the data, and this cast then fails with an exception
            // instead of returning a list.
            ResponseType.Success -> return (localVariableResponse as SuccessResponse<*>).body as MutableList<Store>
            // Informational and redirection outcomes are not turned into data; both surface as
            // UnsupportedOperationException.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVariableError = localVariableResponse as ClientErrorResponse<List<Store>>
                // The message joins the status code and the raw error body, with an empty string
                // when there is no body. For example, a 404 with no body gives "Client error : 404
                // ". The full response is attached so callers can inspect headers.
                throw ClientException("Client error : ${localVariableError.statusCode} ${localVariableError.body ?: ""}", localVariableError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableResponse as ServerErrorResponse<List<Store>>
                // Same shape as the client-error case. Any status that requestStores does not
                // classify otherwise ends up here as a ServerException.
                throw ServerException("Server error : ${localVariableError.statusCode} ${localVariableError.body ?: ""}", localVariableError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation fetchStores
     *
     * @param international  (optional)
     * @return RequestConfig
     */
    fun buildStoresRequest(international: kotlin.Boolean?) : RequestConfig<Unit> {
        // The operation sends no request body, so the body type is Unit and the value stays null.
        val localVariableBody: Unit? = null

        // The query parameter is added only when a value is given. A null international leaves the
        // map empty, while true yields international=true in the URL.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
            international?.let { put("international", listOf(it.toString())) }
        }

        // Accept is preset here, so the Accept default in requestStores does not apply.
        // Content-Type is not set and will be filled in there.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            put("Accept", "application/json")
        }

        // The path keeps its leading slash. requestStores strips it before appending it to the
        // base URL.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/stores",
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * Liste des magasins
     * @param international  (optional)
     * @return ApiResponse<List<Store>?>
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    fun requestStores(international: kotlin.Boolean?) : ApiResponse<List<Store>?> {
        // A new config is built on every call, so the headers requestStores writes into it never
        // carry over to the next request.
        val localVariableConfig = buildStoresRequest(international = international)

        // The base URL is parsed before any network activity. A malformed value stops the call
        // with IllegalStateException.
        val localVariableReq = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")

        // Runs before the URL and headers are read from the config, so anything it puts into the
        // config's query or headers ends up in the request.
        updateParamsForAuth(requestConfig = localVariableConfig)

        // The path segments are appended after those of the base URL. For example, a base ending
        // in /v3 plus "/stores" gives .../v3/stores. Each value of each query key becomes its own
        // query parameter, encoded by OkHttp.
        val url = localVariableReq.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/')).apply {
            localVariableConfig.query.forEach { query ->
                query.value.forEach { queryValue ->
                    addQueryParameter(query.key, queryValue)
                }
            }
        }.build()

        // take content-type/accept from spec or set to default (application/json) if not defined
        if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            // For this operation Content-Type is always missing at this point, so application/json
            // is written into the config. It is later sent as a header even though the GET request
            // has no body.
            localVariableConfig.headers["Content-Type"] = "application/json"
        }
        // Already set by buildStoresRequest for this operation, so this default applies only to
        // configs that omit Accept.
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

        // Parameters are dropped and the rest is lowercased before comparison. For example,
        // "Application/JSON; charset=utf-8" becomes "application/json". The request-body branches
        // below match on this value.
        val contentType = (requestHeaders["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // buildStoresRequest always chooses GET, so for this operation the GET branch builds the
        // request. The DELETE, PATCH, PUT and POST branches share one way of building a body from
        // the config's content type.
        val localVariableRequest : Request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> {
                // The body is chosen by the first matching case: multipart first, then a File
                // body, then a URL-encoded form, then JSON. XML and any other content type throw.
                val requestBuilder = Request.Builder().url(url)
                val content: Any? = localVariableConfig.body
                val requestBody: RequestBody = when {
                    contentType == "multipart/form-data" -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, PartConfig<*>>).forEach { (name, partConfig) ->
                            val headers = partConfig.headers
                            // The part's own Content-Type is removed from its header map, which
                            // changes the caller's PartConfig. The removed value is used as the
                            // part's media type instead of being sent as a part header.
                            val partMediaType = headers.remove("Content-Type")
                            val part = partConfig.body

                            // a part may carry a single value or several values
                            when {
                                // An Iterable body is expanded into one part per element, all
                                // under the same form name. For example, a list of two files named
                                // "files" yields two parts, each carrying its own filename.
                                part is Iterable<*> -> part
                                else -> listOf(part)
                            }.forEach { p ->
                                val partHeaders = headers.toMutableMap()
                                    .plus("Content-Disposition" to "form-data; name=\"$name\"" + if (p is File) "; filename=\"${p.name}\"" else "")
                                    .toHeaders()

                                // Each part picks its body like the outer request does, but it
                                // uses the part's media type. A null part media type counts as
                                // JSON.
                                val partBody = when {
                                    p is File ->
                                        p.asRequestBody((partMediaType ?: guessContentType(p)).toMediaTypeOrNull())
                                    partMediaType == "application/x-www-form-urlencoded" -> {
                                        val formBuilder = FormBody.Builder()
                                        (p as Map<String, PartConfig<*>>).forEach { (key, entry) ->
                                            formBuilder.add(key, parameterToString(entry.body))
                                        }
                                        formBuilder.build()
                                    }
                                    partMediaType == null ||
                                        partMediaType.startsWith("application/") && partMediaType.endsWith("json") ->
                                            if (p != null) {
                                                // The Any adapter serializes the value according to
                                                // its runtime type. The result is labeled
                                                // application/json when the part gave no media type.
                                                Serializer.moshi.adapter(kotlin.Any::class.java).toJson(p)
                                                    .toRequestBody((partMediaType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                // A null part value becomes an empty body instead of
                                                // a serialized null.
                                                EMPTY_REQUEST
                                            }
                                    partMediaType == "application/xml" ->
                                        throw UnsupportedOperationException("xml not currently supported.")
                                    else ->
                                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                // The part is added with the Content-Disposition header built
                                // above and whatever other headers the part carried.
                                builder.addPart(partHeaders, partBody)
                            }
                        }
                        // Parts appear in the multipart body in the order of the map and then of
                        // each iterable.
                        builder.build()
                    }
                    // A File body is streamed from disk with the lowercased content type as its
                    // media type.
                    content is File ->
                        content.asRequestBody((contentType ?: guessContentType(content)).toMediaTypeOrNull())
                    // Each map entry becomes one form field. The field value is produced by
                    // parameterToString from the entry's body.
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        (content as Map<String, PartConfig<*>>).forEach { (name, entry) ->
                            formBuilder.add(name, parameterToString(entry.body))
                        }
                        formBuilder.build()
                    }
                    // Matches application/json and other types such as application/problem+json,
                    // since only the prefix and the json suffix are checked.
                    contentType == null ||
                        contentType.startsWith("application/") && contentType.endsWith("json") ->
                            if (content != null) {
                                // The config body is typed as Unit here. For this operation it is
                                // null, so the empty-body branch would be taken.
                                Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            } else {
                                EMPTY_REQUEST
                            }
                    contentType == "application/xml" ->
                        throw UnsupportedOperationException("xml not currently supported.")
                    else ->
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
                // The finished body is attached with the DELETE method. The header loop after the
                // when then applies to whichever builder was produced.
                requestBuilder.delete(requestBody)
            }
            // A fresh builder defaults to GET with no body, so only the URL is set here.
            RequestMethod.GET -> Request.Builder().url(url)
            // HEAD carries no body and needs no content handling.
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // Same body construction as the DELETE branch, finished with PATCH.
            RequestMethod.PATCH -> {
                val requestBuilder = Request.Builder().url(url)
                val content: Any? = localVariableConfig.body
                val requestBody: RequestBody = when {
                    contentType == "multipart/form-data" -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, PartConfig<*>>).forEach { (name, partConfig) ->
                            val headers = partConfig.headers
                            val partMediaType = headers.remove("Content-Type")
                            val part = partConfig.body

                            // a part may carry a single value or several values
                            when {
                                part is Iterable<*> -> part
                                else -> listOf(part)
                            }.forEach { p ->
                                val partHeaders = headers.toMutableMap()
                                    .plus("Content-Disposition" to "form-data; name=\"$name\"" + if (p is File) "; filename=\"${p.name}\"" else "")
                                    .toHeaders()

                                val partBody = when {
                                    p is File ->
                                        p.asRequestBody((partMediaType ?: guessContentType(p)).toMediaTypeOrNull())
                                    partMediaType == "application/x-www-form-urlencoded" -> {
                                        val formBuilder = FormBody.Builder()
                                        (p as Map<String, PartConfig<*>>).forEach { (key, entry) ->
                                            formBuilder.add(key, parameterToString(entry.body))
                                        }
                                        formBuilder.build()
                                    }
                                    partMediaType == null ||
                                        partMediaType.startsWith("application/") && partMediaType.endsWith("json") ->
                                            if (p != null) {
                                                Serializer.moshi.adapter(kotlin.Any::class.java).toJson(p)
                                                    .toRequestBody((partMediaType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                    partMediaType == "application/xml" ->
                                        throw UnsupportedOperationException("xml not currently supported.")
                                    else ->
                                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                builder.addPart(partHeaders, partBody)
                            }
                        }
                        builder.build()
                    }
                    content is File ->
                        content.asRequestBody((contentType ?: guessContentType(content)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        (content as Map<String, PartConfig<*>>).forEach { (name, entry) ->
                            formBuilder.add(name, parameterToString(entry.body))
                        }
                        formBuilder.build()
                    }
                    contentType == null ||
                        contentType.startsWith("application/") && contentType.endsWith("json") ->
                            if (content != null) {
                                Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            } else {
                                EMPTY_REQUEST
                            }
                    contentType == "application/xml" ->
                        throw UnsupportedOperationException("xml not currently supported.")
                    else ->
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
                requestBuilder.patch(requestBody)
            }
            // Same body construction as the DELETE branch, finished with PUT.
            RequestMethod.PUT -> {
                val requestBuilder = Request.Builder().url(url)
                val content: Any? = localVariableConfig.body
                val requestBody: RequestBody = when {
                    contentType == "multipart/form-data" -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, PartConfig<*>>).forEach { (name, partConfig) ->
                            val headers = partConfig.headers
                            val partMediaType = headers.remove("Content-Type")
                            val part = partConfig.body

                            // a part may carry a single value or several values
                            when {
                                part is Iterable<*> -> part
                                else -> listOf(part)
                            }.forEach { p ->
                                val partHeaders = headers.toMutableMap()
                                    .plus("Content-Disposition" to "form-data; name=\"$name\"" + if (p is File) "; filename=\"${p.name}\"" else "")
                                    .toHeaders()

                                val partBody = when {
                                    p is File ->
                                        p.asRequestBody((partMediaType ?: guessContentType(p)).toMediaTypeOrNull())
                                    partMediaType == "application/x-www-form-urlencoded" -> {
                                        val formBuilder = FormBody.Builder()
                                        (p as Map<String, PartConfig<*>>).forEach { (key, entry) ->
                                            formBuilder.add(key, parameterToString(entry.body))
                                        }
                                        formBuilder.build()
                                    }
                                    partMediaType == null ||
                                        partMediaType.startsWith("application/") && partMediaType.endsWith("json") ->
                                            if (p != null) {
                                                Serializer.moshi.adapter(kotlin.Any::class.java).toJson(p)
                                                    .toRequestBody((partMediaType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                    partMediaType == "application/xml" ->
                                        throw UnsupportedOperationException("xml not currently supported.")
                                    else ->
                                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                builder.addPart(partHeaders, partBody)
                            }
                        }
                        builder.build()
                    }
                    content is File ->
                        content.asRequestBody((contentType ?: guessContentType(content)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        (content as Map<String, PartConfig<*>>).forEach { (name, entry) ->
                            formBuilder.add(name, parameterToString(entry.body))
                        }
                        formBuilder.build()
                    }
                    contentType == null ||
                        contentType.startsWith("application/") && contentType.endsWith("json") ->
                            if (content != null) {
                                Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            } else {
                                EMPTY_REQUEST
                            }
                    contentType == "application/xml" ->
                        throw UnsupportedOperationException("xml not currently supported.")
                    else ->
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
                requestBuilder.put(requestBody)
            }
            // Same body construction as the DELETE branch, finished with POST.
            RequestMethod.POST -> {
                val requestBuilder = Request.Builder().url(url)
                val content: Any? = localVariableConfig.body
                val requestBody: RequestBody = when {
                    contentType == "multipart/form-data" -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, PartConfig<*>>).forEach { (name, partConfig) ->
                            val headers = partConfig.headers
                            val partMediaType = headers.remove("Content-Type")
                            val part = partConfig.body

                            // a part may carry a single value or several values
                            when {
                                part is Iterable<*> -> part
                                else -> listOf(part)
                            }.forEach { p ->
                                val partHeaders = headers.toMutableMap()
                                    .plus("Content-Disposition" to "form-data; name=\"$name\"" + if (p is File) "; filename=\"${p.name}\"" else "")
                                    .toHeaders()

                                val partBody = when {
                                    p is File ->
                                        p.asRequestBody((partMediaType ?: guessContentType(p)).toMediaTypeOrNull())
                                    partMediaType == "application/x-www-form-urlencoded" -> {
                                        val formBuilder = FormBody.Builder()
                                        (p as Map<String, PartConfig<*>>).forEach { (key, entry) ->
                                            formBuilder.add(key, parameterToString(entry.body))
                                        }
                                        formBuilder.build()
                                    }
                                    partMediaType == null ||
                                        partMediaType.startsWith("application/") && partMediaType.endsWith("json") ->
                                            if (p != null) {
                                                Serializer.moshi.adapter(kotlin.Any::class.java).toJson(p)
                                                    .toRequestBody((partMediaType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                    partMediaType == "application/xml" ->
                                        throw UnsupportedOperationException("xml not currently supported.")
                                    else ->
                                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                builder.addPart(partHeaders, partBody)
                            }
                        }
                        builder.build()
                    }
                    content is File ->
                        content.asRequestBody((contentType ?: guessContentType(content)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        (content as Map<String, PartConfig<*>>).forEach { (name, entry) ->
                            formBuilder.add(name, parameterToString(entry.body))
                        }
                        formBuilder.build()
                    }
                    contentType == null ||
                        contentType.startsWith("application/") && contentType.endsWith("json") ->
                            if (content != null) {
                                Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            } else {
                                EMPTY_REQUEST
                            }
                    contentType == "application/xml" ->
                        throw UnsupportedOperationException("xml not currently supported.")
                    else ->
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
                requestBuilder.post(requestBody)
            }
            // OPTIONS is set through the generic method call, with no body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // addHeader appends rather than replaces, so every config header, including the
            // defaulted Content-Type, is sent once for each entry in the map.
            localVariableConfig.headers.forEach { header ->
                addHeader(header.key, header.value)
            }
        }.build()

        // The call is wrapped by Firebase Performance for network monitoring and runs
        // synchronously. The calling thread blocks until the response arrives or the call throws.
        val localVariableResponse = FirebasePerfOkHttpClient.execute(httpClient.newCall(localVariableRequest))

        val responseType : ResponseType

        // The order of the checks decides overlaps. A redirect status is claimed before the
        // success check, and any code that none of the checks claims is treated as a server error.
        responseType = if(localVariableResponse.isRedirect) {
            ResponseType.Redirection
        } else if(localVariableResponse.isInformational) {
            ResponseType.Informational
        } else if(localVariableResponse.isSuccessful) {
            ResponseType.Success
        } else if(localVariableResponse.isClientError) {
            ResponseType.ClientError
        } else {
            ResponseType.ServerError
        }

        // Each outcome becomes a different ApiResponse subtype. Only the success branch decodes
        // the body.
        when (responseType) {
            ResponseType.Redirection -> return RedirectionResponse(localVariableResponse.code, localVariableResponse.headers.toMultimap())
            ResponseType.Informational -> return InformationalResponse(localVariableResponse.message, localVariableResponse.code, localVariableResponse.headers.toMultimap())
            // The response body is read at most once here. The data stays null when OkHttp
            // provides no body at all.
            ResponseType.Success -> return SuccessResponse<List<Store>?>(
                data = localVariableResponse.body?.let { responseBody -> if (List::class.java == File::class.java) {
                    val bodyFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                    bodyFile.deleteOnExit()
                    responseBody.byteStream().use { inputStream ->
                        FileOutputStream(bodyFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    bodyFile as MutableList<Store>
                 } else {
                    // The whole body is read into memory as text before decoding.
                    val bodyContent = responseBody.string()
                    // An empty body yields null data rather than an attempt to parse it. A body of
                    // "[]" decodes to an empty list.
                    if (bodyContent.isNotEmpty()) {
                        // The response Content-Type is normalized the same way as the request's. A
                        // missing header is treated as JSON.
                        val contentType = localVariableResponse.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())
                        when {
                            contentType == null ||
                                contentType.startsWith("application/") && contentType.endsWith("json") ->
                                    Serializer.moshi.adapter<List<Store>>(typeOf<List<Store>>()).fromJson(bodyContent)
                            else ->
                                throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                        }
                    } else {
                        // This null becomes the success data, which fetchStores then casts to a
                        // non-null list.
                        null
                    }
                } },
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap()
                )
            // The error body is kept as raw text without decoding, together with the status
            // message, code and headers.
            ResponseType.ClientError -> return ClientErrorResponse(localVariableResponse.message, localVariableResponse.body?.string(), localVariableResponse.code, localVariableResponse.headers.toMultimap())
            // Same as the client-error case. This branch also receives every status not matched by
            // the earlier checks.
            ResponseType.ServerError -> return ServerErrorResponse(localVariableResponse.message, localVariableResponse.body?.string(), localVariableResponse.code, localVariableResponse.headers.toMultimap())
        }
    }
}
