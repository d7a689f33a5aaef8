package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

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

  @g_2(name = "carrierName") var carrierName: String? = null,
  @g_2(name = "carrierServiceName") var carrierServiceName: String? = null,
  @g_2(name = "shippingRate") var shippingRate: Money? = null,
  @g_2(name = "shippingCountry") var shippingCountry: String? = null,
  @g_2(name = "shippingMinDeliveryTime") var shippingMinDeliveryTime: Int? = null,
  @g_2(name = "shippingMaxDeliveryTime") var shippingMaxDeliveryTime: Int? = null,
  @g_2(name = "shippingMinTransitTime") var shippingMinTransitTime: Int? = null,
  @g_2(name = "shippingMaxTransitTime") var shippingMaxTransitTime: Int? = null,
  @g_2(name = "cutOffTime") var cutOffTime: String? = null,
  @g_2(name = "dayOfWeek") var dayOfWeek: List<String>? = null
)
