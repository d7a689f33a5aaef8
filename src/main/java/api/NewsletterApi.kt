/*
 * Wraps three HTTP operations of a newsletter service: checking whether an email is subscribed,
 * subscribing and unsubscribing. Each operation is built in three layers that call down in order.
 * A ...Request method assembles a RequestConfig with verb, path, query and headers. An execute...
 * method hands that config to the inherited request call and returns the raw ApiResponse. The
 * plain method turns that response's type into a return value or an exception. Calls share no
 * state beyond the base path and OkHttp client passed to the ApiClient base class.
 */
package api

import okhttp3.OkHttpClient
import infrastructure.ApiClient
import infrastructure.ApiResponse
import infrastructure.ClientError
import infrastructure.ClientException
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import infrastructure.ResponseType
import infrastructure.ServerError
import infrastructure.ServerException
import infrastructure.Success
import lbo.sdkapifront.model.Newsletter
import lbo.sdkapifront.model.NewsletterSubscribe

/**
 * Both constructor arguments are forwarded unchanged to ApiClient, so a caller can point one
 * instance at another host or reuse a configured OkHttpClient without touching the defaults.
 */
class NewsletterApi(
    basePath: kotlin.String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient()
) : ApiClient(basePath, client) {
    companion object {
        /**
         * Evaluated once, on first access, from the system property, with the fixed URL as
         * fallback; setting the property after that first read has no effect on later instances.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api.newsletter.example")
        }
    }

    /**
     * Checks if an email has been registered as a subscriber
     * @return NewsletterSubscribe
     */
    @Suppress("UNCHECKED_CAST")
    fun isSubscribed(email: kotlin.String) : NewsletterSubscribe {
        val localVarResponse = executeIsSubscribed(email = email)

        // The when covers every ResponseType, so each response ends in either a returned value or
        // a thrown exception.
        return when (localVarResponse.responseType) {
            // The cast is unchecked at runtime for the generic data; if a successful response
            // carries no data, casting null to the non-null NewsletterSubscribe throws instead of
            // returning null.
            ResponseType.Success -> (localVarResponse as Success<*>).data as NewsletterSubscribe
            // 1xx and 3xx responses are not followed or retried here; they surface as
            // UnsupportedOperationException rather than as ClientException or ServerException.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVarResponse as ClientError<*>
                // A null body is printed as an empty string, so a 404 with no body yields the
                // message "Client error : 404 ". The full response object is attached for callers
                // that need more detail.
                throw ClientException("Client error : ${localVarResponse.statusCode} ${localVarResponse.body ?: ""}", localVarResponse.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                localVarResponse as ServerError<*>
                throw ServerException("Server error : ${localVarResponse.statusCode} ${localVarResponse.body ?: ""}", localVarResponse.statusCode, localVarResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation isSubscribed
     *
     * @return RequestConfig
     */
    fun isSubscribedRequest(email: kotlin.String) : RequestConfig<kotlin.Unit> {
        // A GET carries no body, so the config is typed with Unit.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // The query map holds a list per key to allow repeated parameters; here the email
                // is always sent as a single value.
                put("email", listOf(email.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            put("Accept", "application/json")
        }
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            method = RequestMethod.GET,
            path = "/newsletters/is-subscribed",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Checks if an email has been registered as a subscriber
     * @return ApiResponse<NewsletterSubscribe?>
     */
    fun executeIsSubscribed(email: kotlin.String) : ApiResponse<NewsletterSubscribe?> {
        val localVariableRequestConfig = isSubscribedRequest(email = email)

        // Type arguments give the request body type (Unit) and the type the response data is read
        // as.
        return request<kotlin.Unit, NewsletterSubscribe>(
            localVariableRequestConfig
        )
    }


    /**
     * Registers an email as a subscriber.
     */
    fun subscribe(newsletter: Newsletter)  {
        val localVariableResponse = executeSubscribe(newsletter = newsletter)
        
        // Same status mapping as isSubscribed, but success yields nothing, so any response payload
        // is discarded.
        when (localVariableResponse.responseType) {
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVariableResponse as ClientError<*>
                throw ClientException("Client error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                localVariableResponse as ServerError<*>
                throw ServerException("Server error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation subscribe
     *
     * @return RequestConfig
     */
    fun subscribeRequest(newsletter: Newsletter) : RequestConfig<Newsletter> {
        // The whole Newsletter object is the request body; the Content-Type header below declares
        // it as JSON.
        val localVariableBody = newsletter
        // No query parameters; everything the server needs travels in the body.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            put("Content-Type", "application/json")
            put("Accept", "application/json")
        }
        val localVariableConfig = RequestConfig<Newsletter>(
            method = RequestMethod.POST,
            path = "/newsletters/subscribe",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Registers an email as a subscriber.
     * @return ApiResponse<Unit?>
     */
    fun executeSubscribe(newsletter: Newsletter) : ApiResponse<Unit?> {
        val localVariableRequestConfig = subscribeRequest(newsletter = newsletter)

        // The response type is Unit, so only the status matters to callers of executeSubscribe.
        return request<Newsletter, Unit>(
            localVariableRequestConfig
        )
    }


    /**
     * Removes an email from the subscribers.
     */
    fun unsubscribe(newsletter: Newsletter)  {
        val localVariableResponse = executeUnsubscribe(newsletter = newsletter)
        
        // Identical outcome mapping to subscribe: success returns normally, 1xx/3xx throw
        // UnsupportedOperationException, 4xx and 5xx throw the matching exception with the status
        // code and body.
        when (localVariableResponse.responseType) {
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                localVariableResponse as ClientError<*>
                throw ClientException("Client error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                localVariableResponse as ServerError<*>
                throw ServerException("Server error : ${localVariableResponse.statusCode} ${localVariableResponse.body ?: ""}", localVariableResponse.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation unsubscribe
     *
     * @return RequestConfig
     */
    fun unsubscribeRequest(newsletter: Newsletter) : RequestConfig<Newsletter> {
        val localVariableBody = newsletter
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            put("Content-Type", "application/json")
            put("Accept", "application/json")
        }
        // Compared with subscribeRequest, only the verb (PATCH instead of POST) and the path
        // differ; headers and body are built the same way.
        val localVariableConfig = RequestConfig<Newsletter>(
            method = RequestMethod.PATCH,
            path = "/newsletters/unsubscribe",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Removes an email from the subscribers.
     * @return ApiResponse<Unit?>
     */
    fun executeUnsubscribe(newsletter: Newsletter) : ApiResponse<Unit?> {
        val localVariableRequestConfig = unsubscribeRequest(newsletter = newsletter)

        // Like executeSubscribe, this returns the raw response without throwing, leaving status
        // handling to the caller.
        return request<Newsletter, Unit>(
            localVariableRequestConfig
        )
    }
}
