package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import ds.b0_2
import ds.c0_2
import ds.d0_2
import ds.s_2
import ds.u_2
import ds.v_2
import ds.x_2
import ds.y_2
import ds.z_2
import es.d_2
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
import java.io.File
import java.nio.file.Files
import java.util.Locale
import kotlin.reflect.typeOf
import lbo.sdkapifront.model.Country

class CountriesApi(basePath: kotlin.String = defaultBasePath, client: z_2 = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {

        val defaultBasePath: String by lazy {
            // Read once, on first use; the system property overrides the default, and later
            // changes to it are ignored.
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.preprod.shop.example/v3")
        }
    }

    /**
     * Gets the list of countries
     * @return List<Country>
     */
    @Suppress("UNCHECKED_CAST")
    fun getCountries() : List<Country> {
        val localVarResponse = executeRequest()

        return when (localVarResponse.responseType) {
            // An empty or absent response body reaches this cast as null.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).body as List<Country>
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVarResponse as ClientErrorResponse<*>
                // A null error body adds an empty string, so the message still ends with the
                // status code.
                throw ClientException("Client error : ${localVarResponse.statusCode} ${localVarResponse.body ?: ""}", localVarResponse.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                localVarResponse as ServerErrorResponse<*>
                throw ServerException("Server error : ${localVarResponse.statusCode} ${localVarResponse.body ?: ""}", localVarResponse.statusCode, localVarResponse)
            }
        }
    }

    fun buildCountriesRequest(
    ) : RequestConfig<Unit> {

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
    fun executeRequest() :  ApiResponse<List<Country>?> {
        val localVariableRequestConfig = buildCountriesRequest()

        // A null result stops here, before auth is applied or any request is built.
        val httpUrl = v_2.k.f(basePath) ?: throw IllegalStateException("baseUrl is invalid.")

        // Runs before the query and headers are read below, so anything it adds to the config is
        // sent.
        updateParamsForAuth(localVariableRequestConfig)

        val url = httpUrl.k()
            .b(localVariableRequestConfig.path.trimStart('/'))
            .apply {
                localVariableRequestConfig.query.forEach { query ->
                    query.value.forEach {
                        // Each value of a multi-valued key is added separately, repeating the key.
                        d(query.key, it)
                    }
                }
            }.e()

        // set content-type/accept to default (application/json) if not defined
        if (localVariableRequestConfig.headers["Content-Type"].isNullOrEmpty()) {
            // GET requests also carry this header, although no body is built for them.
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

        // Parameters are dropped so the exact comparisons in requestBody match, e.g.
        // "application/json; charset=UTF-8" becomes "application/json".
        val contentType = headers["Content-Type"]!!.substringBefore(";").lowercase(Locale.getDefault())

        val request = when (localVariableRequestConfig.method) {
            RequestMethod.DELETE -> b0_2.a_2().o(url).d(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.GET -> b0_2.a_2().o(url)
            RequestMethod.HEAD -> b0_2.a_2().o(url).f()
            RequestMethod.PATCH -> b0_2.a_2().o(url).j(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.PUT -> b0_2.a_2().o(url).l(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.POST -> b0_2.a_2().o(url).k(requestBody(localVariableRequestConfig.body, contentType))
            RequestMethod.OPTIONS -> b0_2.a_2().o(url).i("OPTIONS", null)
        }.apply {
            headers.forEach { header -> a(header.key, header.value) }
        }.b()

        val call = httpClient.b(request)

        val response = FirebasePerfOkHttpClient.execute(call)

        // Null when the response has no Content-Type; otherwise parameters are stripped and it is
        // lowercased, as on the request side.
        val responseType = d0_2.l(response, "Content-Type", null, 2, null)?.substringBefore(";")?.lowercase(Locale.getDefault())
        val responseHeaders = response.o().o()

        // Checked in this order; any response not matched earlier is reported as a server error.
        return when {
            response.A() -> InformationalResponse(
                statusCode = response.f(),
                headers = responseHeaders)
            ResponseUtils.isRedirect(response) -> RedirectionResponse(
                message = response.I(),
                statusCode = response.f(),
                headers = responseHeaders)
            response.B() -> SuccessResponse(
                body = when {
                    response.a() == null -> null
                    List::class.java == java.io.File::class.java -> {
                        val body = response.a()
                        val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                            tempFile.deleteOnExit()
                            body!!.a().use { inputStream ->
                                tempFile.outputStream().use { tempFileOutputStream -> inputStream.copyTo(tempFileOutputStream) }
                            }
                        tempFile as List<Country>
                    }
                    else -> {
                        val bodyContent = response.a()!!.k()
                        when {
                            // An empty success body yields null rather than a parse error.
                            bodyContent.isEmpty() -> null
                            // Accepts any application/...json type, such as
                            // "application/problem+json"; a missing Content-Type is still parsed
                            // as JSON.
                            responseType != null && (!responseType.startsWith("application/") || !responseType.endsWith("json")) ->
                                throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                            else -> ep.y_2.a<List<Country>>(Serializer.moshi, typeOf<List<Country>>()).b(bodyContent)
                        }
                    }
                },
                statusCode = response.f(),
                headers = responseHeaders)
            ResponseUtils.isClientError(response) -> ClientErrorResponse(
               message = response.I(),
                body = response.a()?.k(),
                statusCode = response.f(),
                headers = responseHeaders)
            else -> ServerErrorResponse(
                message = response.I(),
                body = response.a()?.k(),
                statusCode = response.f(),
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
    private inline fun <reified T> requestBody(requestBody: T, contentNegotiation: String?) : c0_2 {
        return when {
            // Exact match only; this works because the caller has already stripped parameters such
            // as a boundary.
            contentNegotiation == "multipart/form-data" -> {
                val mp = y_2.a_2(null, 1, null).d(y_2.l)
                val map = requestBody as Map<String, PartConfig<*>>
                map.forEach { (key, part) ->
                    // the part's own Content-Type is taken out of its headers and used for every item
                    val contentType = part.headers.remove("Content-Type")
                    // A single body is wrapped so that single and repeated parts share one loop;
                    // each item becomes its own part under the same name.
                    val items = if (part.body is Iterable<*>) part.body else listOf(part.body)
                    
                    items.forEach { item ->
                        val contentDisposition = """form-data; name="$key"""" +
                                    if (item is File) """; filename="${item.name}"""" else ""

                        val headers = part.headers + ("Content-Disposition" to contentDisposition)

                        mp.a(
                            u_2.e.g(headers),
                            when {
                                // An explicit part Content-Type takes precedence over the type
                                // guessed from the file.
                                item is File -> c0_2.a.d(item, x_2.e.b(contentType ?: guessContentType(item)))
                                contentType == "application/x-www-form-urlencoded" ->
                                    s_2.a_2(null, 1, null).apply {
                                        (item as Map<String, PartConfig<*>>).forEach { (key, value) -> 
                                            a(key, parameterToString(value.body)) 
                                        } 
                                    }.c()
                                contentType == null || (contentType.startsWith("application/") && contentType.endsWith("json")) ->
                                    if (item == null) {
                                        d_2.d
                                    } else {
                                        // The item's static type is Any here, so the adapter is
                                        // looked up for Any instead of the concrete class.
                                        c0_2.a.e(Serializer.moshi.c(Any::class.java).f(item), x_2.e.b(contentType ?: "application/json"))
                                    }
                                contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                                else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                            })
                    }
                }

                mp.c()
            }
            // Checked before the form and JSON cases, so a File body is sent as a file even when
            // the content type is JSON.
            requestBody is File -> c0_2.a.d(requestBody, x_2.e.b(contentNegotiation ?: guessContentType(requestBody)))
        contentNegotiation == "application/x-www-form-urlencoded" ->
            s_2.a_2(null, 1, null).apply {
                (requestBody as Map<String, PartConfig<*>>).forEach { (key, value) -> a(key, parameterToString(value.body)) }
            }.c()
            // A missing content type is treated as JSON.
            contentNegotiation == null || (contentNegotiation.startsWith("application/") && contentNegotiation.endsWith("json")) ->
                if (requestBody == null) {
                    d_2.d
                } else {
                    // The reified T selects the adapter for the declared type of the body.
                    c0_2.a.e(Serializer.moshi.c(T::class.java).f(requestBody), x_2.e.b(contentNegotiation ?: "application/json"))
                }
            contentNegotiation == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
        }
    }
}
