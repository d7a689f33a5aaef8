/*
 * Sends one HTTP GET to a maintenance site-availability endpoint and turns the reply into a typed
 * result. buildSiteAvailableRequest describes the call as a RequestConfig. executeRequest turns
 * that config into an OkHttp request, runs it through the Firebase Performance wrapper, and sorts
 * the reply into one of five ApiResponse kinds, parsing success bodies as JSON with Moshi.
 * requireSuccessBody sits on top of executeRequest and turns every kind other than success into an
 * exception. The base URL comes from a JVM system property or a built-in fallback and is read once
 * per process.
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
import io.sentry.instrumentation.file.SentryFileOutputStream
import lbo.sdkapifront.model.SiteAvailableResponse
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.EMPTY_REQUEST
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale

/**
 * Client for the site-availability endpoint; basePath and client are handed to ApiClient, and
 * executeRequest uses the inherited baseUrl, client, updateAuthParams and parameterToString from
 * it.
 */
class SiteAvailabilityApi(
  basePath: String = defaultBasePath,
  client: OkHttpClient = ApiClient.defaultClient
) : ApiClient(basePath, client) {

  companion object {
    /**
     * Resolved lazily on first access, so the system property must be set before any instance is
     * created with the default argument; later changes to the property are not seen.
     */
    val defaultBasePath: String by lazy {
      // Falls back to the built-in preprod address when the "org.openapitools.client.baseUrl"
      // property is absent.
      System.getProperties().getProperty(
        "org.openapitools.client.baseUrl",
        "https://api-front.preprod.store.example/v3"
      )
    }
  }

  /**
   * Checks whether the site is available and returns the parsed body.
   *
   * @return SiteAvailableResponse
   * @throws UnsupportedOperationException If the API returns an informational or redirection response
   * @throws ClientException If the API returns a client error response
   * @throws ServerException If the API returns a server error response
   */
  fun requireSuccessBody(): SiteAvailableResponse {
    // Every status goes through executeRequest; this method only decides whether to return or
    // throw.
    val response = executeRequest()
    return when (response.responseType) {
      // A success with an empty body gives null data, and this non-null cast then throws instead
      // of returning.
      ResponseType.Success -> (response as SuccessResponse<*>).data as SiteAvailableResponse
      // Informational and redirection replies have no usable body here, so they are reported as
      // unsupported instead of being returned.
      ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
      ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
      ResponseType.ClientError -> {
        val clientError = response as ClientErrorResponse<*>
        // The message joins code and reason phrase, for example "Client error : 404 Not Found";
        // the full response is attached so callers can read the raw error body.
        throw ClientException(
          "Client error : ${clientError.statusCode} ${clientError.message ?: ""}",
          clientError.statusCode,
          response
        )
      }
      ResponseType.ServerError -> {
        val serverError = response as ServerErrorResponse<*>
        // Same shape as the client case, e.g. "Server error : 503 Service Unavailable"; any status
        // not sorted into the other four kinds ends up here.
        throw ServerException(
          "Server error : ${serverError.statusCode} ${serverError.message ?: ""}",
          serverError.statusCode,
          response
        )
      }
    }
  }

  /**
   * Request config for GET /maintenance/is-site-available.
   */
  fun buildSiteAvailableRequest(): RequestConfig<Unit> {
    // No query parameters are sent; the empty map still has to exist because executeRequest
    // iterates it.
    val query = mutableMapOf<String, List<String>>()
    // Mutable because executeRequest fills in a default Content-Type on this same map before
    // sending.
    val headers = mutableMapOf<String, String>()
    headers["Accept"] = "application/json"

    // The config has no body (null), so the body-building branches in executeRequest receive null
    // for this call.
    return RequestConfig(
      RequestMethod.GET,
      "/maintenance/is-site-available",
      headers,
      query,
      null
    )
  }

  /**
   * Runs the availability request and wraps the outcome by response kind.
   *
   * @return ApiResponse<SiteAvailableResponse?>
   */
  @OptIn(ExperimentalStdlibApi::class)
  fun executeRequest(): ApiResponse<SiteAvailableResponse?> {
    // A fresh config is built on every call, so header defaults added below never leak between
    // calls.
    val requestConfig = buildSiteAvailableRequest()

    // toHttpUrlOrNull returns null for anything that is not a valid http or https URL, which is
    // turned into an IllegalStateException before any network work.
    val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
    // Runs before the path, query and headers are read, so anything it adds to requestConfig ends
    // up in the request.
    updateAuthParams(requestConfig)
    // The leading slash is trimmed so the path is appended under the base path without an empty
    // segment, e.g. base ".../v3" plus "maintenance/is-site-available" gives
    // ".../v3/maintenance/is-site-available".
    val urlBuilder = httpUrl.newBuilder()
        .addPathSegments(requestConfig.path.trimStart('/'))

    // Each list value becomes its own parameter with the same key, e.g. {"a": ["1", "2"]} gives
    // ?a=1&a=2; an empty list adds nothing for that key.
    requestConfig.query.forEach { query ->
        query.value.forEach { queryValue ->
            urlBuilder.addQueryParameter(query.key, queryValue)
        }
    }

    val url = urlBuilder.build()
    // Defaults are written into requestConfig.headers itself, so they are also sent as real
    // request headers further down, even on this GET.
    if (requestConfig.headers["Content-Type"].isNullOrEmpty()) {
      requestConfig.headers["Content-Type"] = "application/json"
    }
    if (requestConfig.headers["Accept"].isNullOrEmpty()) {
      requestConfig.headers["Accept"] = "application/json"
    }
    val requestHeaders = requestConfig.headers
    // Both headers must be non-empty before the request is built.
    if (requestHeaders["Content-Type"].isNullOrEmpty()) {
      throw IllegalStateException("Missing Content-Type header. This is required.")
    }
    if (requestHeaders["Accept"].isNullOrEmpty()) {
      throw IllegalStateException("Missing Accept header. This is required.")
    }

    // take content types, build content
    val contentType = (requestHeaders["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())
    val body: Any? = requestConfig.body

    // Picks the OkHttp builder by HTTP method; only DELETE, PATCH, PUT and POST attach a body,
    // chosen by contentType in the same order in each branch: multipart, File, form, JSON, then
    // XML or anything else rejected.
    val requestBuilder = when (requestConfig.method) {
      RequestMethod.DELETE ->
        Request.Builder().url(url).delete(
          when {
            // For multipart, body must be a map from part name to PartConfig; any other body type
            // fails this cast with ClassCastException.
            contentType == "multipart/form-data" -> {
              val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
              for (partConfig in (body as Map<String, PartConfig<*>>).entries) {
                val key = partConfig.key
                val part = partConfig.value
                val pHeaders = part.headers
                // Removing Content-Type from the part's own header map means it is used only as
                // the part's media type, and the copy made below no longer carries it as a header
                // line.
                val partContentType = pHeaders.remove("Content-Type")
                val passedPartValue = part.body
                // A single value is wrapped in a one-element list, so an Iterable yields one part
                // per element, all under the same name.
                val passedPartValues: Iterable<*> =
                  if (passedPartValue is Iterable<*>) passedPartValue else listOf(passedPartValue)
                for (partValue in passedPartValues) {
                  val itemHeaders = part.headers.toMutableMap()
                  val isFileItem = partValue is File
                  // For a File named "a.png" under key "file" this gives form-data; name="file";
                  // filename="a.png"; non-file items get only the name.
                  val itemHeadersWithCd = itemHeaders + ("Content-Disposition" to "form-data; name=\"$key\"${if (isFileItem) "; filename=\"${(partValue as File).name}\"" else ""}")
                  val headers = itemHeadersWithCd.toHeaders()
                  val itemBody = when {
                    // An explicit part Content-Type wins; otherwise the media type is guessed from
                    // the file.
                    isFileItem -> (partValue as File).asRequestBody((partContentType ?: guessContentTypeFromFile(partValue)).toMediaTypeOrNull())
                    partContentType == "application/x-www-form-urlencoded" -> {
                      val formBuilder = FormBody.Builder()
                      for (formPartEntry in (partValue as Map<String, PartConfig<*>>).entries) {
                        formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
                      }
                      formBuilder.build()
                    }
                    // A part with no Content-Type is treated as JSON; a null value becomes an
                    // empty body instead of the JSON text null.
                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") ->
                      if (partValue == null) EMPTY_REQUEST
                      else Serializer.moshi.adapter(Any::class.java).toJson(partValue).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                  }
                  multipartBuilder.addPart(headers, itemBody)
                }
              }
              multipartBuilder.build()
            }
            // A File body is streamed from disk with the request's own content type.
            body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/x-www-form-urlencoded" -> {
              val formBuilder = FormBody.Builder()
              for (formPartEntry in (body as Map<String, PartConfig<*>>).entries) {
                formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
              }
              formBuilder.build()
            }
            contentType.startsWith("application/") && contentType.endsWith("json") ->
              if (body == null) EMPTY_REQUEST
              else Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
          }
        )
      // No body is attached, so OkHttp sends a plain GET; this is the method
      // buildSiteAvailableRequest supplies.
      RequestMethod.GET ->
        Request.Builder().url(url)
      RequestMethod.HEAD ->
        Request.Builder().url(url).head()
      RequestMethod.PATCH ->
        Request.Builder().url(url).patch(
          when {
            // Same multipart, File, form and JSON handling as the DELETE branch, attached with
            // patch.
            contentType == "multipart/form-data" -> {
              val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
              for (partConfig in (body as Map<String, PartConfig<*>>).entries) {
                val key = partConfig.key
                val part = partConfig.value
                val pHeaders = part.headers
                val partContentType = pHeaders.remove("Content-Type")
                val passedPartValue = part.body
                val passedPartValues: Iterable<*> =
                  if (passedPartValue is Iterable<*>) passedPartValue else listOf(passedPartValue)
                for (partValue in passedPartValues) {
                  val itemHeaders = part.headers.toMutableMap()
                  val isFileItem = partValue is File
                  val itemHeadersWithCd = itemHeaders + ("Content-Disposition" to "form-data; name=\"$key\"${if (isFileItem) "; filename=\"${(partValue as File).name}\"" else ""}")
                  val headers = itemHeadersWithCd.toHeaders()
                  val itemBody = when {
                    isFileItem -> (partValue as File).asRequestBody((partContentType ?: guessContentTypeFromFile(partValue)).toMediaTypeOrNull())
                    partContentType == "application/x-www-form-urlencoded" -> {
                      val formBuilder = FormBody.Builder()
                      for (formPartEntry in (partValue as Map<String, PartConfig<*>>).entries) {
                        formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
                      }
                      formBuilder.build()
                    }
                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") ->
                      if (partValue == null) EMPTY_REQUEST
                      else Serializer.moshi.adapter(Any::class.java).toJson(partValue).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                  }
                  multipartBuilder.addPart(headers, itemBody)
                }
              }
              multipartBuilder.build()
            }
            body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/x-www-form-urlencoded" -> {
              val formBuilder = FormBody.Builder()
              for (formPartEntry in (body as Map<String, PartConfig<*>>).entries) {
                formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
              }
              formBuilder.build()
            }
            contentType.startsWith("application/") && contentType.endsWith("json") ->
              if (body == null) EMPTY_REQUEST
              else Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
          }
        )
      // Same body rules as DELETE, attached with put.
      RequestMethod.PUT ->
        Request.Builder().url(url).put(
          when {
            contentType == "multipart/form-data" -> {
              val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
              for (partConfig in (body as Map<String, PartConfig<*>>).entries) {
                val key = partConfig.key
                val part = partConfig.value
                val pHeaders = part.headers
                val partContentType = pHeaders.remove("Content-Type")
                val passedPartValue = part.body
                val passedPartValues: Iterable<*> =
                  if (passedPartValue is Iterable<*>) passedPartValue else listOf(passedPartValue)
                for (partValue in passedPartValues) {
                  val itemHeaders = part.headers.toMutableMap()
                  val isFileItem = partValue is File
                  val itemHeadersWithCd = itemHeaders + ("Content-Disposition" to "form-data; name=\"$key\"${if (isFileItem) "; filename=\"${(partValue as File).name}\"" else ""}")
                  val headers = itemHeadersWithCd.toHeaders()
                  val itemBody = when {
                    isFileItem -> (partValue as File).asRequestBody((partContentType ?: guessContentTypeFromFile(partValue)).toMediaTypeOrNull())
                    partContentType == "application/x-www-form-urlencoded" -> {
                      val formBuilder = FormBody.Builder()
                      for (formPartEntry in (partValue as Map<String, PartConfig<*>>).entries) {
                        formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
                      }
                      formBuilder.build()
                    }
                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") ->
                      if (partValue == null) EMPTY_REQUEST
                      else Serializer.moshi.adapter(Any::class.java).toJson(partValue).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                  }
                  multipartBuilder.addPart(headers, itemBody)
                }
              }
              multipartBuilder.build()
            }
            body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/x-www-form-urlencoded" -> {
              val formBuilder = FormBody.Builder()
              for (formPartEntry in (body as Map<String, PartConfig<*>>).entries) {
                formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
              }
              formBuilder.build()
            }
            contentType.startsWith("application/") && contentType.endsWith("json") ->
              if (body == null) EMPTY_REQUEST
              else Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
          }
        )
      // Same body rules as DELETE, attached with post.
      RequestMethod.POST ->
        Request.Builder().url(url).post(
          when {
            contentType == "multipart/form-data" -> {
              val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
              for (partConfig in (body as Map<String, PartConfig<*>>).entries) {
                val key = partConfig.key
                val part = partConfig.value
                val pHeaders = part.headers
                val partContentType = pHeaders.remove("Content-Type")
                val passedPartValue = part.body
                val passedPartValues: Iterable<*> =
                  if (passedPartValue is Iterable<*>) passedPartValue else listOf(passedPartValue)
                for (partValue in passedPartValues) {
                  val itemHeaders = part.headers.toMutableMap()
                  val isFileItem = partValue is File
                  val itemHeadersWithCd = itemHeaders + ("Content-Disposition" to "form-data; name=\"$key\"${if (isFileItem) "; filename=\"${(partValue as File).name}\"" else ""}")
                  val headers = itemHeadersWithCd.toHeaders()
                  val itemBody = when {
                    isFileItem -> (partValue as File).asRequestBody((partContentType ?: guessContentTypeFromFile(partValue)).toMediaTypeOrNull())
                    partContentType == "application/x-www-form-urlencoded" -> {
                      val formBuilder = FormBody.Builder()
                      for (formPartEntry in (partValue as Map<String, PartConfig<*>>).entries) {
                        formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
                      }
                      formBuilder.build()
                    }
                    partContentType == null || partContentType.startsWith("application/") && partContentType.endsWith("json") ->
                      if (partValue == null) EMPTY_REQUEST
                      else Serializer.moshi.adapter(Any::class.java).toJson(partValue).toRequestBody((partContentType ?: "application/json").toMediaTypeOrNull())
                    partContentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                  }
                  multipartBuilder.addPart(headers, itemBody)
                }
              }
              multipartBuilder.build()
            }
            body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/x-www-form-urlencoded" -> {
              val formBuilder = FormBody.Builder()
              for (formPartEntry in (body as Map<String, PartConfig<*>>).entries) {
                formBuilder.add(formPartEntry.key, parameterToString(formPartEntry.value.body))
              }
              formBuilder.build()
            }
            contentType.startsWith("application/") && contentType.endsWith("json") ->
              if (body == null) EMPTY_REQUEST
              else Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit).toRequestBody(contentType.toMediaTypeOrNull())
            contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
          }
        )
      // OPTIONS is sent with no body through the generic method call.
      RequestMethod.OPTIONS ->
        Request.Builder().url(url).method("OPTIONS", null)
    }
    // addHeader appends, so a header already set by the builder would be sent twice; here the map
    // holds Accept and the defaulted Content-Type.
    requestHeaders.forEach { header ->
      requestBuilder.addHeader(header.key, header.value)
    }

    val call = client.newCall(requestBuilder.build())

    // Runs the call synchronously through the Firebase Performance wrapper, blocking the calling
    // thread until the response arrives or an IOException is thrown.
    val response = FirebasePerfOkHttpClient.execute(call)

    // Normalised like the request type, e.g. "application/json; charset=utf-8" becomes
    // "application/json"; stays null when the server sends no Content-Type.
    val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

    // Redirection and informational results keep no body, so it is closed here to release the
    // connection.
    if (response.isRedirect || response.isInformational) response.body?.close()
    // Order matters: redirects and 1xx are checked before isSuccessful, and any status that is not
    // client error falls to the server-error case.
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
      response.isSuccessful -> SuccessResponse(
        response.body?.let {
          if (SiteAvailableResponse::class.java == File::class.java) {
            // return tempfile
            // Attention: no maximum size check
            val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
            tempFile.deleteOnExit()
            it.byteStream().use { input ->
              SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { output ->
                input.copyTo(output)
              }
            }
            tempFile as SiteAvailableResponse
          } else {
            // An empty body string gives null data instead of a parse error; string() reads the
            // whole body into memory and closes it.
            it.string().takeIf { content -> content.isNotEmpty() }?.let { bodyContent ->
              if (responseContentType != null &&
                (!responseContentType.startsWith("application/") || !responseContentType.endsWith("json"))
              ) {
                throw UnsupportedOperationException("responseBody currently only supports JSON body.")
              }
              // Moshi returns the parsed object, or throws if the text is not valid JSON for
              // SiteAvailableResponse.
              Serializer.moshi.adapter<SiteAvailableResponse>().fromJson(bodyContent)
            }
          }
        },
        response.code,
        response.headers.toMultimap()
      )
      // Error bodies are kept as raw strings, not parsed, so callers get the server's text
      // unchanged.
      response.isClientError -> ClientErrorResponse<SiteAvailableResponse?>(
        response.message,
        response.body?.string(),
        response.code,
        response.headers.toMultimap()
      )
      else -> ServerErrorResponse<SiteAvailableResponse?>(
        response.message,
        response.body?.string(),
        response.code,
        response.headers.toMultimap()
      )
    }
  }
}
