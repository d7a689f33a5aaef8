package zalrizo

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import okhttp3.OkHttpClient

/**
 * Holds one shared GraphQL client for the Zalrizo API, created on first access.
 */
object ZalrizoClients {
    val client: ApolloClient = ApolloClient.Builder()
            .serverUrl(System.getProperty("app.graphql.url", "https://api.zalrizo.com/v1/graphql"))
        .okHttpClient(createHttpClient())
        .build()

    // HTTP client that adds the Zalrizo authorization header to every request
    fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor())
        .build()
}
