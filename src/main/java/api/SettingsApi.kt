/*
 * Fetches the settings resource with an HTTP GET and turns the reply into a Settings object or an
 * exception. getSettings calls sendRequest. sendRequest takes the request description from
 * createSettingsRequest, resolves it against the base path inherited from ApiClient, fills in
 * default headers, builds an OkHttp request and runs it synchronously through the Firebase
 * Performance OkHttp wrapper. The reply is sorted by status code into one of five ApiResponse
 * kinds, and getSettings either unwraps the parsed data or throws. sendRequest also holds
 * body-encoding rules for DELETE, PATCH, PUT and POST configurations, picked by the Content-Type
 * header, and keeps no state between calls beyond the constructor's base path and client.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
import java.io.File
import java.nio.file.Files
import java.util.Locale
import lbo.sdkapifront.model.Settings
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST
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
 * Passes the base path and OkHttp client up to ApiClient, and sendRequest reads them back as
 * basePath and client on every call. Both defaults are evaluated at construction, so a custom
 * client must be supplied here and cannot be swapped on an existing instance.
 */
class SettingsApi(
    basePath: String = SettingsApi.defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient()
) : ApiClient(basePath, client)
{

    /**
     * Holds the shared default base path used whenever the constructor gets no basePath argument.
     */
    companion object {

        /**
         * Read lazily and only once per JVM, on first access. It takes the system property when
         * set and the built-in fallback otherwise, so changing the property after that first read
         * does not affect later instances.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.shop.example/v3")
        }
    }
    /**
     * Gives the caller a plain Settings value or an exception. All status handling is delegated to
     * sendRequest, and this method only maps each ResponseType to a return or a throw.
     */
    fun getSettings(): Settings {
        val localVariableResponse = sendRequest()
        return when (localVariableResponse.responseType) {
            // The data of a success can be null, for example on a 2xx reply with an empty body.
            // The non-null cast to Settings then throws instead of returning.
            ResponseType.Success -> (localVariableResponse as SuccessResponse<*>).data as Settings
            // 1xx and redirect replies are turned into exceptions because this method promises a
            // Settings value and those replies carry none.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVariableResponse as ClientErrorResponse<*>
                // The message joins the status code and the raw error body, using an empty string
                // when there is no body. For a 404 with body {"error":"x"} it reads "Client error
                // : 404 {"error":"x"}". The full response object is attached so callers can read
                // its headers.
                throw ClientException("Client error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                localVariableResponse as ServerErrorResponse<*>
                // Built the same way as the client-error message, for replies that sendRequest
                // classed as server errors, such as a 503 with a text body.
                throw ServerException("Server error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * Describes the single call this class makes: GET on the relative path /settings, with no
     * query parameters and no body. sendRequest calls it again on every request, so each call gets
     * fresh mutable maps.
     */
    fun createSettingsRequest(): RequestConfig<kotlin.Unit?> {
        // The body is typed Unit? and always null here, so any JSON body branch in sendRequest
        // would fall back to an empty request body.
        val localVariableBody: kotlin.Unit? = null
        // Left empty, so the query loop in sendRequest adds nothing and the URL carries no query
        // string.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Set here so the reply is requested as JSON. sendRequest only fills in Accept when this
        // entry is missing or empty.
        localVariableHeaders["Accept"] = "application/json"

        // The header and query maps are passed as mutable objects, and sendRequest and
        // updateParamsForAuth change them in place.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/settings",
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * The opt-in covers the reified Moshi adapter<Settings>() lookup used further down to parse
     * the reply body.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun sendRequest(): ApiResponse<Settings> {
        // A fresh config per call keeps the header changes made below from carrying over into the
        // next request.
        val localVariableConfig = createSettingsRequest()

        // An unparsable base path fails here, before any auth work or network I/O is done.
        val localVariableBaseUrl = basePath.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")

        // Runs before the URL and headers are read from the config, so anything it writes into the
        // config's headers or query is used in the request built below.
        this.updateParamsForAuth(localVariableConfig)

        // The leading slash is trimmed so that the path segments are appended after the base
        // path's own segments. A base ending in /v3 plus "/settings" gives /v3/settings, not a URL
        // with an empty segment.
        val localVariableUrlBuilder = localVariableBaseUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))

        // Each value in a key's list becomes its own query parameter, so {"tag": ["a","b"]} yields
        // ?tag=a&tag=b. A key with an empty list adds nothing, and OkHttp encodes the names and
        // values.
        localVariableConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                localVariableUrlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        // Query parameters must all be added before this build call, because the built URL cannot
        // be changed afterwards.
        val localVariableUrl = localVariableUrlBuilder.build()

        // Content-Type is defaulted even for GET, where no body is sent. The header is still
        // attached to the request by the header loop below.
        if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            localVariableConfig.headers["Content-Type"] = "application/json"
        }

        // Only fills Accept when the config left it absent or empty. The value from
        // createSettingsRequest is therefore kept.
        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableConfig.headers["Accept"] = "application/json"
        }

        // These checks come after the defaults, so they only throw if the header is still empty
        // once defaulting has run.
        if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }

        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // The media type is normalized before it is compared against the body branches: parameters
        // are cut and the text is lowercased. For example "Application/JSON; charset=UTF-8"
        // becomes "application/json".
        val localVariableContentType: String = localVariableConfig.headers["Content-Type"]!!.substringBefore(";").lowercase(Locale.getDefault())

        // Chooses the HTTP verb from the config. Only DELETE, PATCH, PUT and POST build a body,
        // and they pick its encoding from the normalized Content-Type. GET, HEAD and OPTIONS carry
        // none.
        val localVariableRequest: Request.Builder = when (localVariableConfig.method) {

            // Builds the DELETE body with the shared encoding rules: multipart, raw file,
            // URL-encoded form, JSON, or an exception for XML and any other type.
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).apply {
                val localVariableContent: Any? = localVariableConfig.body
                val localVariableBody: RequestBody =

                    if (localVariableContentType == "multipart/form-data") {
                        // For multipart, the config body must be a map from part name to
                        // PartConfig. Each entry produces one or more form-data parts.
                        val localVariableMultipartBody = MultipartBody.Builder().apply {
                            setType(MultipartBody.FORM)
                            // Only the Map type itself is checked at runtime, so a body that is
                            // not a Map fails with a ClassCastException at this point.
                            localVariableContent as Map<String, PartConfig<Any>>

                            // Removing Content-Type from the part's own headers both reads the
                            // part's media type and stops it from being sent as a separate part
                            // header. This changes the caller's PartConfig.
                            localVariableContent.forEach { part ->
                                var dataPartContentType: String? =
                                    part.value.headers.remove("Content-Type")
                                // A single value is wrapped in a one-element list, while an
                                // Iterable becomes one part per element. For example, name "files"
                                // with two File values gives two parts that are both named
                                // "files".
                                val partValue: Iterable<*> = part
                                    .value
                                    .value
                                    .let { if (it is Iterable<*>) it else listOf(it) }
                                partValue.forEach {
                                    // Each element gets its own copy of the part headers with
                                    // Content-Disposition added. A File value named me.png under
                                    // part "avatar" gives form-data; name="avatar";
                                    // filename="me.png", while non-file values omit the filename.
                                    val partUpdatedHeaders: MutableMap<String, String> =
                                        part.value.headers.toMutableMap().also { headers ->
                                            headers["Content-Disposition"] =
                                                "form-data; name=\"${part.key}\"" + (it as? File)?.let { file -> "; filename=\"${file.name}\"" }.orEmpty()
                                        }
                                    val dataPartHeaders: Headers =
                                        partUpdatedHeaders.toHeaders()
                                    // File parts are streamed straight from disk, so the file must
                                    // still exist when the request is sent and not only when it is
                                    // built.
                                    if (it is File) {
                                        // An explicit part Content-Type takes precedence, and the
                                        // type is guessed from the file only when none was given.
                                        // A string that does not parse as a media type leaves the
                                        // part without one.
                                        val fileMediaType = (dataPartContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull()
                                        addPart(
                                            headers = dataPartHeaders,
                                            body = it.asRequestBody(fileMediaType)
                                        )
                                    } else {
                                        // For non-file parts, a missing part type is treated as
                                        // JSON. URL-encoded parts must themselves be maps of
                                        // PartConfig, and XML or any other type aborts the whole
                                        // request.
                                        val partBody: RequestBody =
                                            if (dataPartContentType == "application/x-www-form-urlencoded") {
                                                FormBody.Builder().apply {
                                                    it as Map<String, PartConfig<Any>>
                                                    it.forEach { entry ->
                                                        add(
                                                            entry.key,
                                                            parameterToString(entry.value.value)
                                                        )
                                                    }
                                                }.build()
                                            } else if (dataPartContentType == null || dataPartContentType!!.startsWith("application/") && dataPartContentType!!.endsWith("json")) {
                                                // A null element becomes an empty body instead of
                                                // the JSON text null. Other values are serialized
                                                // with Moshi's Any adapter and labelled with the
                                                // part's type or application/json.
                                                it?.let { Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((dataPartContentType ?: "application/json").toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                                            } else if (dataPartContentType == "application/xml") {
                                                throw UnsupportedOperationException("xml not currently supported.")
                                            } else {
                                                throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                            }
                                        // Parts are added in map and element order, so the wire
                                        // order follows the iteration order of the caller's map.
                                        addPart(dataPartHeaders, partBody)
                                    }
                                }
                            }
                        }

                        // OkHttp refuses to build a multipart body with no parts, so an empty part
                        // map throws here.
                        localVariableMultipartBody.build()
                    } else if (localVariableContent is File) {
                        // A File body is sent raw and labelled with the request's own
                        // Content-Type, without guessing a type from the file.
                        localVariableContent.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    } else if (localVariableContentType == "application/x-www-form-urlencoded") {

                        // Each form field value is turned into text by the inherited
                        // parameterToString, and field names and values are URL-encoded by
                        // FormBody.
                        FormBody.Builder().apply {
                            localVariableContent as Map<String, PartConfig<Any>>

                            localVariableContent.forEach { entry ->
                                add(entry.key, parameterToString(entry.value.value))
                            }
                        }.build()
                    } else if (localVariableContentType.startsWith("application/") && localVariableContentType.endsWith("json")) {
                        // Any application/...json type, such as application/merge-patch+json,
                        // takes this branch. A null body yields an empty request body instead of
                        // the JSON text null.
                        localVariableConfig.body?.let { Serializer.moshi.adapter(kotlin.Unit::class.java).toJson(localVariableConfig.body).toRequestBody(localVariableContentType.toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                    } else if (localVariableContentType == "application/xml") {
                        // XML and any other content type stop the request before anything is sent.
                        throw UnsupportedOperationException("xml not currently supported.")
                    } else {
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                    }
                // The body is attached to DELETE even when it is empty, because the request is
                // built through OkHttp's delete(body) call.
                delete(localVariableBody)
            }
            // GET carries no body, whatever Content-Type the config holds.
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            // HEAD asks for headers only, and the reply body is expected to be empty.
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            // PATCH builds its body with the same content-type rules as DELETE and differs only in
            // the final call to patch.
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).apply {
                val localVariableContent: Any? = localVariableConfig.body
                val localVariableBody: RequestBody =

                    if (localVariableContentType == "multipart/form-data") {
                        // Builds the same multipart layout as in the DELETE branch, one part per
                        // map entry or per element of an Iterable value.
                        val localVariableMultipartBody = MultipartBody.Builder().apply {
                            setType(MultipartBody.FORM)
                            localVariableContent as Map<String, PartConfig<Any>>

                            localVariableContent.forEach { part ->
                                var dataPartContentType: String? =
                                    part.value.headers.remove("Content-Type")
                                val partValue: Iterable<*> = part
                                    .value
                                    .value
                                    .let { if (it is Iterable<*>) it else listOf(it) }
                                partValue.forEach {
                                    val partUpdatedHeaders: MutableMap<String, String> =
                                        part.value.headers.toMutableMap().also { headers ->
                                            headers["Content-Disposition"] =
                                                "form-data; name=\"${part.key}\"" + (it as? File)?.let { file -> "; filename=\"${file.name}\"" }.orEmpty()
                                        }
                                    val dataPartHeaders: Headers =
                                        partUpdatedHeaders.toHeaders()
                                    if (it is File) {
                                        val fileMediaType = (dataPartContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull()
                                        addPart(
                                            headers = dataPartHeaders,
                                            body = it.asRequestBody(fileMediaType)
                                        )
                                    } else {
                                        val partBody: RequestBody =
                                            if (dataPartContentType == "application/x-www-form-urlencoded") {
                                                FormBody.Builder().apply {
                                                    it as Map<String, PartConfig<Any>>
                                                    it.forEach { entry ->
                                                        add(
                                                            entry.key,
                                                            parameterToString(entry.value.value)
                                                        )
                                                    }
                                                }.build()
                                            } else if (dataPartContentType == null || dataPartContentType!!.startsWith("application/") && dataPartContentType!!.endsWith("json")) {
                                                it?.let { Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((dataPartContentType ?: "application/json").toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                                            } else if (dataPartContentType == "application/xml") {
                                                throw UnsupportedOperationException("xml not currently supported.")
                                            } else {
                                                throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                            }
                                        addPart(dataPartHeaders, partBody)
                                    }
                                }
                            }
                        }

                        // An empty part map makes this build throw, as it does in every branch.
                        localVariableMultipartBody.build()
                    } else if (localVariableContent is File) {
                        localVariableContent.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    } else if (localVariableContentType == "application/x-www-form-urlencoded") {

                        FormBody.Builder().apply {
                            localVariableContent as Map<String, PartConfig<Any>>

                            localVariableContent.forEach { entry ->
                                add(entry.key, parameterToString(entry.value.value))
                            }
                        }.build()
                    } else if (localVariableContentType.startsWith("application/") && localVariableContentType.endsWith("json")) {
                        // The JSON body for PATCH follows the same null-to-empty rule as the other
                        // verbs.
                        localVariableConfig.body?.let { Serializer.moshi.adapter(kotlin.Unit::class.java).toJson(localVariableConfig.body).toRequestBody(localVariableContentType.toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                    } else if (localVariableContentType == "application/xml") {
                        throw UnsupportedOperationException("xml not currently supported.")
                    } else {
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                    }
                // OkHttp requires a non-null body for PATCH, which is why an empty request body
                // stands in where no content exists.
                patch(localVariableBody)
            }
            // PUT reuses the same body-encoding rules and ends with put.
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).apply {
                val localVariableContent: Any? = localVariableConfig.body
                val localVariableBody: RequestBody =

                    if (localVariableContentType == "multipart/form-data") {
                        // Multipart for PUT: every Iterable value fans out into repeated parts
                        // that share the same name.
                        val localVariableMultipartBody = MultipartBody.Builder().apply {
                            setType(MultipartBody.FORM)
                            localVariableContent as Map<String, PartConfig<Any>>

                            localVariableContent.forEach { part ->
                                var dataPartContentType: String? =
                                    part.value.headers.remove("Content-Type")
                                val partValue: Iterable<*> = part
                                    .value
                                    .value
                                    .let { if (it is Iterable<*>) it else listOf(it) }
                                partValue.forEach {
                                    val partUpdatedHeaders: MutableMap<String, String> =
                                        part.value.headers.toMutableMap().also { headers ->
                                            headers["Content-Disposition"] =
                                                "form-data; name=\"${part.key}\"" + (it as? File)?.let { file -> "; filename=\"${file.name}\"" }.orEmpty()
                                        }
                                    val dataPartHeaders: Headers =
                                        partUpdatedHeaders.toHeaders()
                                    if (it is File) {
                                        val fileMediaType = (dataPartContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull()
                                        addPart(
                                            headers = dataPartHeaders,
                                            body = it.asRequestBody(fileMediaType)
                                        )
                                    } else {
                                        val partBody: RequestBody =
                                            if (dataPartContentType == "application/x-www-form-urlencoded") {
                                                FormBody.Builder().apply {
                                                    it as Map<String, PartConfig<Any>>
                                                    it.forEach { entry ->
                                                        add(
                                                            entry.key,
                                                            parameterToString(entry.value.value)
                                                        )
                                                    }
                                                }.build()
                                            } else if (dataPartContentType == null || dataPartContentType!!.startsWith("application/") && dataPartContentType!!.endsWith("json")) {
                                                // A part with no declared type is serialized as
                                                // application/json here too.
                                                it?.let { Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((dataPartContentType ?: "application/json").toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                                            } else if (dataPartContentType == "application/xml") {
                                                throw UnsupportedOperationException("xml not currently supported.")
                                            } else {
                                                throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                            }
                                        addPart(dataPartHeaders, partBody)
                                    }
                                }
                            }
                        }

                        // Builds the multipart body that is passed to put below, and an empty part
                        // map throws here.
                        localVariableMultipartBody.build()
                    } else if (localVariableContent is File) {
                        localVariableContent.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    } else if (localVariableContentType == "application/x-www-form-urlencoded") {

                        FormBody.Builder().apply {
                            localVariableContent as Map<String, PartConfig<Any>>

                            localVariableContent.forEach { entry ->
                                add(entry.key, parameterToString(entry.value.value))
                            }
                        }.build()
                    } else if (localVariableContentType.startsWith("application/") && localVariableContentType.endsWith("json")) {
                        localVariableConfig.body?.let { Serializer.moshi.adapter(kotlin.Unit::class.java).toJson(localVariableConfig.body).toRequestBody(localVariableContentType.toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                    } else if (localVariableContentType == "application/xml") {
                        throw UnsupportedOperationException("xml not currently supported.")
                    } else {
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                    }
                // Like PATCH, PUT cannot take a null body, so an empty body stands in where
                // needed.
                put(localVariableBody)
            }
            // POST takes the last copy of the body rules and ends with post.
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).apply {
                val localVariableContent: Any? = localVariableConfig.body
                val localVariableBody: RequestBody =

                    if (localVariableContentType == "multipart/form-data") {
                        // Multipart for POST follows the same name, Content-Disposition and
                        // per-part type rules as the other branches.
                        val localVariableMultipartBody = MultipartBody.Builder().apply {
                            setType(MultipartBody.FORM)
                            localVariableContent as Map<String, PartConfig<Any>>

                            localVariableContent.forEach { part ->
                                var dataPartContentType: String? =
                                    part.value.headers.remove("Content-Type")
                                val partValue: Iterable<*> = part
                                    .value
                                    .value
                                    .let { if (it is Iterable<*>) it else listOf(it) }
                                partValue.forEach {
                                    val partUpdatedHeaders: MutableMap<String, String> =
                                        part.value.headers.toMutableMap().also { headers ->
                                            headers["Content-Disposition"] =
                                                "form-data; name=\"${part.key}\"" + (it as? File)?.let { file -> "; filename=\"${file.name}\"" }.orEmpty()
                                        }
                                    val dataPartHeaders: Headers =
                                        partUpdatedHeaders.toHeaders()
                                    if (it is File) {
                                        val fileMediaType = (dataPartContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull()
                                        addPart(
                                            headers = dataPartHeaders,
                                            body = it.asRequestBody(fileMediaType)
                                        )
                                    } else {
                                        val partBody: RequestBody =
                                            if (dataPartContentType == "application/x-www-form-urlencoded") {
                                                FormBody.Builder().apply {
                                                    it as Map<String, PartConfig<Any>>
                                                    it.forEach { entry ->
                                                        add(
                                                            entry.key,
                                                            parameterToString(entry.value.value)
                                                        )
                                                    }
                                                }.build()
                                            } else if (dataPartContentType == null || dataPartContentType!!.startsWith("application/") && dataPartContentType!!.endsWith("json")) {
                                                // A null element becomes an empty body, while other
                                                // values become JSON text labelled with the part's
                                                // type or application/json.
                                                it?.let { Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((dataPartContentType ?: "application/json").toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                                            } else if (dataPartContentType == "application/xml") {
                                                throw UnsupportedOperationException("xml not currently supported.")
                                            } else {
                                                throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                            }
                                        addPart(dataPartHeaders, partBody)
                                    }
                                }
                            }
                        }

                        // This build throws when the part map is empty.
                        localVariableMultipartBody.build()
                    } else if (localVariableContent is File) {
                        localVariableContent.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    } else if (localVariableContentType == "application/x-www-form-urlencoded") {

                        FormBody.Builder().apply {
                            localVariableContent as Map<String, PartConfig<Any>>

                            localVariableContent.forEach { entry ->
                                add(entry.key, parameterToString(entry.value.value))
                            }
                        }.build()
                    } else if (localVariableContentType.startsWith("application/") && localVariableContentType.endsWith("json")) {
                        localVariableConfig.body?.let { Serializer.moshi.adapter(kotlin.Unit::class.java).toJson(localVariableConfig.body).toRequestBody(localVariableContentType.toMediaTypeOrNull()) } ?: EMPTY_REQUEST
                    } else if (localVariableContentType == "application/xml") {
                        throw UnsupportedOperationException("xml not currently supported.")
                    } else {
                        throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                    }
                // The body chosen above, including an empty body, is sent with POST.
                post(localVariableBody)
            }
            // OPTIONS is set through the generic method call with no body.
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method("OPTIONS", null)
        }

        // Config headers are appended after the verb is set, so Content-Type and Accept reach the
        // request even for bodyless verbs. addHeader appends values instead of replacing them.
        localVariableConfig.headers.forEach { header ->
            localVariableRequest.addHeader(header.key, header.value)
        }

        // Each call creates a new Call, and a Call can be executed only once.
        val localVariableCall: Call = client.newCall(
            localVariableRequest.build()
        )

        // Runs the call synchronously on the calling thread and records it for performance
        // monitoring. Network failures surface as IOException from this call.
        val localVariableResponse: Response = FirebasePerfOkHttpClient.execute(localVariableCall)

        // The reply's media type is normalized the same way as the request's. It is null when the
        // server sends no Content-Type, which later lets the body be parsed as JSON.
        val localVariableResponseContentType: String? =
            localVariableResponse.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Both values are declared without initializers so that every branch below has to assign
        // each of them exactly once.
        val localVariableSuccess: SuccessResponse<Settings>?
        val localVariableFailure: ApiResponse<Settings>?

        if (localVariableResponse.isRedirect || localVariableResponse.isInformational) localVariableResponse.body?.close()
        // The branches are checked in order: 1xx, redirect, 2xx, client error, then everything
        // else. OkHttp's isRedirect covers only 300, 301, 302, 303, 307 and 308, so other 3xx
        // codes such as 304 reach a later branch.
        when {
            // A 1xx reply keeps only its message, code and headers, because its body was already
            // closed above.
            localVariableResponse.isInformational -> {
                localVariableSuccess = null
                localVariableFailure = InformationalResponse<Settings>(
                    localVariableResponse.message,
                    localVariableResponse.code,
                    localVariableResponse.headers.toMultimap()
                )
            }
            // A redirect keeps its code and headers, for example Location, while its body was
            // closed above.
            localVariableResponse.isRedirect -> {
                localVariableSuccess = null
                localVariableFailure = RedirectionResponse<Settings>(
                    localVariableResponse.code,
                    localVariableResponse.headers.toMultimap()
                )
            }
            // A 2xx reply becomes a SuccessResponse whose data may be null, for example when there
            // is no body or the body is empty.
            localVariableResponse.isSuccessful -> {
                localVariableSuccess = SuccessResponse(
                    data =
                        when {
                            localVariableResponse.body != null -> {
                                // Compares the target type with File at runtime. For a File target
                                // the body is streamed to a temporary file, while any other type
                                // reads the whole body as text.
                                if (Settings::class.java == File::class.java) {
                                    // File responses are streamed into a temporary file
                                    val localVariableFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile().apply {
                                        // The temporary file is only removed when the JVM exits
                                        // normally, so it stays on disk while the process runs.
                                        deleteOnExit()
                                    }
                                    // Both streams are closed by use even if the copy fails
                                    // partway.
                                    localVariableResponse.body!!.byteStream().use { input ->
                                        localVariableFile.outputStream().use { output ->
                                            input.copyTo(output)
                                        }
                                    }
                                    localVariableFile as Settings
                                } else {
                                    // string() loads the whole body into memory and closes it, so
                                    // the body cannot be read a second time.
                                    val localVariableBody = localVariableResponse.body!!.string()
                                    // An empty body yields null data without checking its
                                    // Content-Type. The non-null cast in getSettings then throws.
                                    if (localVariableBody.isEmpty()) {
                                        null
                                    } else {
                                        // Only a declared non-JSON type is rejected. For example,
                                        // text/plain throws, application/problem+json passes, and
                                        // a missing header passes and is parsed as JSON.
                                        if (localVariableResponseContentType != null && !(localVariableResponseContentType.startsWith("application/") && localVariableResponseContentType.endsWith("json"))) {
                                            throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                                        }
                                        // Moshi throws when the JSON text does not match Settings.
                                        // The JSON literal null yields null data.
                                        Serializer.moshi.adapter<Settings>().fromJson(localVariableBody)
                                    }
                                }
                            }
                            else -> null
                        },
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap()
                )
                // The failure stays null here so that only the success value is returned.
                localVariableFailure = null
            }
            // The error body is read fully as text, or left null when there is no body, so that it
            // can be put into the exception message.
            localVariableResponse.isClientError -> {
                val localVariableResponseError = localVariableResponse.body?.string()

                localVariableSuccess = null
                localVariableFailure = ClientErrorResponse<Settings>(
                    message = localVariableResponse.message,
                    body = localVariableResponseError,
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap())
            }
            else -> {
                // Catches server errors and any code not claimed by the branches above, and keeps
                // the body text in the same way.
                val localVariableResponseError = localVariableResponse.body?.string()

                localVariableSuccess = null
                localVariableFailure = ServerErrorResponse<Settings>(
                    message = localVariableResponse.message,
                    body = localVariableResponseError,
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap())
            }
        }

        // Every branch above sets exactly one of the two values to non-null, so the non-null
        // assertion on the failure cannot throw.
        return if (localVariableSuccess != null) {
            localVariableSuccess
        } else {
            localVariableFailure!!
        }
    }
}
