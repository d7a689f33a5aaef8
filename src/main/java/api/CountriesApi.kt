/*
 * Fetches the country list from a REST endpoint over OkHttp and turns the HTTP outcome into either
 * a parsed list or an exception. getCountries calls executeRequest, which takes the GET
 * description from buildCountriesRequest and resolves it against basePath. It then fills default
 * headers, sends the call synchronously and wraps the response in an ApiResponse subclass chosen
 * by status. getCountries unwraps a success body or throws ClientException or ServerException
 * carrying the status code and raw body. requestBody converts a payload into an OkHttp body by
 * content type, covering multipart, form, file and JSON input.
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
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
import infrastructure.InformationalResponse
import infrastructure.PartConfig
import infrastructure.RedirectionResponse
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import infrastructure.ResponseType
import infrastructure.ResponseUtils
import infrastructure.Serializer
import infrastructure.ServerErrorResponse
import infrastructure.ServerException
import infrastructure.SuccessResponse
import infrastructure.isInformational
import java.io.File
import java.nio.file.Files
import java.util.Locale
import kotlin.reflect.typeOf
import lbo.sdkapifront.model.Country

/**
 * Both constructor arguments go straight to ApiClient, so a bare CountriesApi() uses
 * defaultBasePath and ApiClient.defaultClient.
 */
class CountriesApi(basePath: kotlin.String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {

        /**
         * The lazy delegate reads the system property once, on first access; setting
         * org.openapitools.client.baseUrl after that has no effect, and the built-in URL is used
         * when the property is absent.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.shop.example/v3")
        }
    }

    /**
     * Gets the list of countries
     * @return List<Country>
     */
    @Suppress("UNCHECKED_CAST")
    fun getCountries() : List<Country> {
        // Failures before a status exists, such as an invalid base URL or an I/O error during
        // execution, propagate unchanged; only HTTP outcomes are mapped below.
        val localVarResponse = executeRequest()

        return when (localVarResponse.responseType) {
            // The body was already deserialized in executeRequest; the cast only restores the
            // element type erased by SuccessResponse<*>.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).body as List<Country>
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVarResponse as ClientErrorResponse<*>
                // The message embeds the status code and raw body text, or an empty string when
                // there is none, and the whole response is attached so callers can still read
                // headers.
                throw ClientException("Client error : ${localVarResponse.statusCode} ${localVarResponse.body ?: ""}", localVarResponse.statusCode, localVarResponse)
            }
            // executeRequest sends every status not matched by its earlier branches here, not only
            // 5xx.
            ResponseType.ServerError -> {
                localVarResponse as ServerErrorResponse<*>
                throw ServerException("Server error : ${localVarResponse.statusCode} ${localVarResponse.body ?: ""}", localVarResponse.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Describes the call as data rather than an OkHttp request: a GET to /countries with no query
     * and no body, so executeRequest can apply its generic URL and header handling.
     */
    fun buildCountriesRequest(
    ) : RequestConfig<Unit> {

            // Mutable because executeRequest later writes a default Content-Type into this same
            // map.
            val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        
        localVariableHeaders["Accept"] = "application/json"

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/countries",
            headers = localVariableHeaders,
            query = mutableMapOf(),
            body = null
        )

        return localVariableConfig
    }

    /**
     * Gets the list of countries
     * @return ApiResponse<List<Country>?>
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun executeRequest() :  ApiResponse<List<Country>?> {
        // updateParamsForAuth receives the config before its path, query and headers are read, so
        // any entries it sets end up in the request.
        val localVariableRequestConfig = buildCountriesRequest()

        // toHttpUrlOrNull returns null for a string that is not an http or https URL, which
        // becomes an IllegalStateException before any network work.
        val httpUrl = basePath.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")

        updateParamsForAuth(localVariableRequestConfig)

        // The leading slash is trimmed so "/countries" becomes one segment appended after the base
        // path, giving .../v3/countries instead of an empty segment in between.
        val url = httpUrl.newBuilder()
            .addPathSegments(localVariableRequestConfig.path.trimStart('/'))
            .apply {
                // Each key may hold several values, and each value becomes its own repeated
                // parameter, e.g. key ids with values 1 and 2 gives ids=1&ids=2; this config's
                // query is empty.
                localVariableRequestConfig.query.forEach { query ->
                    query.value.forEach {
                        addQueryParameter(query.key, it)
                    }
                }
            }.build()

        // set content-type/accept to default (application/json) if not defined
        if (localVariableRequestConfig.headers["Content-Type"].isNullOrEmpty()) {
            // The countries config sets only Accept, so Content-Type is always filled here and the
            // missing-header checks below cannot fire for this call.
            localVariableRequestConfig.headers["Content-Type"] = "application/json"
        }
        if (localVariableRequestConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableRequestConfig.headers["Accept"] = "application/json"
        }

        val headers = localVariableRequestConfig.headers

        if (headers["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }

        if (headers["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters after ';' are dropped and case is lowered, e.g. "Application/JSON;
        // charset=utf-8" becomes "application/json", the form that requestBody compares against.
        val contentType = headers["Content-Type"]!!.substringBefore(";").lowercase(Locale.getDefault())

        // GET, HEAD and OPTIONS attach no body; the other methods pass the config body through
        // requestBody with the normalized content type.
        val request = when (localVariableRequestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // addHeader appends rather than replaces, so each config entry is added on top of
            // whatever the builder already holds.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        val call = httpClient.newCall(request)

        // Firebase Performance's OkHttp wrapper runs the call synchronously, blocking the calling
        // thread until the response arrives.
        val response = FirebasePerfOkHttpClient.execute(call)

        // Holds the lowercased media type without parameters, or null when the server sends no
        // Content-Type, in which case the JSON check below is skipped and the body is parsed as
        // JSON.
        val responseType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())
        val responseHeaders = response.headers.toMultimap()

        // These two outcomes never read the body, so it is closed here to release the connection;
        // the other branches consume it through string().
        if (ResponseUtils.isRedirect(response) || response.isInformational) response.body?.close()
        // Branch order matters: informational and redirect are tested before isSuccessful, 4xx is
        // tested next, and every remaining status becomes a ServerErrorResponse.
        return when {
            response.isInformational -> InformationalResponse(
                statusCode = response.code,
                headers = responseHeaders)
            ResponseUtils.isRedirect(response) -> RedirectionResponse(
                message = response.message,
                statusCode = response.code,
                headers = responseHeaders)
            response.isSuccessful -> SuccessResponse(
                data = when {
                    response.body == null -> null
                    List::class.java == java.io.File::class.java -> {
                        val body = response.body
                        val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                            tempFile.deleteOnExit()
                            body!!.byteStream().use { inputStream ->
                                tempFile.outputStream().use { tempFileOutputStream -> inputStream.copyTo(tempFileOutputStream) }
                            }
                        tempFile as List<Country>
                    }
                    else -> {
                        // string() reads the whole body into memory and closes it.
                        val bodyContent = response.body!!.string()
                        when {
                            // An empty body yields null data rather than a parse error, and a
                            // declared non-JSON type such as text/html throws, while
                            // application/problem+json passes because it starts with application/
                            // and ends with json.
                            bodyContent.isEmpty() -> null
                            responseType != null && (!responseType.startsWith("application/") || !responseType.endsWith("json")) ->
                                throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                            else -> Serializer.moshi.adapter<List<Country>>(typeOf<List<Country>>()).fromJson(bodyContent)
                        }
                    }
                },
                statusCode = response.code,
                headers = responseHeaders)
            // Client error bodies are kept as raw strings and are not deserialized.
            ResponseUtils.isClientError(response) -> ClientErrorResponse(
               message = response.message,
                body = response.body?.string(),
                statusCode = response.code,
                headers = responseHeaders)
            else -> ServerErrorResponse(
                message = response.message,
                body = response.body?.string(),
                statusCode = response.code,
                headers = responseHeaders)
        }
    }

    /**
     * Builds the request body for the given content type
     *
     * @param requestBody Pass in the request body to be written, support File type and Form parameter
     * @param contentNegotiation The content type of the request body
     * @return RequestBody
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> requestBody(requestBody: T, contentNegotiation: String?) : RequestBody {
        // The branches are tried in order: multipart, File, urlencoded form, JSON, and then XML or
        // anything else throws. Reified T lets the JSON branch pick the Moshi adapter from the
        // argument's static type.
        return when {
            contentNegotiation == "multipart/form-data" -> {
                val mp = MultipartBody.Builder().setType(MultipartBody.FORM)
                val map = requestBody as Map<String, PartConfig<*>>
                map.forEach { (key, part) ->
                    // the part's own Content-Type is taken out of its headers and used for every item
                    val contentType = part.headers.remove("Content-Type")
                    // A non-iterable body becomes one item, while an iterable gives one part per
                    // element under the same name, e.g. two Files under "docs" yield two parts
                    // both named docs.
                    val items = if (part.body is Iterable<*>) part.body else listOf(part.body)
                    
                    items.forEach { item ->
                        val contentDisposition = """form-data; name="$key"""" +
                                    if (item is File) """; filename="${item.name}"""" else ""

                        // A new map is built from the remaining part headers plus the disposition,
                        // e.g. form-data; name="avatar"; filename="me.png" for a File item.
                        val headers = part.headers + ("Content-Disposition" to contentDisposition)

                        mp.addPart(
                            headers.toHeaders(),
                            when {
                                // A File item uses the part's declared type when present,
                                // otherwise the type guessContentType derives from the file.
                                item is File -> item.asRequestBody((contentType ?: guessContentType(item)).toMediaTypeOrNull())
                                contentType == "application/x-www-form-urlencoded" ->
                                    FormBody.Builder().apply {
                                        (item as Map<String, PartConfig<*>>).forEach { (key, value) -> 
                                            add(key, parameterToString(value.body)) 
                                        } 
                                    }.build()
                                // A part with no declared type is treated as JSON, and a null item
                                // becomes an empty body.
                                contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                                    if (item == null) {
                                        EMPTY_REQUEST
                                    } else {
                                        Serializer.moshi.adapter(Any::class.java).toJson(item).toRequestBody((contentType ?: "application/json").toMediaTypeOrNull())
                                    }
                                contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                            })
                    }
                }

                // OkHttp's multipart build throws when no part was added, so an empty map fails
                // here.
                mp.build()
            }
            // Outside multipart, a File is sent from disk with the explicit content type or a
            // guessed one.
            requestBody is File -> requestBody.asRequestBody((contentNegotiation ?: guessContentType(requestBody)).toMediaTypeOrNull())
        // Each form value's body is converted with parameterToString before being added under its
        // key.
        contentNegotiation == "application/x-www-form-urlencoded" ->
            FormBody.Builder().apply {
                (requestBody as Map<String, PartConfig<*>>).forEach { (key, value) -> add(key, parameterToString(value.body)) }
            }.build()
            // A null content type defaults to JSON, and a null body gives EMPTY_REQUEST, e.g.
            // requestBody(null, "application/json") sends an empty body.
            contentNegotiation == null || (contentNegotiation.startsWith("application/") && contentNegotiation.endsWith("json")) ->
                if (requestBody == null) {
                    EMPTY_REQUEST
                } else {
                    Serializer.moshi.adapter(T::class.java).toJson(requestBody).toRequestBody((contentNegotiation ?: "application/json").toMediaTypeOrNull())
                }
            contentNegotiation == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
        }
    }
}
