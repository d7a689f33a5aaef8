package app.checkout.di

import app.checkout.PricesViewStrings

/**
 * Labels of the confirmation screen, in the order CheckoutViewModel builds them; the screen reads
 * them through the getters. The home/relay and order-total labels travel with them unread.
 */
class DeliveryStrings(
    private val title: String,
    private val deliveryTitle: String,
    val homeDelivery: String,
    val relayDelivery: String,
    private val productsTitle: String,
    private val quantityLabel: String,
    private val discountTitle: String,
    private val discountLabel: String,
    val orderTotalTitle: String,
    val paymentMethodLabel: String,
    val productsTotalLabel: String,
    val vouchersLabel: String,
    private val carrierLabel: String,
    private val estimatedDeliveryLabel: String,
    val totalLabel: String,
    private val returnToShopLabel: String,
    private val trackOrderLabel: String,
    private val confirmationStrings: ConfirmationViewStrings,
    private val pricesStrings: PricesViewStrings,
    private val appRatingStrings: RatingStrings,
    private val orderDateLabel: String,
) {
    fun getTitle() = title

    fun getConfirmationStrings() = confirmationStrings

    fun getDeliveryTitle() = deliveryTitle

    fun getCarrierLabel() = carrierLabel

    fun getEstimatedDeliveryLabel() = estimatedDeliveryLabel

    fun getOrderDateLabel() = orderDateLabel

    fun getProductsTitle() = productsTitle

    /** The quantity label of each ordered product. */
    fun getProductStrings() = quantityLabel

    fun getDiscountTitle() = discountTitle

    fun getDiscountLabel() = discountLabel

    fun getPricesStrings() = pricesStrings

    fun getAppRatingStrings() = appRatingStrings

    fun getReturnToShopLabel() = returnToShopLabel

    fun getTrackOrderLabel() = trackOrderLabel
}
