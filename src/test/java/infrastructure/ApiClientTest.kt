/*
 * Checks the generated API client against a loopback LocalServer: each test queues canned answers,
 * calls one API class with the server's base URL, then checks both the decoded result and the
 * requests the server kept. The client's header maps and access token live on the shared
 * ApiClient.settings, so tearDown resets them after each test.
 */
package infrastructure

import api.NewsletterApi
import api.SettingsApi
import lbo.sdkapifront.model.Newsletter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = LocalServer()

    @After
    fun tearDown() {
        // Without this reset, the first test's Authorization header would reach later requests,
        // and the null-authorization check could fail depending on run order.
        ApiClient.settings.tokenHeaders.clear()
        ApiClient.settings.prefixHeaders.clear()
        ApiClient.settings.setAccessToken(null)
        server.close()
    }

    @Test
    fun `a model is read with its date and the signed-in user's token is sent`() {
        // What ApiUtils.setApiAuthorizationCredentials sets up after sign-in.
        ApiClient.settings.prefixHeaders["Authorization"] = "Bearer"
        ApiClient.settings.tokenHeaders["Authorization"] = "user-token"
        // flashSalesEndDate carries an offset, and OffsetDateTime equality compares the offset
        // too, so the client must keep +02:00 rather than convert it.
        server.enqueue(
            200,
            """{"sales":true,"flashSales":false,"listingCustomRelevancySalesSort":false,""" +
                """"minimumVersionAndroid":"1.0.160","minimumVersionIos":"2.0","flashSalesEndDate":"2024-05-01T10:00:00+02:00"}"""
        )

        val settings = SettingsApi(server.baseUrl).getSettings()

        assertEquals("1.0.160", settings.minimumVersionAndroid)
        assertTrue(settings.sales)
        assertEquals(OffsetDateTime.parse("2024-05-01T10:00:00+02:00"), settings.flashSalesEndDate)
        val request = server.received.single()
        assertEquals("GET", request.method)
        // The base URL already ends in /v5, and the operation's path is appended to it.
        assertEquals("/v5/settings", request.pathAndQuery)
        assertEquals("Bearer user-token", request.authorization)
    }

    @Test
    fun `an operation that returns nothing sends its body as JSON and accepts any JSON answer`() {
        server.enqueue(200, """{"status":"subscribed"}""")
        // Answers are served in queue order: subscribe gets the JSON body, and unsubscribe gets a
        // 204 with no body.
        server.enqueue(204, "")

        NewsletterApi(server.baseUrl).subscribe(Newsletter("jane@example.com"))
        NewsletterApi(server.baseUrl).unsubscribe(Newsletter("jane@example.com"))

        val (subscribe, unsubscribe) = server.received
        assertEquals("POST", subscribe.method)
        assertEquals("/v5/newsletters/subscribe", subscribe.pathAndQuery)
        assertEquals("""{"email":"jane@example.com"}""", subscribe.body)
        // No credentials were set in this test, so no Authorization header goes out.
        assertEquals(null, subscribe.authorization)
        assertEquals("PATCH", unsubscribe.method)
    }
}
