package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Product size
 *
 * @property id product size id
 * @property value value of the product size
 * @property quantity quantity for this size
 */
data class ProductSize(
  @g_2(name = "id") var id: Long,
  @g_2(name = "value") var value: String,
  @g_2(name = "quantity") var quantity: Int,
  @g_2(name = "gtin") var gtin: String? = null
)
