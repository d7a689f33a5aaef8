package zalrizo

import app.checkout.di.PaymentCategory
import app.checkout.di.PaymentMethod
import app.checkout.model.Order
import app.di2.PreferenceStore
import app.orders.model.InputItem
import app.orders.model.InputOrderEntity
import s9.v_2

/**
 * The user token is kept under a single preference key and shared by orders, recommendations and
 * session refreshes.
 */
class ZalrizoRepository(private val sharedPreferencesManager: PreferenceStore, private val zalrizoService: ZalrizoService): ZalrizoTracker {
    private val userTokenKey = "zalrizo_user_token"

    /**
     * Read again on every call, so the most recently saved token is always used.
     */
    private fun getUserToken(): String = sharedPreferencesManager.getString(userTokenKey)

    override fun trackOrder(order: Order) {
        // Orders paid with a passive payment method are never sent to Zalrizo.
        when (PaymentCategory.from(PaymentMethod.fromCode(order.paymentId))) {
            PaymentCategory.PASSIVE -> return
            else -> {
            }
        }

        // Every item is priced in EUR. An order without products is sent with an empty item list.
        val products = order.products?.map { InputItem(
            priceCurrencyCode = v_2.a("EUR"),
            productId = v_2.b(it.id.toString()),
            quantity = v_2.b(it.quantity),
            unitPrice = v_2.b(it.price)
        )} ?: listOf()

        // A missing order status is sent as an empty string instead of being omitted.
        val orderEntity = InputOrderEntity(
            createdAt = v_2.b(order.creationDate),
            number = order.orderId.toString(),
            orderStatus = order.orderStatus?.name ?: "",
            purchasedItems = products
        )
        // The returned order id is ignored, and failures are only logged.
        zalrizoService.placeOrder(getUserToken(), orderEntity, {})
    }

    /**
     * A failed request passes null to saveUserToken, replacing the stored token.
     */
    override fun refreshUserToken() {
        zalrizoService.fetchUserToken {
            saveUserToken(it)
        }
    }

    /**
     * Uses whatever token is stored, even if a refresh has not finished yet.
     */
    override fun fetchRecommendations(productId: Int, maxProducts: Int, callback: (products: List<Long?>?) -> Unit) {
        zalrizoService.fetchRecommendations(productId, getUserToken(), maxProducts, { callback(it) })
    }

    override fun subscribeEmail(email: String) {
        zalrizoService.subscribeEmail(email) {
            saveUserToken(it)
        }
    }

    fun saveUserToken(token: String?) {
        sharedPreferencesManager.putString2(userTokenKey, token)
    }
}
