package zalrizo

import app.checkout.model.Order

/**
 * Works with the user token kept in preferences, so callers never handle the token directly.
 */
interface ZalrizoTracker {
    /**
     * Sends a purchased order to Zalrizo. Orders paid with a passive payment method are skipped.
     */
    fun trackOrder(order: Order)

    /**
     * Replaces the stored user token with a new one.
     */
    fun refreshUserToken()

    /**
     * Retrieves the list of recommended products ids for the given product, using the stored user token.
     */
    fun fetchRecommendations(productId: Int, maxProducts: Int, callback: (products: List<Long?>?) -> Unit)

    /**
     * Starts a Zalrizo session for the email and stores the returned token.
     */
    fun subscribeEmail(email: String)
}
