package zalrizo

import app.orders.model.InputOrderEntity

/**
 * Every callback receives null when the request fails or the response lacks the expected field.
 */
interface ZalrizoService {
    /**
     * Sends the order to Zalrizo.
     */
    fun placeOrder(userId: String, inputOrderEntity: InputOrderEntity, callback: (orderId: String?) -> Unit)

    /**
     * Get recommended products.
     */
    fun fetchRecommendations(productId: Int, userId: String, maxProducts: Int, callback: (products: List<Long?>?) -> Unit)

    /**
     * Starts a Zalrizo session for the email; the callback receives the session token.
     */
    fun subscribeEmail(email: String, callback: (String?) -> Unit)

    /**
     * Requests a new user token, used to place orders and fetch recommendations.
     */
    fun fetchUserToken(callback: (String?) -> Unit)
}
