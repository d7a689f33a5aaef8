package search3

import com.algolia.search.client.ClientSearch
import com.algolia.search.configuration.ConfigurationSearch
import com.algolia.search.configuration.RetryableHost
import com.algolia.search.logging.LogLevel
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.Url

/**
 * Builds the search client. It reaches the hosts the client derives from the application id,
 * unless the setting app.search.baseUrl (a system property, e.g. http://127.0.0.1:8080) is set:
 * then every call goes to that base URL.
 */
object SearchClients {

    @JvmStatic
    fun clientSearch(applicationID: ApplicationID, apiKey: APIKey, logLevel: LogLevel): ClientSearch {
        val baseUrl = System.getProperty("app.search.baseUrl") ?: return ClientSearch(applicationID, apiKey, logLevel)
        val url = Url(baseUrl)
        return ClientSearch(
            ConfigurationSearch(
                applicationID = applicationID,
                apiKey = apiKey,
                logLevel = logLevel,
                hosts = listOf(RetryableHost(url.host)),
                httpClientConfig = {
                    // The client gives each request a host only, with https on port 443: the
                    // setting's scheme and port replace those.
                    install("SearchBaseUrl") {
                        requestPipeline.intercept(HttpRequestPipeline.Before) {
                            context.url.protocol = url.protocol
                            context.url.port = url.port
                        }
                    }
                }
            )
        )
    }
}
