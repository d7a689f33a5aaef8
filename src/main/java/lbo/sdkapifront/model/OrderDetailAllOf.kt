package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every property has a default, so the class can be built with no arguments. Other fields start as
 * null, but returnable and gift start as false, so an unset value reads as false, not null. Each
 * Json name repeats its property name, so renaming a property leaves that string unchanged. All
 * fields are var, and equals and hashCode cover all of them.
 */
data class OrderDetailAllOf (

    @Json(name = "shippingDutyFree")
    var shippingDutyFree: Double? = null,

    @Json(name = "shippingPrice")
    var shippingPrice: Double? = null,

    @Json(name = "products")
    var products: List<OrderProduct>? = null,

    @Json(name = "productsPrice")
    var productsPrice: Double? = null,

    @Json(name = "totalCreditsAndVouchers")
    var totalCreditsAndVouchers: Double? = null,

    @Json(name = "promotion")
    var promotion: BasketPromotion? = null,

    @Json(name = "productsPriceWithPromotion")
    var productsPriceWithPromotion: Double? = null,

    @Json(name = "bill")
    var bill: Int? = null,

    @Json(name = "paymentId")
    var paymentId: Long? = null,

    @Json(name = "paymentName")
    var paymentName: String? = null,

    @Json(name = "estimatedDeliveryDate")
    var estimatedDeliveryDate: String? = null,

    @Json(name = "carrierType")
    var carrierType: String? = null,

    @Json(name = "carrierName")
    var carrierName: String? = null,

    @Json(name = "carrierCode")
    var carrierCode: String? = null,

    @Json(name = "carrierTrackingCode")
    var carrierTrackingCode: String? = null,

    @Json(name = "carrierLogo")
    var carrierLogo: String? = null,

    @Json(name = "shippingCivility")
    var shippingCivility: String? = null,

    @Json(name = "shippingLastName")
    var shippingLastName: String? = null,

    @Json(name = "shippingFirstName")
    var shippingFirstName: String? = null,

    @Json(name = "shippingStreet")
    var shippingStreet: String? = null,

    @Json(name = "shippingStreetDetails")
    var shippingStreetDetails: String? = null,

    @Json(name = "shippingZipCode")
    var shippingZipCode: String? = null,

    @Json(name = "shippingCity")
    var shippingCity: String? = null,

    @Json(name = "shippingState")
    var shippingState: String? = null,

    @Json(name = "shippingCountry")
    var shippingCountry: String? = null,

    @Json(name = "shippingCountryIsoCode2")
    var shippingCountryIsoCode2: String? = null,

    @Json(name = "shippingPhoneNumber")
    var shippingPhoneNumber: String? = null,

    @Json(name = "shippingCompany")
    var shippingCompany: String? = null,

    @Json(name = "returnable")
    var returnable: Boolean? = false,

    @Json(name = "gift")
    var gift: Boolean? = false

)
