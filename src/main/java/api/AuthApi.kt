/*
 * Calls two token endpoints of a JSON web API, login and refresh, on top of the shared ApiClient
 * base class. Each endpoint works in three layers. A create…Request method builds a RequestConfig
 * with POST, JSON headers, the path and the model as body. A send… method resolves that config
 * against the base URL, lets updateAuthParams adjust it, turns it into an OkHttp request, executes
 * it through the Firebase Performance OkHttp wrapper and wraps the outcome in an ApiResponse
 * subtype. The public method unwraps a Success into a UserToken and turns every other response
 * type into an exception. Each call is synchronous and blocks its thread until the response
 * arrives.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.adapter
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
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
import infrastructure.isRedirect
import lbo.sdkapifront.model.RefreshToken
import lbo.sdkapifront.model.UserCredentials
import lbo.sdkapifront.model.UserToken
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale
import kotlin.io.copyTo
import kotlin.io.use
import kotlin.reflect.typeOf

/**
 * Both constructor arguments go straight to ApiClient. The baseUrl and client that sendLogin and
 * sendRefresh use are inherited from it, so a different OkHttpClient or server can be given per
 * instance without touching the endpoint code.
 */
class AuthApi(basePath: kotlin.String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        /**
         * Read once, on first access, from the JVM system property
         * org.openapitools.client.baseUrl, with the built-in default used when the property is
         * unset. Because it is the constructor default, that first access happens when an AuthApi
         * is built without a basePath. Setting the property after that first read no longer
         * changes this value.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.shop.example/v3")
        }
    }

    /**
     * Logs in with the given credentials.
     *
     * @param userCredentials the credentials to log in with
     * @return UserToken
     * @throws IllegalStateException If the request is not correctly configured
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    fun login(userCredentials: UserCredentials) : UserToken {
        // All HTTP work happens in sendLogin, and this method only interprets the ApiResponse it
        // returns. A caller that needs status codes or headers instead of exceptions can call
        // sendLogin directly.
        val localVarResponse = sendLogin(userCredentials)

        // The when covers every ResponseType, so the Success branch is the only normal return and
        // every other outcome leaves as an exception.
        return when (localVarResponse.responseType) {
            // Success.data is typed UserToken?, and sendLogin leaves it null for an empty body, so
            // such a success makes this non-null cast throw instead of returning.
            ResponseType.Success -> (localVarResponse as Success<*>).data as UserToken
            // Informational and redirection responses arrive here with their bodies already closed
            // by sendLogin, and they are rejected rather than followed.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                // The message joins the status code and the error's message, with orEmpty turning
                // a missing message into an empty string, so a 401 without a message reads "Client
                // error : 401 ". The whole response object travels inside the exception, which
                // lets callers still read the error body.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                // Same shape as the client-error case. Anything sendLogin did not classify as
                // informational, redirect, success or client error arrives here as a ServerError.
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Builds the request configuration for [login].
     *
     * @param userCredentials the credentials to log in with
     * @return RequestConfig
     */
    fun createLoginRequest(userCredentials: UserCredentials): RequestConfig<UserCredentials> {
        // The credentials object is passed through unchanged as the body, and sendLogin serializes
        // it with Moshi only when the OkHttp request is built.
        val localVariableBody = userCredentials
        // This endpoint defines no query parameters. The map is still mutable and handed to the
        // config, so anything added to it before sendLogin builds the URL is sent.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // Both headers are set here, so the JSON defaults in sendLogin leave them as they are.
        // This Content-Type decides which body encoding sendLogin picks.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // POST selects the POST branch in sendLogin. The leading slash of the path is stripped
        // there before the path is appended to the base URL's own path.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/security/login",
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * sendLogin does the full login round trip without throwing on HTTP error statuses. It builds
     * the request from createLoginRequest, executes it synchronously and returns an ApiResponse
     * whose subtype records whether the status was informational, redirect, success, client error
     * or server error. It still throws IllegalStateException for an unparseable baseUrl, and
     * UnsupportedOperationException for body or response types it cannot encode or decode.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    fun sendLogin(userCredentials: UserCredentials) : ApiResponse<UserToken?> {
        val localVariableConfig = createLoginRequest(userCredentials = userCredentials)

        // toHttpUrlOrNull returns null for a string OkHttp cannot parse as an http or https URL,
        // such as one with no scheme. That null becomes an IllegalStateException before any
        // network work starts.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // This is called before the URL and the header map are read, so anything it writes into
        // the config's query or headers ends up in the outgoing request.
        updateAuthParams(localVariableConfig)

        // The config path is appended after the base URL's own path. With a base path ending in
        // /v3, "/security/login" loses its leading slash and becomes /v3/security/login.
        // addPathSegments splits on '/' and encodes each segment.
        val url = httpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                // A key may carry several values, and each value becomes its own repeated
                // parameter, so {"a": ["1", "2"]} yields a=1&a=2.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // JSON is used when no content type or accept header was given
        if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            // An empty string counts as missing here too, because isNullOrEmpty is true for both.
            // The default is written into the config's own map, so it is also what gets sent.
            localVariableConfig.headers["Content-Type"] = "application/json"
        }
        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableConfig.headers["Accept"] = "application/json"
        }
        // headers is the same map object as the config's, not a copy. The defaults set above are
        // visible through it, and they are later copied onto the OkHttp request builder.
        val headers = localVariableConfig.headers

        if (headers["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }
        if (headers["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters after ';' are dropped and the rest is lowercased before matching, so
        // "Application/JSON; charset=UTF-8" becomes "application/json". The checks above make the
        // header non-null, which is what lets the cast succeed.
        val contentType = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())
        // The body is widened to Any? so the branches below can test it against File, or cast it
        // to a Map or to the model type, as the content type demands.
        val body: Any? = localVariableConfig.body

        // The method from the config picks the builder call. DELETE, PATCH, PUT and POST carry an
        // encoded body, while GET, HEAD and OPTIONS send none and ignore the config body.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(
                when {
                    // For multipart/form-data the body must be a Map from field name to
                    // PartConfig. Each part's own Content-Type is taken out of its header map
                    // (remove changes the PartConfig itself) and used for that part's body. The
                    // part's remaining headers, plus a generated Content-Disposition, become the
                    // part headers.
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                // The field name is quoted into Content-Disposition, and a File
                                // also adds its file name, so field "doc" with file a.pdf gives
                                // form-data; name="doc"; filename="a.pdf". An Iterable part body
                                // produces one part per element, all under the same name.
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                // A part is encoded by its own content type. A File is streamed
                                // with that type or with one guessed from the file. A
                                // form-urlencoded part must be a Map of PartConfig fields. A
                                // missing or JSON-like type serializes the element with Moshi's
                                // generic adapter. XML or any other type throws.
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    // The JSON test accepts any application/ type ending in json,
                                    // so application/problem+json matches but text/json does not.
                                    // A null element becomes an empty body rather than the JSON
                                    // literal null.
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                // addPart runs once per element, so parts follow the map's
                                // iteration order and, within one field, the Iterable's order.
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    // A File body is streamed from disk by OkHttp when the request is written, not
                    // read into memory here.
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    // For form-urlencoded, the top-level body must be a Map of PartConfig. Each
                    // entry becomes one field, whose value parameterToString produces from the
                    // PartConfig's body.
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    // The JSON case serializes with the UserCredentials adapter, and the cast
                    // throws ClassCastException for any other body type. A null config body
                    // becomes EMPTY_REQUEST, OkHttp's zero-length body.
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(UserCredentials::class.java).toJson(body as UserCredentials).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    // XML gets its own check only to give a clearer error. Any other type, such as
                    // "text/plain", reaches the final throw. Both exceptions leave sendLogin
                    // before any network call.
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            // GET and the two branches after it attach no body. A builder on which no method is
            // called defaults to GET in OkHttp.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // PATCH repeats the DELETE body encoding branch for branch. A change to how bodies are
            // encoded has to be made in all four bodied branches, and again in sendRefresh.
            RequestMethod.PATCH -> Request.Builder().url(url).patch(
                when {
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(UserCredentials::class.java).toJson(body as UserCredentials).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            // PUT encodes its body exactly as DELETE and PATCH do.
            RequestMethod.PUT -> Request.Builder().url(url).put(
                when {
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(UserCredentials::class.java).toJson(body as UserCredentials).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            // createLoginRequest sets POST, so a login request takes this branch. With the
            // application/json Content-Type set there, it passes over the multipart, File and form
            // checks and lands in the JSON case below.
            RequestMethod.POST -> Request.Builder().url(url).post(
                when {
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    // Moshi writes the UserCredentials as a JSON string, which is encoded as
                    // UTF-8. Because the normalized type carries no charset, OkHttp adds
                    // charset=utf-8 to the application/json media type.
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(UserCredentials::class.java).toJson(body as UserCredentials).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            // OPTIONS is built with an explicit method name and a null body, which OkHttp accepts
            // for methods that do not require a body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // Headers are added after the method is chosen. addHeader appends rather than
            // replaces, and the values come from the config map after the JSON defaults were
            // filled in.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // FirebasePerfOkHttpClient.execute runs the call synchronously on the current thread and
        // records it for Firebase Performance Monitoring. Network failures come out of here as
        // IOException, not as an ApiResponse.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

        // Normalized the same way as the request type, so "application/json; charset=utf-8"
        // becomes "application/json". The value is null when the response has no Content-Type
        // header.
        val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Informational and redirect responses are returned without reading their bodies, so the
        // body is closed here to release the connection. The other outcomes consume and close the
        // body through string().
        if (response.isRedirect || response.isInformational) response.body?.close()
        // The order of the checks matters. The status is tested as informational, then redirect,
        // then success (OkHttp's isSuccessful, 200 to 299), then client error, and everything left
        // becomes a ServerError.
        return when {
            response.isInformational -> Informational(response.code, response.headers.toMultimap())
            response.isRedirect -> Redirection(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val responseBody = response.body
                // data stays null when the successful response carries no body object at all.
                val data: UserToken? = if (responseBody == null) {
                    null
                } else if ((UserToken::class.java as Class<*>) == File::class.java) {
                    // Binary responses are streamed into a temporary file
                    val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                    tempFile.deleteOnExit()
                    responseBody.byteStream().use { inputStream ->
                        io.sentry.instrumentation.file.SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    tempFile as UserToken
                } else {
                    // string() reads the whole body into memory and closes it. A 204 with no
                    // content gives "" and therefore null data.
                    val bodyContent = responseBody.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else if (responseContentType == null || (responseContentType.startsWith("application/") && responseContentType.endsWith("json"))) {
                        // A missing Content-Type is treated as JSON, using the same test as on the
                        // request side. The adapter is looked up by the reified UserToken type,
                        // and malformed JSON makes Moshi throw out of sendLogin.
                        Serializer.moshi.adapter<UserToken>(typeOf<UserToken>()).fromJson(bodyContent)
                    } else {
                        // A successful response of another type, such as text/html, throws here
                        // even though the HTTP call succeeded. Its body has already been consumed
                        // by string().
                        throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                    }
                }
                // toMultimap keeps repeated header names as lists. The Success also carries the
                // raw status code, so callers of sendLogin can tell 200 from 201.
                Success(data, response.code, response.headers.toMultimap())
            }
            // ClientError keeps the status text and the error body read as a string. The body can
            // only be read once, so the returned object is the only place it remains available.
            response.isClientError -> ClientError(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerError(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
    }

    /**
     * Exchanges a refresh token for a new user token.
     *
     * @param refreshToken the refresh token to exchange
     * @return UserToken
     * @throws IllegalStateException If the request is not correctly configured
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    fun refresh(refreshToken: RefreshToken) : UserToken {
        // refresh mirrors login: sendRefresh performs the call, and this method turns each
        // ResponseType into a UserToken or an exception.
        val localVarResponse = sendRefresh(refreshToken)

        return when (localVarResponse.responseType) {
            // Only a Success with decoded data returns normally. Null data, from an empty or
            // absent body, fails this non-null cast.
            ResponseType.Success -> (localVarResponse as Success<*>).data as UserToken
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                // The status code and message are combined as in login, so a 400 with status text
                // Bad Request becomes "Client error : 400 Bad Request".
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                // Status codes that are not informational, redirect, success or client error end
                // up here.
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Builds the request configuration for [refresh].
     *
     * @param refreshToken the refresh token to exchange
     * @return RequestConfig
     */
    fun createRefreshRequest(refreshToken: RefreshToken): RequestConfig<RefreshToken> {
        // The refresh token model is sent as it is, and sendRefresh serializes it with its own
        // Moshi adapter.
        val localVariableBody = refreshToken
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // application/json leads sendRefresh to its RefreshToken JSON branch. Accept asks for JSON
        // back, the only response format sendRefresh can decode.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // Only the path and the body type differ from createLoginRequest, so the request goes to
        // /security/refresh below the base path.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/security/refresh",
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * sendRefresh is the refresh counterpart of sendLogin. The two match line for line, except for
     * the config it starts from and the RefreshToken adapter used for JSON bodies. It returns the
     * classified ApiResponse without throwing on HTTP error statuses.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    fun sendRefresh(refreshToken: RefreshToken) : ApiResponse<UserToken?> {
        val localVariableConfig = createRefreshRequest(refreshToken = refreshToken)

        // The base URL is parsed on every call rather than kept, so each call uses whatever
        // baseUrl holds at that moment.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // As in sendLogin, updateAuthParams runs before the config is turned into a URL and
        // headers, so its changes reach the request.
        updateAuthParams(localVariableConfig)

        // "/security/refresh" is trimmed to "security/refresh" and appended as two segments after
        // the base path.
        val url = httpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                // The refresh config's query map starts empty. Unless entries were added to it,
                // this loop adds nothing and the URL has no query string.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // JSON is used when no content type or accept header was given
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

        // Only this normalized type is used for matching. The original header, including any
        // charset parameter, is still what gets sent.
        val contentType = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())
        val body: Any? = localVariableConfig.body

        // The method comes from createRefreshRequest, and POST sends the request to the POST
        // branch below.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(
                when {
                    // Multipart parts are assembled exactly as in sendLogin. The body must be a
                    // Map of PartConfig, so a RefreshToken body fails this cast.
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    // A File body takes the request's normalized Content-Type as its media type.
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    // Here the JSON adapter is the RefreshToken one, which is the only difference
                    // from sendLogin's body encoding.
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(RefreshToken::class.java).toJson(body as RefreshToken).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            // For GET, HEAD and OPTIONS the RefreshToken body is not sent.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // PATCH and PUT below encode bodies the same way as DELETE above.
            RequestMethod.PATCH -> Request.Builder().url(url).patch(
                when {
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(RefreshToken::class.java).toJson(body as RefreshToken).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            RequestMethod.PUT -> Request.Builder().url(url).put(
                when {
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(RefreshToken::class.java).toJson(body as RefreshToken).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            // With the headers from createRefreshRequest, this branch passes over the multipart,
            // File and form handling and serializes the RefreshToken as JSON.
            RequestMethod.POST -> Request.Builder().url(url).post(
                when {
                    contentType == "multipart/form-data" -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            val partContentType = part.headers.remove("Content-Type")
                            (if (part.body is Iterable<*>) part.body as Iterable<*> else listOf(part.body)).forEach {
                                val partHeaders = (
                                    part.headers.toMutableMap() +
                                        ("Content-Disposition" to "form-data; name=\"$name\"" + (if (it is File) "; filename=\"${it.name}\"" else ""))
                                ).toHeaders()
                                val partBody = when {
                                    it is File -> it.asRequestBody((partContentType ?: guessContentTypeFromFile(it)).toMediaTypeOrNull())
                                    partContentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                                        (it as Map<String, PartConfig<*>>).forEach { (fieldName, field) ->
                                            add(fieldName, parameterToString(field.body))
                                        }
                                    }.build()
                                    partContentType == null || (partContentType.startsWith("application/") && partContentType.endsWith("json")) ->
                                        if (it == null) EMPTY_REQUEST else Serializer.moshi.adapter(Any::class.java).toJson(it).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                                }
                                addPart(partHeaders, partBody)
                            }
                        }
                    }.build()
                    body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                    contentType == "application/x-www-form-urlencoded" -> FormBody.Builder().apply {
                        (body as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            add(name, parameterToString(part.body))
                        }
                    }.build()
                    // The token is written as a UTF-8 JSON string. OkHttp appends charset=utf-8 to
                    // the media type, because the normalized type has no charset of its own.
                    contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                        if (body == null) EMPTY_REQUEST else Serializer.moshi.adapter(RefreshToken::class.java).toJson(body as RefreshToken).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }
            )
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // Every config header is copied onto the request here, including anything
            // updateAuthParams added.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Blocks the calling thread until the response headers arrive or the call fails with an
        // IOException.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

        // Used only on the success path, to decide whether the body can be decoded as JSON.
        val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Without this close, the unread body of a 1xx or 3xx response would keep holding its
        // connection.
        if (response.isRedirect || response.isInformational) response.body?.close()
        return when {
            response.isInformational -> Informational(response.code, response.headers.toMultimap())
            response.isRedirect -> Redirection(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val responseBody = response.body
                val data: UserToken? = if (responseBody == null) {
                    null
                } else if ((UserToken::class.java as Class<*>) == File::class.java) {
                    // Binary responses are streamed into a temporary file
                    val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                    tempFile.deleteOnExit()
                    responseBody.byteStream().use { inputStream ->
                        io.sentry.instrumentation.file.SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    tempFile as UserToken
                } else {
                    // An empty body becomes null data, which refresh then rejects in its non-null
                    // cast.
                    val bodyContent = responseBody.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else if (responseContentType == null || (responseContentType.startsWith("application/") && responseContentType.endsWith("json"))) {
                        // Decoding uses the UserToken adapter, because refresh returns the same
                        // response model as login.
                        Serializer.moshi.adapter<UserToken>(typeOf<UserToken>()).fromJson(bodyContent)
                    } else {
                        // Non-JSON success types such as text/plain end here, and the exception
                        // passes unchanged through refresh.
                        throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                    }
                }
                // The Success keeps the decoded token together with the raw status code and all
                // response headers.
                Success(data, response.code, response.headers.toMultimap())
            }
            // Error bodies are kept as raw text and never decoded, whatever their content type.
            response.isClientError -> ClientError(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerError(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
    }
}
