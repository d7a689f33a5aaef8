package zalrizo

import ds.z_2

/**
 * Holds one shared GraphQL client for the Zalrizo API, created on first access.
 */
object ZalrizoClients {
    val client: r9.b_2 = ca.b_2.a(
        r9.b_2.a_2()
            .j("https://api.zalrizo.com/v1/graphql"),
        createHttpClient()
    ).a()

    // HTTP client that adds the Zalrizo authorization header to every request
    fun createHttpClient(): z_2 = z_2.a_2()
        .a(AuthInterceptor())
        .b()
}
