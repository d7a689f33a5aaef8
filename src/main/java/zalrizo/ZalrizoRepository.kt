/*
 * Builds Zalrizo requests from app data and keeps the Zalrizo user token in the preference store,
 * while ZalrizoService does all network work. The token saved by refreshUserToken or
 * subscribeEmail is read back on every order and recommendation call, so those calls send whatever
 * token was stored last.
 */
package zalrizo

import app.checkout.di.PaymentCategory
import app.checkout.di.PaymentMethod
import app.checkout.model.Order
import app.di2.PreferenceStore
import app.orders.model.InputItem
import app.orders.model.InputOrderEntity
import com.apollographql.apollo3.api.Optional

class ZalrizoRepository(private val sharedPreferencesManager: PreferenceStore, private val zalrizoService: ZalrizoService): ZalrizoTracker {
    private val userTokenKey = "zalrizo_user_token"

    private fun getUserToken(): String = sharedPreferencesManager.getString(userTokenKey)

    override fun trackOrder(order: Order) {
        // Orders paid with a passive payment method are never sent to Zalrizo.
        when (PaymentCategory.categoryOf(PaymentMethod.fromCode(order.paymentId))) {
            // The category comes from mapping the order's paymentId through PaymentMethod and
            // PaymentCategory; any other category falls through and the order is sent.
            PaymentCategory.PASSIVE -> return
            else -> {
            }
        }

        // Every item is priced in EUR, and an order with null products is sent with an empty item
        // list.
        val products = order.products?.map { InputItem(
            priceCurrencyCode = Optional.present("EUR"),
            productId = Optional.presentIfNotNull(it.id.toString()),
            quantity = Optional.presentIfNotNull(it.quantity),
            unitPrice = Optional.presentIfNotNull(it.price)
        )} ?: listOf()

        val orderEntity = InputOrderEntity(
            createdAt = Optional.presentIfNotNull(order.creationDate),
            number = order.orderId.toString(),
            orderStatus = order.orderStatus?.name ?: "",
            purchasedItems = products
        )
        // The returned order id is ignored, so a failed placement has no effect here.
        zalrizoService.placeOrder(getUserToken(), orderEntity, {})
    }

    override fun refreshUserToken() {
        zalrizoService.fetchUserToken {
            // When the request fails, the service calls back with null, and that null is also
            // passed to the store.
            saveUserToken(it)
        }
    }

    override fun fetchRecommendations(productId: Int, maxProducts: Int, callback: (products: List<Long?>?) -> Unit) {
        zalrizoService.fetchRecommendations(productId, getUserToken(), maxProducts, { callback(it) })
    }

    override fun subscribeEmail(email: String) {
        zalrizoService.subscribeEmail(email) {
            // Null is also the service's error result, so a failed subscription leaves the stored
            // token unchanged.
            if (it != null) saveUserToken(it)
        }
    }

    fun saveUserToken(token: String?) {
        sharedPreferencesManager.putString2(userTokenKey, token)
    }
}
