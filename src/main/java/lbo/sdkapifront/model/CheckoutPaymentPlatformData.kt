/*
 * Carries a set of checkout and customer details as one object that Moshi can turn to or from
 * JSON, with each property tied by @Json to a key of the same name. Every property is a nullable
 * var, so any field can be set after construction or left empty.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Defaults differ by field: a few start filled and the rest start as null. For example,
 * CheckoutPaymentPlatformData(device = 2) still holds securePaymentsCount 0,
 * customerRegistrationDate "19700101", orderProducts and orderBrands "()", relayPointId "0", and
 * productAvailability and reorderIndicator 1. Fields such as shippingFees and deliveryZipCode stay
 * null.
 */
data class CheckoutPaymentPlatformData(
    @Json(name = "securePaymentsCount")
    var securePaymentsCount: Int? = 0,
    @Json(name = "customerRegistrationDate")
    var customerRegistrationDate: String? = "19700101",
    @Json(name = "orderProducts")
    var orderProducts: String? = "()",
    @Json(name = "orderBrands")
    var orderBrands: String? = "()",
    @Json(name = "relayPointId")
    var relayPointId: String? = "0",
    @Json(name = "dutiesAmount")
    var dutiesAmount: Float? = null,
    @Json(name = "shippingFees")
    var shippingFees: Float? = null,
    @Json(name = "deliveryZipCode")
    var deliveryZipCode: String? = null,
    @Json(name = "lastAccountChangeDate")
    var lastAccountChangeDate: Int? = null,
    @Json(name = "numberOfOrderSixMonths")
    var numberOfOrderSixMonths: Int? = null,
    @Json(name = "firstShippingUsedDate")
    var firstShippingUsedDate: Int? = null,
    @Json(name = "shippingToAccountOwner")
    var shippingToAccountOwner: Int? = null,
    @Json(name = "device")
    var device: Int? = null,
    @Json(name = "deliveryTimeFrame")
    var deliveryTimeFrame: Int? = null,
    @Json(name = "productAvailability")
    var productAvailability: Int? = 1,
    @Json(name = "reorderIndicator")
    var reorderIndicator: Int? = 1,
    @Json(name = "shippingIndicator")
    var shippingIndicator: Int? = null,
    @Json(name = "activePaymentAttemptsLastDay")
    var activePaymentAttemptsLastDay: Int? = null,
    @Json(name = "activePaymentAttemptsLastYear")
    var activePaymentAttemptsLastYear: Int? = null,
    @Json(name = "suspiciousActivity")
    var suspiciousActivity: Int? = null
)
