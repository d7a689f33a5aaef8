/*
 * Runs each Zalrizo GraphQL mutation on the shared ZalrizoClients.client, whose HTTP client adds
 * the Basic authorization header, and turns the suspend results into callbacks. Every public
 * method launches its own coroutine on Dispatchers.IO in a new scope and returns at once, so
 * callbacks run on a background thread and nothing cancels the work. Each scope carries a handler
 * that logs any thrown exception and calls the same callback with null, so callers get null both
 * on failure and when the response lacks the field.
 */
package zalrizo

import app.di2.NewSessionMutation
import app.di2.NewSessionWithoutEmailMutation
import app.di2.PlaceOrderMutation
import app.di2.ViewProductRecommandationsMutation
import app.orders.model.InputOrderEntity
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

class ZalrizoServiceImpl : ZalrizoService {
    override fun placeOrder(userId: String, inputOrderEntity: InputOrderEntity, callback: (orderId: String?) -> Unit) {
        val exceptionHandler = TokenErrorHandler(callback)
        // The new scope has no parent job, so this launch is fire-and-forget and only the handler
        // sees its exceptions.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val data = requestOrderPlacement(userId = userId, inputOrderEntity = inputOrderEntity).data
            callback.invoke(data?.placeOrder?.id)
        }
    }

    override fun fetchRecommendations(productId: Int, userId: String, maxProducts: Int, callback: (products: List<Long?>?) -> Unit) {
        val exceptionHandler = ListErrorHandler(callback)
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val data = requestRecommendations(productId = productId, userId = userId, maxProducts = maxProducts).data
            // Keeps the order and length of the primary related list: a null entry or null
            // productId becomes a null id, and a missing path gives a null list.
            callback.invoke(data?.updateSession?.recos?.related?.primary?.map { it?.productId?.toLong() })
        }
    }

    override fun subscribeEmail(email: String, callback: (String?) -> Unit) {
        val exceptionHandler = EmailErrorHandler(callback)
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val data = requestSubscription(email).data
            // newSession carries the session token for this email.
            callback.invoke(data?.newSession)
        }
    }

    override fun fetchUserToken(callback: (String?) -> Unit) {
        val exceptionHandler = SuspendErrorHandler(callback)
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val data = requestUserToken().data
            callback.invoke(data?.newSession)
        }
    }

    /**
     * The user token is sent as the Zalrizo session id.
     */
    suspend fun requestRecommendations(productId: Int, userId: String, maxProducts: Int) =
        ZalrizoClients.client.mutation(ViewProductRecommandationsMutation(productId = productId.toString(), userId = userId, maxProducts = maxProducts)).execute()

    suspend fun requestSubscription(email: String) =
        ZalrizoClients.client.mutation(NewSessionMutation(email = email)).execute()

    /**
     * Starts a session without an email; its newSession is the fresh user token.
     */
    suspend fun requestUserToken() =
        ZalrizoClients.client.mutation(NewSessionWithoutEmailMutation()).execute()

    suspend fun requestOrderPlacement(userId: String, inputOrderEntity: InputOrderEntity) =
        ZalrizoClients.client.mutation(
            PlaceOrderMutation(
                userId = userId,
                order = inputOrderEntity
            )
        ).execute()

    /**
     * Used by placeOrder, so a failed placement reports a null order id.
     */
    private class TokenErrorHandler(private val callback: (String?) -> Unit) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log("Zalrizo Exception Caught $exception")
            callback(null)
        }
    }

    /**
     * Reports a null list, the same value a response without recommendations gives.
     */
    private class ListErrorHandler(private val callback: (List<Long?>?) -> Unit) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log("Zalrizo Exception Caught $exception")
            callback(null)
        }
    }

    private class EmailErrorHandler(private val callback: (String?) -> Unit) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log("Zalrizo Exception Caught $exception")
            callback(null)
        }
    }

    /**
     * Used by fetchUserToken; the repository's refresh passes this null on to saveUserToken.
     */
    private class SuspendErrorHandler(private val callback: (String?) -> Unit) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log("Zalrizo Exception Caught $exception")
            callback(null)
        }
    }
}
