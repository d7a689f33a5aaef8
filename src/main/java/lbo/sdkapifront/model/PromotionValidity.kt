package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
Promotion validity with a message and the allowed devices
 */
data class PromotionValidity(
  @Json(name = "valid") var valid: Boolean? = null,
  @Json(name = "message") var message: String? = null,
  @Json(name = "allowedDevices")  var allowedDevices: List<Int>? = ArrayList()
)
