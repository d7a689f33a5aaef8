package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
Promotion validity with a message and the allowed devices
 */
data class PromotionValidity(
  @g_2(name = "valid") var valid: Boolean? = null,
  @g_2(name = "message") var message: String? = null,
  @g_2(name = "allowedDevices")  var allowedDevices: List<Int>? = ArrayList()
)
