package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Every property is a nullable var with a default, so an instance can be built with no arguments
 * and filled in afterwards. Fields given non-null defaults start with those values but can still
 * be set to null. Data-class equality and copy cover all these fields.
 */
data class CheckoutPaymentPlatformData(
    @g_2(name = "securePaymentsCount")
    var securePaymentsCount: Int? = 0,
    @g_2(name = "customerRegistrationDate")
    var customerRegistrationDate: String? = "19700101",
    @g_2(name = "orderProducts")
    var orderProducts: String? = "()",
    @g_2(name = "orderBrands")
    var orderBrands: String? = "()",
    @g_2(name = "relayPointId")
    var relayPointId: String? = "0",
    @g_2(name = "dutiesAmount")
    var dutiesAmount: Float? = null,
    @g_2(name = "shippingFees")
    var shippingFees: Float? = null,
    @g_2(name = "deliveryZipCode")
    var deliveryZipCode: String? = null,
    @g_2(name = "lastAccountChangeDate")
    var lastAccountChangeDate: Int? = null,
    @g_2(name = "numberOfOrderSixMonths")
    var numberOfOrderSixMonths: Int? = null,
    @g_2(name = "firstShippingUsedDate")
    var firstShippingUsedDate: Int? = null,
    @g_2(name = "shippingToAccountOwner")
    var shippingToAccountOwner: Int? = null,
    @g_2(name = "device")
    var device: Int? = null,
    @g_2(name = "deliveryTimeFrame")
    var deliveryTimeFrame: Int? = null,
    @g_2(name = "productAvailability")
    var productAvailability: Int? = 1,
    @g_2(name = "reorderIndicator")
    var reorderIndicator: Int? = 1,
    @g_2(name = "shippingIndicator")
    var shippingIndicator: Int? = null,
    @g_2(name = "activePaymentAttemptsLastDay")
    var activePaymentAttemptsLastDay: Int? = null,
    @g_2(name = "activePaymentAttemptsLastYear")
    var activePaymentAttemptsLastYear: Int? = null,
    @g_2(name = "suspiciousActivity")
    var suspiciousActivity: Int? = null
)
