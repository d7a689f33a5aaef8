/*
 * Calls two GET endpoints of a shipping service over OkHttp and turns their JSON replies into
 * lists of RelayPointResponse or ShippingResponse. Each endpoint uses a chain of three methods.
 * The fetch method calls the request method. The request method first gets a RequestConfig from
 * the build method, then fills in default headers, assembles and runs an OkHttp request, and wraps
 * the reply in an ApiResponse subtype. The fetch method then unwraps the success data or turns
 * every other outcome into an exception. Base path and client live in the ApiClient superclass and
 * are read on each call; nothing is kept between calls.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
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
import infrastructure.toMultiValue
import java.io.File
import java.nio.file.Files
import java.util.Locale
import kotlin.reflect.typeOf
import lbo.sdkapifront.model.RelayPointResponse
import lbo.sdkapifront.model.ShippingResponse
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
 * Both constructor arguments go straight to ApiClient, which keeps them; the request methods read
 * them back as basePath and client. With no arguments, the base path comes from defaultBasePath
 * and the client from ApiClient.defaultClient(), so every instance built that way talks to the
 * same server.
 */
class ShippingApi(basePath: kotlin.String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient()) : ApiClient(basePath, client) {
    companion object {
        /**
         * Resolved once, on first access, and then cached for the life of the class. The
         * org.openapitools.client.baseUrl system property wins when set; otherwise the built-in
         * address is used. Setting the property after the first read has no effect on later
         * instances.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.store.example/v3")
        }
    }

    /**
     * Blocking call that returns the relay points for the given origin and id, or throws. All HTTP
     * work is done by requestRelayPoints; this method only decides what each ApiResponse kind
     * means for a caller that wants a plain list. Network failures from the OkHttp call pass
     * through unchanged.
     */
    fun fetchRelayPoints(origin: String, id: Long, productIds: List<Long>, countryCode: String, weight: Long, zipCode: String, city: String, address: String?): List<RelayPointResponse>{
        val localVariableResponse = requestRelayPoints(origin, id, productIds, countryCode, weight, zipCode, city, address)

        // The branch is picked from responseType, and every non-success kind ends in an exception,
        // so a returned list always comes from a 2xx reply.
        return when (localVariableResponse.responseType) {
            // The data is cast to a non-null MutableList. When the success body was empty,
            // requestRelayPoints stores null as data, and this cast then throws instead of
            // returning an empty list.
            ResponseType.Success -> (localVariableResponse as SuccessResponse<*>).data as MutableList<RelayPointResponse>
            // Redirect and 1xx replies carry no data because requestRelayPoints closes their body,
            // so both are reported as unsupported instead of being followed or retried.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVariableResponse as ClientErrorResponse<List<RelayPointResponse>>
                // The message joins the status code and the raw error body; a 404 with no body
                // gives "Client error : 404 " with a trailing space. The response object is
                // attached, so callers can read its headers and body from the exception.
                throw ClientException("Client error : ${localVariableResponse.code} ${localVariableResponse.body ?: ""}", localVariableResponse.code, localVariableResponse)
            }
            ResponseType.ServerError -> {
                localVariableResponse as ServerErrorResponse<List<RelayPointResponse>>
                // Reached for every reply that requestRelayPoints did not classify as redirect,
                // informational, success or client error. The message is built as for client
                // errors, e.g. a 503 with body "down" gives "Server error : 503 down".
                throw ServerException("Server error : ${localVariableResponse.code} ${localVariableResponse.body ?: ""}", localVariableResponse.code, localVariableResponse)
            }
        }
    }

    /**
     * Pure function with no I/O that turns the arguments into a GET RequestConfig with no body.
     * requestRelayPoints calls it first and then adds default headers to the returned config,
     * which is why the header map must stay mutable.
     */
    fun buildRelayPointsRequest(origin: String, id: Long, productIds: List<Long>, countryCode: String, weight: Long, zipCode: String, city: String, address: String?) : RequestConfig<Unit> {
        // No body is used: the GET branch of requestRelayPoints builds its request from the URL
        // alone.
        val localVariableBody =  null
        // Each key maps to a list so one name can appear several times in the URL.
        // requestRelayPoints adds one query parameter per list element, and mutableMapOf keeps
        // insertion order, so parameters appear in the order put here.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // The product ids pass through toMultiValue with the "pipes" format, and every
                // string it returns becomes its own productIds[] parameter; the brackets are part
                // of the parameter name.
                put("productIds[]", toMultiValue(productIds.toList(), "pipes"))
                put("countryCode", listOf("$countryCode"))
                // Numbers are rendered in decimal by the string template, so a weight of 1500
                // becomes the single value "1500". Strings are sent as given, with no trimming or
                // validation.
                put("weight", listOf("$weight"))
                put("zipCode", listOf("$zipCode"))
                put("city", listOf("$city"))
                // address is optional: when it is null, the key is left out of the URL altogether
                // instead of being sent empty.
                if (address != null) {
                    put("address", listOf("$address"))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        // Only Accept is set here; requestRelayPoints defaults Content-Type to application/json
        // later.
        localVariableHeaders["Accept"] = "application/json"

        // Placeholders are replaced by plain text substitution, so an origin of "order" and id 42
        // give "/secure/shippings/orders/42/relay-points"; the s after {origin} is part of the
        // template. A slash inside origin would create extra path segments once requestRelayPoints
        // splits the path.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/secure/shippings/{origin}s/{id}/relay-points".replace("{"+"origin"+"}", "$origin").replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }

    /**
     * Builds, sends and classifies the relay-point request, returning an ApiResponse instead of
     * throwing for HTTP error codes. The steps run in a fixed order: config, URL, default headers,
     * method-specific builder, header copy, synchronous execution, then status checks. The opt-in
     * covers the typeOf-based Moshi adapter used to parse the success body.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun requestRelayPoints(origin: String, id: Long, productIds: List<Long>, countryCode: String, weight: Long, zipCode: String, city: String, address: String?) : ApiResponse<List<RelayPointResponse>?> {
        // A fresh config is built on every call, so the header defaults added below never leak
        // into another request.
        val localVariableRequest = buildRelayPointsRequest(origin, id, productIds, countryCode, weight, zipCode, city, address)
        // toHttpUrlOrNull returns null for anything that is not an absolute http or https URL, and
        // error() then throws IllegalStateException before any network work.
        val baseUrl = basePath.toHttpUrlOrNull() ?: error("baseUrl is invalid.")

        // Runs before the URL and headers are read from the config, so anything it changes in the
        // config ends up in the sent request.
        updateParamsForAuth(localVariableRequest)

        // addPathSegments splits the path on slashes and appends the pieces after the base path's
        // own segments. A leading slash would add an empty segment first, which is why it is
        // trimmed. Each value of every query key then becomes a separate parameter, encoded by
        // OkHttp.
        val url =  baseUrl.newBuilder()
            .addPathSegments(localVariableRequest.path.trimStart('/'))
            .apply {
                localVariableRequest.query.forEach { query ->
                    query.value.forEach {
                        addQueryParameter(query.key, it)
                    }
                }
            }.build()

        // Defaults are filled only when a header is missing or empty, so a value set by the build
        // method or by updateParamsForAuth is kept. Content-Type therefore becomes
        // application/json even for this bodiless GET, and it is sent as a header.
        if (localVariableRequest.headers["Content-Type"].isNullOrEmpty()) {
            localVariableRequest.headers["Content-Type"] = "application/json"
        }

        if (localVariableRequest.headers["Accept"].isNullOrEmpty()) {
            localVariableRequest.headers["Accept"] = "application/json"
        }

        // Both headers must be non-empty past this point, because the content type is read below
        // with a non-null cast.
        if (localVariableRequest.headers["Content-Type"].isNullOrEmpty()) {
            error("Missing Content-Type header. This is required.")
        }

        if (localVariableRequest.headers["Accept"].isNullOrEmpty()) {
            error("Missing Accept header. This is required.")
        }

        // Parameters and case are dropped before matching, e.g. "Application/JSON; charset=UTF-8"
        // becomes "application/json", so the branch tests below compare bare lowercase media
        // types.
        val contentType = (localVariableRequest.headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // Chooses how the body is encoded from the HTTP method and the content type; GET, HEAD and
        // OPTIONS send no body. Every branch yields a Request.Builder already pointing at the URL,
        // and headers are added to it afterwards.
        var requestBuilder = when (localVariableRequest.method) {
            RequestMethod.DELETE -> {
                // For methods that carry a body, the config body is viewed as Any?. Its expected
                // shape depends on the content type: a map of PartConfig for multipart or form
                // bodies, a File, or an object to serialize as JSON.
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    // Multipart bodies use the form-data subtype, and each map key becomes one or
                    // more parts named after it.
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                // The PartConfig's own header map is modified below, so it no
                                // longer holds Content-Type once the request is built.
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                // A part whose body is an Iterable is split into one part per
                                // element, all under the same name; a key "files" holding two
                                // Files becomes two parts named files. Any other body, null
                                // included, is wrapped as a single value.
                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    // toHeaders builds OkHttp Headers from the map and rejects
                                    // names or values with characters headers may not contain,
                                    // such as a line break in a file name.
                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    // The encoding is chosen per value: a File wins regardless of
                                    // the declared type, then form encoding, then JSON. XML and
                                    // any other declared type throw UnsupportedOperationException
                                    // before the request is sent.
                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            // Uses the part's declared Content-Type if it had one,
                                            // else the type guessContentType derives from the
                                            // file. The file is streamed from disk when the
                                            // request is written, not read here.
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        // A form-encoded part needs a map of PartConfig as its
                                        // value, and each field body is turned into text with
                                        // parameterToString.
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        // A missing declared type or any application/…json type
                                        // counts as JSON, so "application/vnd.api+json" matches
                                        // while "text/json" falls through to the final exception.
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                // A null value still yields a part with an empty
                                                // body, so the field name is present in the form.
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    // Parts are appended in map order and then list order, which
                                    // is the order they appear in the encoded body.
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        // The finished multipart body is attached with the DELETE method.
                        Request.Builder().url(url).delete(multipartBody)
                    }
                    // A File body is checked before the form and JSON cases, so with any content
                    // type other than multipart/form-data the raw file contents are sent.
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.delete(fileBody)
                    }
                    // Form bodies expect the same map-of-PartConfig shape as multipart, but only
                    // each part's body is used; its headers are ignored.
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                // parameterToString from ApiClient turns each part body into the
                                // field's text value.
                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).delete(urlEncodedBody)
                    }
                    // JSON bodies: a null body becomes OkHttp's empty request body, not the text
                    // null.
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.delete(jsonBody)
                    }
                    // XML and any other content type are rejected before anything is sent.
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // The only branch the configs built in this class reach: an OkHttp builder defaults to
            // GET, and the config body is not consulted.
            RequestMethod.GET -> {
                Request.Builder().url(url)
            }
            // HEAD sends no body; head() only sets the method.
            RequestMethod.HEAD -> {
                Request.Builder().url(url).head()
            }
            // PATCH handles bodies exactly like DELETE and differs only in the final patch(...)
            // call.
            RequestMethod.PATCH -> {
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        Request.Builder().url(url).patch(multipartBody)
                    }
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.patch(fileBody)
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).patch(urlEncodedBody)
                    }
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.patch(jsonBody)
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // PUT repeats DELETE's body handling and ends with put(...).
            RequestMethod.PUT -> {
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        Request.Builder().url(url).put(multipartBody)
                    }
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.put(fileBody)
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).put(urlEncodedBody)
                    }
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.put(jsonBody)
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // POST repeats the same body handling and ends with post(...).
            RequestMethod.POST -> {
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        Request.Builder().url(url).post(multipartBody)
                    }
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.post(fileBody)
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).post(urlEncodedBody)
                    }
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.post(jsonBody)
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // OPTIONS is sent with a null body, which OkHttp accepts for this method.
            RequestMethod.OPTIONS -> {
                Request.Builder().apply { url(url) }.method("OPTIONS", null)
            }
        }

        // Every config header is copied onto the request after the method branch, including the
        // defaulted Content-Type and Accept. addHeader appends instead of replacing.
        localVariableRequest.headers.forEach { header -> requestBuilder.addHeader(header.key, header.value) }

        val request = requestBuilder.build()

        // Runs the call synchronously on the calling thread through the Firebase Performance
        // OkHttp wrapper, which records the request as a network trace. Connection failures
        // surface here as IOException; HTTP error codes do not throw.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

        // Media type of the reply without parameters, in lowercase, or null when the server sent
        // no Content-Type. Only the success branch reads it.
        val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Redirect and informational results keep only the code and headers, so their body is
        // closed here to release the connection. The other branches close it by reading it with
        // string().
        if (response.isRedirect || response.isInformational) response.body?.close()
        // Checks run in order and the first match decides. First come redirect codes as OkHttp
        // defines them (300 to 303, 307, 308), then informational replies, then any 2xx, then
        // client errors. Whatever is left becomes a ServerErrorResponse.
        return when {
            response.isRedirect -> RedirectionResponse(response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            // A null OkHttp body gives null data; otherwise the body is read and parsed below.
            response.isSuccessful -> SuccessResponse(response.body?.let {
                        when {
                            List::class.java.equals(File::class.java) -> {
                                // return tempfile
                                val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                                tempFile.deleteOnExit()
                                it.byteStream().use { input ->
                                    tempFile.outputStream().use { output -> input.copyTo(output) }
                                }
                                tempFile as MutableList<RelayPointResponse>
                            }
                            else -> {
                                // string() reads the whole body into memory and closes it.
                                val bodyContent = it.string()
                                // An empty body, as with a 204 reply, gives null data without a
                                // parse attempt; fetchRelayPoints then fails its non-null cast.
                                if (bodyContent.isEmpty()) {
                                    null
                                } else {
                                    when {
                                        // Parsing happens only for a missing or JSON-like response
                                        // type, e.g. "application/json" or
                                        // "application/problem+json". A 200 reply served as
                                        // text/html throws UnsupportedOperationException even
                                        // though the status was successful.
                                        responseContentType == null || (responseContentType.startsWith("application/") && responseContentType.endsWith("json")) -> {
                                            // The KType keeps the element type, so each JSON array
                                            // entry is decoded as a RelayPointResponse. fromJson
                                            // throws on malformed JSON and returns null for a
                                            // literal null.
                                            Serializer.moshi.adapter<List<RelayPointResponse>>(typeOf<List<RelayPointResponse>>())
                                                .fromJson(bodyContent)
                                        }
                                        else -> throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                                    }
                                }
                            }
                        }
                    }, response.code, response.headers.toMultimap())
            // 4xx replies keep the status message, the raw body text or null, the code and all
            // headers. They are returned, not thrown; fetchRelayPoints turns them into a
            // ClientException.
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
    }

    /**
     * Blocking call that returns shipping offers for a basket described by product ids, total
     * price, weight and destination country, with an optional promotion code. It turns the
     * ApiResponse from requestShippings into a list or an exception, the same way fetchRelayPoints
     * does for relay points.
     */
    fun fetchShippings(productIds: List<Long>, price: Long, weight: Long, countryCode: String, promotionCode: String?): List<ShippingResponse>{
        val localVariableResponse = requestShippings(productIds, price, weight, countryCode, promotionCode)

        // Only a 2xx reply returns. Redirect and 1xx replies throw UnsupportedOperationException,
        // 4xx throws ClientException and everything else throws ServerException.
        return when (localVariableResponse.responseType) {
            // An empty success body leaves data null, which makes this non-null cast throw instead
            // of yielding an empty list.
            ResponseType.Success -> (localVariableResponse as SuccessResponse<*>).data as MutableList<ShippingResponse>
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVariableResponse as ClientErrorResponse<List<ShippingResponse>>
                // The message carries code and body text, e.g. a 422 with body "bad code" gives
                // "Client error : 422 bad code"; the exception keeps the full response for its
                // headers.
                throw ClientException("Client error : ${localVariableResponse.code} ${localVariableResponse.body ?: ""}", localVariableResponse.code, localVariableResponse)
            }
            ResponseType.ServerError -> {
                localVariableResponse as ServerErrorResponse<List<ShippingResponse>>
                // Server failures are reported the same way, with an empty string in place of a
                // missing body.
                throw ServerException("Server error : ${localVariableResponse.code} ${localVariableResponse.body ?: ""}", localVariableResponse.code, localVariableResponse)
            }
        }
    }

    /**
     * Builds the GET config for the shipping list without touching the network. The path has no
     * placeholders, so every argument goes into the query string.
     */
    fun buildShippingsRequest(productIds: List<Long>, price: Long, weight: Long, countryCode: String, promotionCode: String?) : RequestConfig<Unit> {
        val localVariableBody =  null
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // As in the relay-point builder, the product ids are expanded by toMultiValue with
                // the "pipes" format, and each resulting string becomes a productIds[] parameter.
                put("productIds[]", toMultiValue(productIds.toList(), "pipes"))
                // price and weight are Long values written in plain decimal, e.g. a price of 2599
                // becomes "2599"; no unit or scaling is applied here.
                put("price", listOf("$price"))
                put("weight", listOf("$weight"))
                put("countryCode", listOf("$countryCode"))
                // A null promotionCode omits the parameter entirely, while an empty string still
                // sends promotionCode with an empty value.
                if (promotionCode != null) {
                    put("promotionCode", listOf("$promotionCode"))
                }
            }
        // The map stays mutable because requestShippings fills in Content-Type and keeps any
        // header set here.
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"

        // requestShippings appends the fixed path under the base path's segments.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/secure/shippings",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }

    /**
     * Same pipeline as requestRelayPoints, but for the shipping list: build the config, resolve
     * the base URL, apply auth, assemble URL and headers, choose a body encoding by method,
     * execute and classify the reply. HTTP error codes come back as ApiResponse values. Only an
     * invalid base URL, unsupported content types, parse failures and I/O errors throw.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun requestShippings(productIds: List<Long>, price: Long, weight: Long, countryCode: String, promotionCode: String?) : ApiResponse<List<ShippingResponse>?> {
        // Each call gets its own config, so the changes made below stay local to this request.
        val localVariableRequest = buildShippingsRequest(productIds, price, weight, countryCode, promotionCode)
        // An unparseable base path stops the call here with IllegalStateException.
        val baseUrl = basePath.toHttpUrlOrNull() ?: error("baseUrl is invalid.")

        // Auth handling must come before URL building, so any change it makes to the config is
        // reflected in the request.
        updateParamsForAuth(localVariableRequest)

        // Path pieces are appended after the base path. Query values are added as one parameter
        // per list element in map insertion order, and OkHttp does the percent-encoding.
        val url =  baseUrl.newBuilder()
            .addPathSegments(localVariableRequest.path.trimStart('/'))
            .apply {
                localVariableRequest.query.forEach { query ->
                    query.value.forEach {
                        addQueryParameter(query.key, it)
                    }
                }
            }.build()

        // A missing or empty Content-Type and Accept both default to application/json; existing
        // values are left as they are.
        if (localVariableRequest.headers["Content-Type"].isNullOrEmpty()) {
            localVariableRequest.headers["Content-Type"] = "application/json"
        }

        if (localVariableRequest.headers["Accept"].isNullOrEmpty()) {
            localVariableRequest.headers["Accept"] = "application/json"
        }

        // Guard for the non-null cast of Content-Type below.
        if (localVariableRequest.headers["Content-Type"].isNullOrEmpty()) {
            error("Missing Content-Type header. This is required.")
        }

        if (localVariableRequest.headers["Accept"].isNullOrEmpty()) {
            error("Missing Accept header. This is required.")
        }

        // Strips parameters and lowercases, so "application/json;charset=utf-8" is compared as
        // "application/json".
        val contentType = (localVariableRequest.headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // Method dispatch for the request builder. The config from buildShippingsRequest is a GET,
        // so the URL alone describes the request.
        var requestBuilder = when (localVariableRequest.method) {
            RequestMethod.DELETE -> {
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    // A multipart body expects the config body to be a map from field name to
                    // PartConfig.
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                // Collections fan out into several parts with the same name, e.g.
                                // a tags part with body listOf("a", "b") becomes two JSON parts
                                // named tags. A single value or null becomes one part.
                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    // Header conversion throws IllegalArgumentException for names
                                    // or values containing characters OkHttp does not allow, such
                                    // as line breaks.
                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    // The order of cases matters: a File value is sent as a file
                                    // even if the part declares a JSON or form type.
                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        // Form-encoded parts need a map value, and each field
                                        // becomes name=value inside this part's body.
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        // JSON parts are serialized with a Moshi adapter for Any,
                                        // so the value's runtime shape decides the JSON: a Map
                                        // becomes an object and a List an array.
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    // Each built part is added with its own Content-Disposition,
                                    // which names the field and, for files, the file name.
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        Request.Builder().url(url).delete(multipartBody)
                    }
                    // Raw file upload: the whole file is the body, typed by the content type
                    // resolved above.
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.delete(fileBody)
                    }
                    // URL-encoded body built only from each PartConfig's body; part headers play
                    // no role here.
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).delete(urlEncodedBody)
                    }
                    // JSON case: a missing body becomes OkHttp's shared empty request body.
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.delete(jsonBody)
                    }
                    // Unsupported body types abort before the call is made.
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // GET branch: the builder's default method is GET, so no body is attached.
            RequestMethod.GET -> {
                Request.Builder().url(url)
            }
            // HEAD is sent without a body.
            RequestMethod.HEAD -> {
                Request.Builder().url(url).head()
            }
            // PATCH uses the same body rules as DELETE and attaches the result with patch(...).
            RequestMethod.PATCH -> {
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        Request.Builder().url(url).patch(multipartBody)
                    }
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.patch(fileBody)
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).patch(urlEncodedBody)
                    }
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.patch(jsonBody)
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // PUT mirrors DELETE's body handling and ends in put(...).
            RequestMethod.PUT -> {
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        Request.Builder().url(url).put(multipartBody)
                    }
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.put(fileBody)
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).put(urlEncodedBody)
                    }
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.put(jsonBody)
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // POST mirrors the same rules and ends in post(...).
            RequestMethod.POST -> {
                val bodyRequest: Any? = localVariableRequest.body
                when {
                    contentType == "multipart/form-data" -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val key = entry.key
                                val part = entry.value

                                // the part's content type is taken out of its headers
                                var partContentType = part.headers.remove("Content-Type")

                                val bodyList = if (part.body is Iterable<*>) {
                                    part.body as Iterable<Any?>
                                } else {
                                    listOf(part.body)
                                }

                                // one RequestBody for every value of the part
                                bodyList.forEach { value ->
                                    // copy of the part headers with the Content-Disposition added
                                    val partHeaders = part.headers.toMutableMap().plus(
                                        "Content-Disposition" to "form-data; name=\"$key\"" + if (value is File) "; filename=\"" + value.name + "\"" else ""
                                    )

                                    val partHeadersMultimap = partHeaders.toHeaders()

                                    val partBody: RequestBody = when {
                                        value is File -> {
                                            value.asRequestBody((partContentType ?: guessContentType(value)).toMediaTypeOrNull())
                                        }
                                        partContentType == "application/x-www-form-urlencoded" -> {
                                            FormBody.Builder().apply {
                                                (value as Map<String, PartConfig<*>>).forEach { field: Map.Entry<String, PartConfig<*>> ->
                                                    add(field.key, parameterToString(field.value.body))
                                                }
                                            }.build()
                                        }
                                        partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) -> {
                                            if (value != null) {
                                                Serializer.moshi.adapter(Any::class.java).toJson(value)
                                                    .toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                            } else {
                                                EMPTY_REQUEST
                                            }
                                        }
                                        partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                        else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                    }
                                    addPart(partHeadersMultimap, partBody)
                                }
                            }
                        }.build()
                        Request.Builder().url(url).post(multipartBody)
                    }
                    bodyRequest is File -> {
                        val fileBody = bodyRequest.asRequestBody((contentType ?: guessContentType(bodyRequest)).toMediaTypeOrNull())
                        Request.Builder().apply { url(url) }.post(fileBody)
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val urlEncodedBody = FormBody.Builder().apply {
                            (bodyRequest as Map<String, PartConfig<*>>).forEach { entry: Map.Entry<String, PartConfig<*>> ->
                                val part = entry.value

                                add(entry.key, parameterToString(part.body))
                            }
                        }.build()

                        Request.Builder().url(url).post(urlEncodedBody)
                    }
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) -> {
                        val jsonBody = if (bodyRequest == null) {
                                EMPTY_REQUEST
                            } else {
                                Serializer.moshi.adapter(Unit::class.java).toJson(bodyRequest as Unit)
                                    .toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                            }
                        Request.Builder().apply { url(url) }.post(jsonBody)
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            }
            // OPTIONS is sent without a body.
            RequestMethod.OPTIONS -> {
                Request.Builder().apply { url(url) }.method("OPTIONS", null)
            }
        }

        // Headers are added after the builder is chosen, so every branch gets the same set,
        // including the defaults filled in above.
        localVariableRequest.headers.forEach { header -> requestBuilder.addHeader(header.key, header.value) }

        val request = requestBuilder.build()

        // Blocks until the response arrives. The Firebase Performance wrapper records the call,
        // and an IOException from a network failure goes to the caller.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

        // Null when the reply lacks Content-Type, which the JSON check below treats as JSON.
        val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // The bodies of redirect and 1xx replies are never read, so they are closed here to free
        // the connection.
        if (response.isRedirect || response.isInformational) response.body?.close()
        // Status classification in order: redirect, informational, 2xx, client error, then
        // everything else as a server error.
        return when {
            response.isRedirect -> RedirectionResponse(response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            // Success data is null when OkHttp reports no body; otherwise the body is read and
            // decoded below.
            response.isSuccessful -> SuccessResponse(response.body?.let {
                        when {
                            List::class.java.equals(File::class.java) -> {
                                // return tempfile
                                val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                                tempFile.deleteOnExit()
                                it.byteStream().use { input ->
                                    tempFile.outputStream().use { output -> input.copyTo(output) }
                                }
                                tempFile as MutableList<ShippingResponse>
                            }
                            else -> {
                                // Reads the full body as text and closes it; the whole reply is
                                // held in memory.
                                val bodyContent = it.string()
                                // A zero-length body produces null data without calling Moshi.
                                if (bodyContent.isEmpty()) {
                                    null
                                } else {
                                    when {
                                        // Only JSON-like or unlabeled replies are decoded; other
                                        // media types throw UnsupportedOperationException despite
                                        // the 2xx status.
                                        responseContentType == null || (responseContentType.startsWith("application/") && responseContentType.endsWith("json")) -> {
                                            // Decodes a JSON array into ShippingResponse items;
                                            // malformed JSON raises a Moshi exception from here.
                                            Serializer.moshi.adapter<List<ShippingResponse>>(typeOf<List<ShippingResponse>>())
                                                .fromJson(bodyContent)
                                        }
                                        else -> throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                                    }
                                }
                            }
                        }
                    }, response.code, response.headers.toMultimap())
            // Client errors are returned with the message, the body text or null, the code and the
            // headers; fetchShippings does the throwing.
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
    }

}
