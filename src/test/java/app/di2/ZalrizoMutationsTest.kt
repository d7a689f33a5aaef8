/*
 * Runs Zalrizo GraphQL mutations through an Apollo client against a stub server that
 * StubServerRule starts for each test. One test walks a flow. Two sessions opened with the same
 * email must return the same id, and products viewed in that session then drive recommendations. A
 * guest session without email gets a different id and is recommended a product the first session
 * viewed. An order placed for the guest returns the id the stub assigns.
 */
package app.di2

import android.app.Application
import app.orders.model.InputItem
import app.orders.model.InputOrderEntity
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.network.okHttpClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The Zalrizo mutations through the Apollo client against the stub server: their variables are
 * written and their answers read back through the adapters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalrizoMutationsTest {
    /**
     * A JUnit rule, so a stub server starts before and stops after each test.
     */
    @get:Rule
    val stub = StubServerRule()

    /** The client as ZalrizoClients builds it, the credentials sent as its AuthInterceptor does. */
    private fun client() = ApolloClient.Builder()
        .serverUrl(stub.server().graphQlUrl())
        .okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Basic OmRldg==").build())
        }.build())
        .build()

    @Test
    fun productsViewedInTheSameSessionAreRecommendedAndAnOrderIsPlaced() = runBlocking {
        val client = client()
        // The !! chain fails the test if data or newSession is missing, such as when the server
        // answers with GraphQL errors.
        val marie = client.mutation(NewSessionMutation(email = "marie@example.com")).execute().data!!.newSession!!
        // The same email must yield the same session id.
        assertEquals(marie, client.mutation(NewSessionMutation(email = "marie@example.com")).execute().data!!.newSession)
        // The first session views 103 and then 101. These views are the only link between the two
        // products in this test.
        client.mutation(ViewProductRecommandationsMutation(productId = "103", userId = marie, maxProducts = 3)).execute()
        client.mutation(ViewProductRecommandationsMutation(productId = "101", userId = marie, maxProducts = 3)).execute()

        val guest = client.mutation(NewSessionWithoutEmailMutation()).execute().data!!.newSession!!
        assertNotEquals(marie, guest)
        // The guest never viewed 103, yet asking from 101 with a limit of 1 must return exactly
        // 103, taken from what the other session viewed.
        val recos = client.mutation(ViewProductRecommandationsMutation(productId = "101", userId = guest, maxProducts = 1)).execute()
        // Items of the generated list are nullable, hence the safe call inside map.
        assertEquals(listOf("103"), recos.data!!.updateSession!!.recos!!.related!!.primary!!.map { it?.productId })

        // Optional.present wraps the optional GraphQL input fields. Required ones such as number
        // and orderStatus are passed as plain values.
        val order = InputOrderEntity(
            createdAt = Optional.present("2025-05-01"),
            number = "42",
            orderStatus = "PAID",
            purchasedItems = listOf(InputItem(productId = Optional.present("101"), quantity = Optional.present(1)))
        )
        // The id the stub returns for the first order placed in this server run.
        assertEquals("zo-1", client.mutation(PlaceOrderMutation(userId = guest, order = order)).execute().data!!.placeOrder!!.id)
    }
}
