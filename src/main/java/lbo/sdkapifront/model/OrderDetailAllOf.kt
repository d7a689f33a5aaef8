package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Every property has a default, so the class can be built with no arguments. Other fields start as
 * null, but returnable and gift start as false, so an unset value reads as false, not null. Each
 * g_2 name repeats its property name, so renaming a property leaves that string unchanged. All
 * fields are var, and equals and hashCode cover all of them.
 */
data class OrderDetailAllOf (

    @g_2(name = "shippingDutyFree")
    var shippingDutyFree: Double? = null,

    @g_2(name = "shippingPrice")
    var shippingPrice: Double? = null,

    @g_2(name = "products")
    var products: List<OrderProduct>? = null,

    @g_2(name = "productsPrice")
    var productsPrice: Double? = null,

    @g_2(name = "totalCreditsAndVouchers")
    var totalCreditsAndVouchers: Double? = null,

    @g_2(name = "promotion")
    var promotion: BasketPromotion? = null,

    @g_2(name = "productsPriceWithPromotion")
    var productsPriceWithPromotion: Double? = null,

    @g_2(name = "bill")
    var bill: Int? = null,

    @g_2(name = "paymentId")
    var paymentId: Long? = null,

    @g_2(name = "paymentName")
    var paymentName: String? = null,

    @g_2(name = "estimatedDeliveryDate")
    var estimatedDeliveryDate: String? = null,

    @g_2(name = "carrierType")
    var carrierType: String? = null,

    @g_2(name = "carrierName")
    var carrierName: String? = null,

    @g_2(name = "carrierCode")
    var carrierCode: String? = null,

    @g_2(name = "carrierTrackingCode")
    var carrierTrackingCode: String? = null,

    @g_2(name = "carrierLogo")
    var carrierLogo: String? = null,

    @g_2(name = "shippingCivility")
    var shippingCivility: String? = null,

    @g_2(name = "shippingLastName")
    var shippingLastName: String? = null,

    @g_2(name = "shippingFirstName")
    var shippingFirstName: String? = null,

    @g_2(name = "shippingStreet")
    var shippingStreet: String? = null,

    @g_2(name = "shippingStreetDetails")
    var shippingStreetDetails: String? = null,

    @g_2(name = "shippingZipCode")
    var shippingZipCode: String? = null,

    @g_2(name = "shippingCity")
    var shippingCity: String? = null,

    @g_2(name = "shippingState")
    var shippingState: String? = null,

    @g_2(name = "shippingCountry")
    var shippingCountry: String? = null,

    @g_2(name = "shippingCountryIsoCode2")
    var shippingCountryIsoCode2: String? = null,

    @g_2(name = "shippingPhoneNumber")
    var shippingPhoneNumber: String? = null,

    @g_2(name = "shippingCompany")
    var shippingCompany: String? = null,

    @g_2(name = "returnable")
    var returnable: Boolean? = false,

    @g_2(name = "gift")
    var gift: Boolean? = false

)
