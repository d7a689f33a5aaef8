package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Product shipping details
 *
 * @property carrierName name of the shipping carrier
 * @property carrierServiceName name of the shipping carrier service
 * @property shippingRate shipping rate
 * @property shippingCountry shipping country
 * @property shippingMinDeliveryTime min delivery time
 * @property shippingMaxDeliveryTime max delivery time
 * @property shippingMinTransitTime min transit time
 * @property shippingMaxTransitTime max transit time
 * @property cutOffTime cut-off time
 * @property dayOfWeek days of the week
 */
data class ProductShippingDetails(

  @Json(name = "carrierName") var carrierName: String? = null,
  @Json(name = "carrierServiceName") var carrierServiceName: String? = null,
  @Json(name = "shippingRate") var shippingRate: Money? = null,
  @Json(name = "shippingCountry") var shippingCountry: String? = null,
  @Json(name = "shippingMinDeliveryTime") var shippingMinDeliveryTime: Int? = null,
  @Json(name = "shippingMaxDeliveryTime") var shippingMaxDeliveryTime: Int? = null,
  @Json(name = "shippingMinTransitTime") var shippingMinTransitTime: Int? = null,
  @Json(name = "shippingMaxTransitTime") var shippingMaxTransitTime: Int? = null,
  @Json(name = "cutOffTime") var cutOffTime: String? = null,
  @Json(name = "dayOfWeek") var dayOfWeek: List<String>? = null
)
