package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class OrderDetail(
    @Json(name = "id")
    var id: Long,
    @Json(name = "created")
    var created: String? = null,
    @Json(name = "orderStatus")
    var orderStatus: OrderStatus? = null,
    @Json(name = "orderReferer")
    var orderReferer: Referer? = null,
    @Json(name = "trackingUrl")
    var trackingUrl:String?="",
    @Json(name = "trackingUrlMobile")
    var trackingUrlMobile:String? = "",
    @Json(name = "invoiceDate")
    var invoiceDate: String? = null,
    @Json(name = "totalDutyFree")
    var totalDutyFree: Double? = null,
    @Json(name = "totalTax")
    var totalTax: Double? = null,
    @Json(name = "totalPrice")
    var totalPrice: Double? = null,
    @Json(name = "returned")
    var returned: Boolean? = null,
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

) {
    /**
     * Represents an order detail information.
     *
     * @param [id] Order identifier
     * @param [created] Date of the order
     * @param [orderStatus] Represents an order status information
     * @param [orderReferer] Order referer
     * @param [trackingUrl] Tracking URL of the item
     * @param [trackingUrlMobile] Mobile tracking URL of the item
     * @param [invoiceDate] Bill date
     * @param [totalDutyFree] Total price exclude tax and shipping
     * @param [totalTax] Total tax
     * @param [totalPrice] Total price incl. tax and shipping
     * @param [returned] Order returned
     * @param [shippingDutyFree] Shipping price exclude tax
     * @param [shippingPrice] Shipping price incl. tax
     * @param [products] List of products
     * @param [productsPrice] Total price of the products
     * @param [totalCreditsAndVouchers] Total price of the credits and vouchers
     * @param [promotion] Represents a basket promotion information
     * @param [productsPriceWithPromotion] Total price of the products incl. promotion
     * @param [bill] Bill number
     * @param [paymentId] Payment id
     * @param [paymentName] Payment name
     * @param [estimatedDeliveryDate] Estimated delivery date
     * @param [carrierType] Carrier type
     * @param [carrierName] Carrier name
     * @param [carrierCode] Carrier code
     * @param [carrierTrackingCode] Tracking code
     * @param [carrierLogo] Carrier logo url
     * @param [shippingCivility] Shipping adress Civility
     * @param [shippingLastName] Shipping adress Last name
     * @param [shippingFirstName] Shipping adress First name
     * @param [shippingStreet] Shipping adress street
     * @param [shippingStreetDetails] Shipping adress street details
     * @param [shippingZipCode] Shipping adress zip code
     * @param [shippingCity] Shipping adress city
     * @param [shippingState] Shipping adress state
     * @param [shippingCountry] Shipping adress country
     * @param [shippingCountryIsoCode2] Shipping adress country ISO 2 characters code
     * @param [shippingPhoneNumber] Shipping adress phone number
     * @param [shippingCompany] Shipping adress company
     * @param [returnable] Order returnable
     * @param [gift] Order is a gift
     */
}
