/*
 * Checks how ApiResult.Failure turns an exception from the API clients into errorResponses, each
 * carrying a message, property_path, HTTP code and the original exception. A LocalServer answers
 * the next call with the status and body enqueued just before it. failureOf runs the call, wraps
 * whatever it throws, and fails the test if the call returns. The cases are a 422 with one object,
 * a 422 with an array, a 503 with any body, and no answer at all.
 */
package app.result

import api.NewsletterApi
import api.SiteAvailabilityApi
import infrastructure.ClientException
import infrastructure.LocalServer
import infrastructure.ServerException
import lbo.sdkapifront.model.Newsletter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How an error answer of the API becomes the error list the screens show.
 */
@RunWith(RobolectricTestRunner::class)
class ApiResultTest {
    /**
     * Closed after each test. The last test closes it early on purpose.
     */
    private val server = LocalServer()

    @After
    fun tearDown() = server.close()

    private fun failureOf(call: () -> Unit): ApiResult.Failure {
        try {
            call()
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
        // fail already throws. The throw gives the function an end that needs no return value.
        fail("the call should have failed")
        throw AssertionError()
    }

    @Test
    fun `a 422 with one error object gives that error and its field`() {
        server.enqueue(422, """{"message":"This email is not valid.","property_path":"email"}""")

        val errors = failureOf { NewsletterApi(server.baseUrl).subscribe(Newsletter("jane@")) }.errors.errorResponses

        assertEquals(1, errors.size)
        assertEquals("This email is not valid.", errors[0].message)
        assertEquals("email", errors[0].property_path)
        // The code is the HTTP status, kept on each entry.
        assertEquals(422, errors[0].code)
        // A 4xx answer arrives as ClientException.
        assertTrue(errors[0].originalException is ClientException)
    }

    @Test
    fun `a 422 with an array gives one error per item`() {
        server.enqueue(
            422,
            """[{"message":"Too short.","property_path":"password"},{"message":"Required.","property_path":"email"}]"""
        )

        val errors = failureOf { NewsletterApi(server.baseUrl).subscribe(Newsletter("")) }.errors.errorResponses

        // The array order is kept in the error list.
        assertEquals(listOf("password", "email"), errors.map { it.property_path })
        assertEquals(listOf("Too short.", "Required."), errors.map { it.message })
        assertTrue(errors.all { it.code == 422 })
    }

    @Test
    fun `a 503 gives the maintenance code and no message, whatever its body`() {
        server.enqueue(503, """{"message":"Down for maintenance","property_path":"site"}""")

        val errors = failureOf { SiteAvailabilityApi(server.baseUrl).requireSuccessBody() }.errors.errorResponses

        assertEquals(1, errors.size)
        assertEquals(503, errors[0].code)
        // For a 503 the body is not read, so the message is empty.
        assertEquals("", errors[0].message)
        assertTrue(errors[0].originalException is ServerException)
    }

    @Test
    fun `a failure without an HTTP answer gives code -1`() {
        val baseUrl = server.baseUrl
        // Closing first makes the call fail to connect, so there is no status code.
        server.close()

        val errors = failureOf { SiteAvailabilityApi(baseUrl).requireSuccessBody() }.errors.errorResponses

        // -1 marks an error that has no HTTP status.
        assertEquals(listOf(-1), errors.map { it.code })
    }
}
